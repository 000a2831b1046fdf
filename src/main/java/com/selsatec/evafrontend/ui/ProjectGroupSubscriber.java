/*
 * Sends the request for one group's projects when subscribed. groupId and userData 0 are packed
 * into a JSON object. That JSON is passed with the emitter to RequestServiceImpl, along with the
 * values 2010, 1 and 0. Any reply reaches the observer through that emitter.
 */
package com.selsatec.evafrontend.ui;

import android.content.Context;

import com.selsatec.evafrontend.entity.ProjectBeanJson;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ProjectGroupSubscriber implements ObservableOnSubscribe<ProjectBeanJson> {
    final HomeActivity activity;
    final String groupId;
    final Context context;

    ProjectGroupSubscriber(HomeActivity activity, String groupId, Context context) {
        this.activity = activity;
        this.groupId = groupId;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        try {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            // A null groupId is placed in the map as is, and Gson's default settings leave null
            // entries out of the JSON.
            paramsMap.put("groupId", groupId);
            paramsMap.put("userData", 0);

            // Map转换成JSON
            Gson gson = new Gson();
            String json = gson.toJson(paramsMap);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);

            RequestServiceImpl service = new RequestServiceImpl();
            service.sendRequest(context, emitter,
                    2010,
                    1,
                    json, 0);
        } catch (Exception e1) {
            // The stack trace is printed before the error is passed on, so failures in JSON
            // building or sending are both logged and delivered.
            e1.printStackTrace();
            // A failure while building or sending the request goes to the error mapper.
            emitter.onError(e1);
        }
    }

}
