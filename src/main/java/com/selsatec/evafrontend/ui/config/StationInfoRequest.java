/*
 * Requests project-related information with code 2029. On subscription it reads the activity's
 * current project, builds a map of project id, type and user data, serializes it with Gson and
 * passes the emitter to RequestServiceImpl for delivery.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

class StationInfoRequest implements ObservableOnSubscribe<ResultJsonBean> {
    final StationActivity activity;
    final Context context;

    StationInfoRequest(StationActivity mActivity, Context context) {
        this.activity = mActivity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<ResultJsonBean> emitter) {
        Map<String, Object> map = new HashMap<>();
        // activity.mProjectBean is read at subscription time, not at construction, and a null project
        // sends an empty id.
        map.put("id", this.activity.mProjectBean != null ? this.activity.mProjectBean.getProjectID() : "");
        // type and userData are sent as the fixed values 2 and 0 on every call.
        map.put("type", 2);
        map.put("userData", 0);
        String json = new Gson().toJson(map);
        // The log line shows the exact JSON sent, for example {"id":"P1","type":2,"userData":0},
        // with keys in HashMap order.
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--\u6253\u5370JSON_json\u5b57\u7b26\u4e32-->string=" + json);
        new RequestServiceImpl().sendRequest(this.context, emitter, 2029, 1, json, 0);
    }
}
