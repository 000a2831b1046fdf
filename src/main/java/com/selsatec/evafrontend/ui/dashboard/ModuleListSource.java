/*
 * Builds the module list request on subscription. Gson wraps the station ID from StationSession,
 * or an empty string when there is no station, in a JSON object. That JSON is passed with the
 * emitter to RequestServiceImpl.sendRequest under code 1403.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;

import com.selsatec.evafrontend.entity.ModuleBeanJson;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ModuleListSource implements ObservableOnSubscribe<ModuleBeanJson> {
    private final ModuleListFragment fragment;
    private final Context ctx;

    ModuleListSource(ModuleListFragment fragment, Context ctx) {
        this.fragment = fragment;
        this.ctx = ctx;
    }

    @Override
    public void subscribe(ObservableEmitter<ModuleBeanJson> emitter) {
        StationSession stationSession = StationSession.getInstance();
        StationBean station = stationSession.getStation();
        Map<String, Object> params = new HashMap<>();
        params.put("stationId", station == null? "" : station.getStationID());
        Gson gson = new Gson();
        String json = gson.toJson(params);
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);

        RequestServiceImpl requestService = new RequestServiceImpl();
        requestService.sendRequest(ctx, emitter, 1403, 1, json, 0);
    }
}
