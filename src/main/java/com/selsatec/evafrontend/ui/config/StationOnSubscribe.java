/*
 * When subscribed, puts stationId and a userData of 0 into a map and serialises it to JSON with
 * Gson. It logs the JSON, then hands it with the emitter to RequestServiceImpl under request code
 * 2030.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

final class StationOnSubscribe implements io.reactivex.ObservableOnSubscribe<StationBean> {

    final HomeNewsActivity activity;
    final String stationId;
    final Context context;

    StationOnSubscribe(HomeNewsActivity activity, String stationId, Context context) {
        this.activity = activity;
        this.stationId = stationId;
        this.context = context;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("stationId", stationId);
        // Example: stationId S1 yields JSON with "stationId":"S1" and "userData":0. The key order
        // follows HashMap iteration, so it is not fixed.
        paramMap.put("userData", 0);

        com.google.gson.Gson gson = new com.google.gson.Gson();
        String json = gson.toJson(paramMap);

        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);

        new RequestServiceImpl().sendRequest(context, emitter,
                2030,
                1, json, 0);

    }

}
