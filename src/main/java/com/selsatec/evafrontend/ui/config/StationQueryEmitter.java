/*
 * Builds the station query JSON from the activity's current mStationBean and sends it with
 * sendRequest, handing over the emitter so replies reach subscribers through it. The body matches
 * the one in StationDetailEmitter, with 2018 passed where that class passes 2030.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;

import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

class StationQueryEmitter implements ObservableOnSubscribe<ResultJsonBean> {
    final StationActivity activity;
    final Context context;

    @SuppressWarnings("WeakerAccess")
    StationQueryEmitter(StationActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<ResultJsonBean> e) {
        Map<String, Object> map = new HashMap<String, Object>();
        // DESC: 采集点ID
        String stationId = (activity.mStationBean == null) ? "" : activity.mStationBean.getStationID();
        map.put("stationId", stationId);
        // DESC: 透传参数.
        map.put("userData", 0);
        String jsonString = new Gson().toJson(map);
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string="+jsonString);
        RequestServiceImpl requestService = new RequestServiceImpl();
        requestService.sendRequest(context, e, 2018, 1, jsonString, 0);
    }
}
