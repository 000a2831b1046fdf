/*
 * Builds a JSON query for one device of the station held in the session and sends it through
 * RequestServiceImpl when subscribed. The emitter itself is passed to sendRequest, so any reply
 * reaches subscribers through that call and not from this class. Missing station or bean data does
 * not stop the request: stationId and logicNo fall back to an empty string and addr falls back to
 * -1.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;

import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/** Sends the configuration query of one device of the current station. */
class DeviceConfigRequestEmitter implements ObservableOnSubscribe<ResultJsonBean> {
    final DeviceListActivity activity;
    final ModuleConfigBean bean;
    final Context context;

    @SuppressWarnings("WeakerAccess")
    DeviceConfigRequestEmitter(DeviceListActivity activity, ModuleConfigBean bean, Context context) {
        this.activity = activity;
        this.bean = bean;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<ResultJsonBean> e) {
        // The station comes from the session singleton, not from the activity, so it is whichever
        // station is current at subscribe time.
        StationBean stationBean = StationSession.getInstance().getStation();
        Map<String, Object> map = new HashMap<String, Object>();
        // DESC: 采集点ID
        String stationId = (stationBean == null) ? "" : stationBean.getStationID();
        map.put("stationId", stationId);
        // DESC: 网关ID. LOGICNO
        String logicNo = (this.bean == null) ? "" : this.bean.getGatewayId();
        map.put("logicNo", logicNo);
        // DESC: 设备地址
        int addr = (this.bean == null) ? -1 : this.bean.getAddress();
        map.put("addr", addr);
        // DESC: 透传参数
        map.put("userData", 0);
        // Gson serializes a HashMap, so the key order in the JSON is not fixed. For example, a
        // bean with address 3 gives an addr field of 3 next to userData 0.
        String jsonString = new Gson().toJson(map);
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string="+jsonString);
        RequestServiceImpl requestService = new RequestServiceImpl();
        requestService.sendRequest(context, e, 2046, 1, jsonString, 0);
    }
}
