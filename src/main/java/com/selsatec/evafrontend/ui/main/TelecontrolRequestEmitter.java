/*
 * Builds a request for the module configured on the parameter screen. It takes the station id from
 * the session and the gateway id and address from the activity's moduleConfig, adds type 100 and
 * userData 100, serialises the map with Gson and sends it with the emitter as request code 1233.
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

/** RxJava emitter: sends the telecontrol/telemetry request via RequestServiceImpl. */
class TelecontrolRequestEmitter implements ObservableOnSubscribe<TelecontrolTelemetryBeanJson> {
    final ParamsSettingActivity activity;
    final Context context;

    TelecontrolRequestEmitter(ParamsSettingActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<TelecontrolTelemetryBeanJson> ei) {
        StationBean stationBean = StationSession.getInstance().getStation();
        // When there is no station, the id is sent as an empty string.
        String stationId = (stationBean == null ? "" : stationBean.getStationID());
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("stationId", stationId);
        // Without moduleConfig, devId falls back to the string "-1" and addr to the number -1, so
        // Gson writes the first in quotes and the second as a bare number.
        map.put("devId", (activity.moduleConfig == null ? "-1" : activity.moduleConfig.getGatewayId()));
        map.put("addr", (activity.moduleConfig == null ? -1 : activity.moduleConfig.getAddress()));
        map.put("type", 100);
        map.put("userData", 100);
        String json = new Gson().toJson(map);
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);
        RequestServiceImpl req = new RequestServiceImpl();
        // No try block surrounds this, so an exception here reaches the subscriber as an RxJava
        // error.
        req.sendRequest(context, ei, 1233, 1, json, 0);
    }
}
