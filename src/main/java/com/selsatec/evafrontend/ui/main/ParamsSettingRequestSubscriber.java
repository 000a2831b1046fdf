/*
 * Builds the parameter-settings query for the current station and module and sends it through
 * RequestServiceImpl with code 1233, type 100 and userData 100, passing the emitter along. Nothing
 * is caught here, so an exception thrown while building leaves subscribe instead of becoming a
 * -1112 bean.
 */
package com.selsatec.evafrontend.ui.main;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;

import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.mainconsole.TelecontrolTelemetryBeanJson;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

class ParamsSettingRequestSubscriber implements ObservableOnSubscribe<TelecontrolTelemetryBeanJson> {

    final ParamsSettingActivity activity;
    final Context context;

    ParamsSettingRequestSubscriber(ParamsSettingActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<TelecontrolTelemetryBeanJson> subscriber) {
        StationBean currentStation = StationSession.getInstance().getStation();
        Map<String, Object> map = new HashMap<>();
        // With no station in the session, an empty stationId is sent.
        map.put("stationId", currentStation == null ? "" : currentStation.getStationID());
        // With no module config, devId is the string "-1" and addr is -1. Otherwise the gateway id
        // is sent without an empty check.
        map.put("devId", activity.moduleConfig == null ? "-1" : activity.moduleConfig.getGatewayId());
        map.put("addr", activity.moduleConfig == null ? -1 : activity.moduleConfig.getAddress());
        map.put("type",100);
        map.put("userData", 100);
        String json = new Gson().toJson(map);
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);
        RequestServiceImpl requestService = new RequestServiceImpl();
        // The emitter goes to sendRequest, and this method emits nothing itself.
        requestService.sendRequest(context, subscriber, 1233, 1, json, 0);
    }
}
