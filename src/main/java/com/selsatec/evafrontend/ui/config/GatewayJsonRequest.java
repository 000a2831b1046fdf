/*
 * Builds and sends the request that the device-list screen subscribes to. The JSON is made with
 * Gson from a map holding the current station's ID (empty when no station is set), the gateway's
 * device product ID as devId ("-1" when no gateway is given) and userData 0.
 * RequestServiceImpl.sendRequest is handed the emitter together with command 2044 and the JSON, so
 * results reach the stream through that service rather than through this method.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.entity.GatewayBean;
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

class GatewayJsonRequest implements ObservableOnSubscribe<ResultJsonBean> {
    final DeviceListActivity activity;
    final GatewayBean bean;
    final Context context;

    GatewayJsonRequest(DeviceListActivity activity, GatewayBean bean, Context context) {
        this.activity = activity;
        this.bean = bean;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<ResultJsonBean> e) {
        StationSession session = StationSession.getInstance();
        StationBean currStation = session.getStation();
        // A HashMap is used, so the order of fields in the JSON text is not fixed.
        Map<String, Object> map = new HashMap();
        String stationId = currStation == null ? "" : currStation.getStationID();
        map.put("stationId", stationId);
        String host = this.bean == null ? "-1" : this.bean.getDeviceProductID();
        map.put("devId", host);
        map.put("userData", 0);
        String json = (new Gson()).toJson(map);
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);
        RequestServiceImpl service = new RequestServiceImpl();
        service.sendRequest(this.context, e, 2044, 1, json, 0);
    }
}
