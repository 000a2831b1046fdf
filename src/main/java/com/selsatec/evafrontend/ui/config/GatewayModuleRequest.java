/*
 * Requests the modules of one gateway when subscribed. subscribe reads the current station from
 * StationSession and puts its ID, the gateway's device product ID and userData 0 into a map. It
 * serializes the map with Gson, logs the JSON and passes it with the emitter to
 * RequestServiceImpl.sendRequest under code 2042, which is left to emit the ModuleBeanJson. A
 * missing station or gateway bean sends an empty string for the matching field.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.entity.GatewayBean;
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

class GatewayModuleRequest implements ObservableOnSubscribe<ModuleBeanJson> {
    final DeviceListActivity activity;
    final GatewayBean bean;

    final Context context;

    GatewayModuleRequest(DeviceListActivity activity, GatewayBean bean, Context context) {
        this.activity = activity;
        this.bean = bean;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<ModuleBeanJson> e) {
        StationBean stationBean = StationSession.getInstance().getStation();

        // 将一个带有key/value 键值对的容器 Map 转换成json格式的字符串
        Map<String, Object> map = new HashMap();
        map.put("stationId", stationBean == null ? "" : stationBean.getStationID());
        map.put("devId", bean == null ? "" : bean.getDeviceProductID());
        map.put("userData", 0);

        //创建一个gson对象
        Gson gson = new Gson();
        String jsonString = gson.toJson(map);
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + jsonString);
        // 通用请求方法
        RequestServiceImpl requestServiceImpl = new RequestServiceImpl();
        requestServiceImpl.sendRequest(context, e, 2042, 1, jsonString, 0);
    }
}
