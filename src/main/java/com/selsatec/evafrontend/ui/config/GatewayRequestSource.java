/*
 * Builds the JSON body for request code 2044 from the current station id and the product id of the
 * activity's selected gateway, then hands it with the emitter to RequestServiceImpl.sendRequest.
 * Without a station, stationId is ""; without a gateway, devId is "-1". This source has no
 * try/catch, so an exception thrown in subscribe reaches the stream as an RxJava error instead of
 * a -1112 bean.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GatewayRequestSource implements ObservableOnSubscribe<ResultJsonBean> {
    final GatewayConfigureActivity activity;
    final Context context;

    GatewayRequestSource(GatewayConfigureActivity baseActivity, Context context) {
        this.activity = baseActivity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<ResultJsonBean> e) {

        StationBean station = StationSession.getInstance().getStation();
        Map<String, Object> map = new HashMap<>();
        map.put("stationId", station == null ? "" : station.getStationID());
        map.put("devId", activity.gateway == null ? "-1" : activity.gateway.getDeviceProductID());
        map.put("userData", 0);

        Gson gson = new Gson();
        String json = gson.toJson(map);

        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);

        //发送请求
        RequestServiceImpl service = new RequestServiceImpl();
        service.sendRequest(context, e, 2044, 1,
                json, 0);


    }
}
