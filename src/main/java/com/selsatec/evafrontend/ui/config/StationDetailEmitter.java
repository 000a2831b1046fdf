package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.m;
import io.reactivex.n;

/**
 * Same body as StationQueryEmitter, but it passes 2030 to sendRequest and carries StationBean
 * results. e is handed on, not used here.
 */
class StationDetailEmitter implements n<StationBean> {
    final StationActivity activity;
    final Context context;

    @SuppressWarnings("WeakerAccess")
    StationDetailEmitter(StationActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void a(m<StationBean> e) {
        Map<String, Object> map = new HashMap<String, Object>();
        // DESC: 采集点ID
        String stationId = (this.activity.stationBean == null) ? "" : this.activity.stationBean.getStationID();
        // An unloaded station sends an empty id rather than skipping the request.
        map.put("stationId", stationId);
        // DESC: 透传参数.
        map.put("userData", 0);
        String jsonString = new Gson().toJson(map);
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string="+jsonString);
        RequestServiceImpl requestService = new RequestServiceImpl();
        requestService.sendRequest(context, e, 2030, 1, jsonString, 0);
    }
}
