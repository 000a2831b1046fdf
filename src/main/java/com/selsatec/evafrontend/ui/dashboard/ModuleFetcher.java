/*
 * Builds the JSON body for the module-list request and passes it, with the emitter, to
 * RequestServiceImpl when ModuleFragment.loadModules subscribes.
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

class ModuleFetcher implements ObservableOnSubscribe<ModuleBeanJson> {
    final ModuleFragment owner;
    final Context context;

    ModuleFetcher(ModuleFragment fragment, Context context){
        this.owner = fragment;
        this.context = context;
    }
    @Override
    public void subscribe(ObservableEmitter e) {
        StationBean station = StationSession.getInstance().getStation();


        Map<String, Object> map = new HashMap<>();
        // With no station in the session the request still goes out, with body {"stationId":""}.
        map.put("stationId", station==null?"":station.getStationID());

        String string = new Gson().toJson(map);
        LogUtils.logInfo(LogUtils.getCallerInfo(),"--打印JSON_json字符串-->string="+string);
        // This method emits nothing itself; values and errors for this subscription come through
        // the emitter handed to sendRequest.
        new RequestServiceImpl().sendRequest(context,e, 1403, 1, string, 0);
    }
}
