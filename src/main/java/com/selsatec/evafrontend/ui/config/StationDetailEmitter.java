/*
 * Sends the station detail query for the activity's mStationBean when subscribed. The emitter is
 * passed to RequestServiceImpl.sendRequest, so replies are emitted from there. The JSON holds
 * stationId and userData 0. A null mStationBean sends an empty stationId and does not skip the
 * request.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;

import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

class StationDetailEmitter implements ObservableOnSubscribe<StationBean> {
    final StationActivity activity;
    final Context context;

    @SuppressWarnings("WeakerAccess")
    StationDetailEmitter(StationActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<StationBean> e) {
        Map<String, Object> map = new HashMap<String, Object>();
        // DESC: 采集点ID
        String stationId = (this.activity.mStationBean == null) ? "" : this.activity.mStationBean.getStationID();
        map.put("stationId", stationId);
        // DESC: 透传参数.
        map.put("userData", 0);
        String jsonString = new Gson().toJson(map);
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string="+jsonString);
        RequestServiceImpl requestService = new RequestServiceImpl();
        requestService.sendRequest(context, e, 2030, 1, jsonString, 0);
    }
}
