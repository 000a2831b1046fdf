/*
 * Observable source that asks the server for one station's device list. On subscription it puts
 * the station id into a one-entry map, serializes it with Gson and passes the emitter to
 * RequestServiceImpl with request code 1401, so the reply reaches subscribers through that
 * emitter.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.entity.ModuleBeanJson;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

class DeviceListRequest implements ObservableOnSubscribe<ModuleBeanJson> {
    final DeviceListActivity activity;
    final Context context;
    final StationBean station;

    DeviceListRequest(DeviceListActivity activity, StationBean station, Context context) {
        this.activity = activity;
        this.station = station;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<ModuleBeanJson> emitter) {
        Map<String, Object> map = new HashMap<>();
        // The station id is read each time subscribe runs, not when the request object is built.
        map.put("stationId", this.station.getStationID());
        // The one-entry map becomes a JSON object such as {"stationId":"S1"}.
        String json = new Gson().toJson(map);
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--\u6253\u5370JSON_json\u5b57\u7b26\u4e32-->string=" + json);
        new RequestServiceImpl().sendRequest(this.context, emitter, 1401, 1, json, 0);
    }
}
