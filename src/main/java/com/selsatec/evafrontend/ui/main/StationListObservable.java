/*
 * Builds and sends the station list request for one project when the observable is subscribed. It
 * packs the user name, the project ID given at construction, seq 0, num 1000000 and userData 0
 * into JSON with Gson. The emitter is handed to RequestServiceImpl under request code 2007. A
 * failure while building or sending goes to the emitter as an error.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.entity.StationBeanJson;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

class StationListObservable implements ObservableOnSubscribe<StationBeanJson>
{

    final StationListSelectedActivity activity;

    final String projectId;

    final Context context;

    StationListObservable(StationListSelectedActivity stationListSelectedActivity, String str, Context context1) {
        activity = stationListSelectedActivity;
        projectId = str;
        context = context1;
    }

    @Override  // io.reactivex.ObservableOnSubscribe
    public void subscribe(ObservableEmitter emitter) {
        try {
            Map map = new HashMap<>();
            String username = UserInfo.getInstance().getUsername();
            // A null or empty user name is sent as an empty string, while projectId is sent as
            // given without that normalization.
            map.put("userId", TextUtils.isEmpty(username) ? "" : username);
            map.put("projectId", projectId);
            map.put("seq", 0);
            map.put("num", 1000000);
            map.put("userData", 0);
            String json = new Gson().toJson(map);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--\u6253\u5370JSON_json\u5b57\u7b26\u4e32-->string=" + json);
            new RequestServiceImpl().sendRequest(context, emitter, 2007, 1, json, 0);
        } catch (Exception exception) {
            // If building or sending fails, the error mapper answers, so the subscriber is not
            // left waiting.
            exception.printStackTrace();
            emitter.onError(exception);
        }
    }
}
