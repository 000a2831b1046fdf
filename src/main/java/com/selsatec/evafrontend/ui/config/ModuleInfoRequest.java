/*
 * Requests one module's details with code 1222. On subscription it builds a map of station id,
 * gateway id and address from StationSession and the bean, serializes it with Gson and passes the
 * emitter to RequestServiceImpl, which then delivers the reply.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

class ModuleInfoRequest implements ObservableOnSubscribe<ModuleConfigBean> {
    final ModuleConfigActivity activity;
    final ModuleConfigBean bean;
    final Context context;

    ModuleInfoRequest(ModuleConfigActivity activity, ModuleConfigBean bean, Context context) {
        this.activity = activity;
        this.bean = bean;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<ModuleConfigBean> emitter) {
        StationBean station = StationSession.getInstance().getStation();
        Map<String, Object> map = new HashMap<>();
        // With no current station the id is sent as an empty string.
        map.put("stationId", station == null ? "" : station.getStationID());
        ModuleConfigBean bean = this.bean;
        // devId is the bean's gateway id, which ModuleConfigSaveRequest fills from the activity's
        // gateway; without a bean it is "".
        map.put("devId", bean != null ? bean.getGatewayId() : "");
        ModuleConfigBean bean3 = this.bean;
        // Without a bean the address is -1.
        map.put("addr", bean3 == null ? -1 : bean3.getAddress());
        String json = new Gson().toJson(map);
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--\u6253\u5370JSON_json\u5b57\u7b26\u4e32-->string=" + json);
        new RequestServiceImpl().sendRequest(this.context, emitter, 1222, 1, json, 0);
    }
}
