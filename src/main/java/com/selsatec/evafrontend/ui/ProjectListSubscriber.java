/*
 * Sends the request for the full project list when subscribed. The logged-in user's ID and fixed
 * seq, num and userData values are packed into a JSON object. That JSON is passed with the emitter
 * to RequestServiceImpl together with 2008, 1 and 0. Replies reach the observer through that
 * emitter.
 */
package com.selsatec.evafrontend.ui;

import android.content.Context;

import com.selsatec.evafrontend.entity.ProjectBeanJson;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ProjectListSubscriber implements ObservableOnSubscribe<ProjectBeanJson> {
    final HomeActivity activity;
    final Context context;

    ProjectListSubscriber(HomeActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        try {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            // The user ID is taken from the UserInfo singleton at subscribe time, not from the
            // activity.
            String username = UserInfo.getInstance().getUsername();
            paramsMap.put("userId", username);
            paramsMap.put("seq", 1);
            // seq and num are fixed at 1 and 1000000 for every request.
            paramsMap.put("num", 1000000);
            paramsMap.put("userData", 0);

            // Map转换成JSON
            Gson gson = new Gson();
            String json = gson.toJson(paramsMap);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);

            RequestServiceImpl service = new RequestServiceImpl();
            service.sendRequest(context, emitter,
                    2008,
                    1, json, 0);
        } catch (Exception ex) {
            // The stack trace is printed first, then the same exception ends the stream as an
            // error.
            ex.printStackTrace();
            // A failure while building or sending the request goes to the error mapper.
            emitter.onError(ex);
        }
    }

}
