/*
 * Builds and sends the module save request with code 2045. On subscription it reads the current
 * station from StationSession, the activity's gateway and the module bean, and writes the gateway
 * link, gateway id and a clamped address back into the bean. It then puts the bean's fields into a
 * map with fixed defaults for a null bean, serializes the map with Gson and passes the emitter to
 * RequestServiceImpl.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.entity.GatewayBean;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

class ModuleConfigSaveRequest implements ObservableOnSubscribe<ResultJsonBean> {
    final ModuleConfigActivity activity;
    final ModuleConfigBean bean;
    final Context context;

    ModuleConfigSaveRequest(ModuleConfigActivity activity, ModuleConfigBean bean, Context context) {
        this.activity = activity;
        this.bean = bean;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<ResultJsonBean> emitter) {
        ModuleConfigBean mBean;
        StationBean station = StationSession.getInstance().getStation();
        String value = "0";
        // Each text field follows the same rule: "0" when there is no bean, "" when the bean's
        // value is empty, otherwise the value; for example, a bean with an empty name sends "".
        String busi = this.bean == null ? value : TextUtils.isEmpty(this.bean.getBusi()) ? "" : this.bean.getBusi();
        ModuleConfigBean mBean2 = this.bean;
        String model = mBean2 == null ? value : TextUtils.isEmpty(mBean2.getModel()) ? "" : this.bean.getModel();
        ModuleConfigBean mBean3 = this.bean;
        String name = mBean3 == null ? value : TextUtils.isEmpty(mBean3.getName()) ? "" : this.bean.getName();
        ModuleConfigBean mBean4 = this.bean;
        String onOffSeq = mBean4 == null ? value : TextUtils.isEmpty(mBean4.getSwitchNumber()) ? "" : this.bean.getSwitchNumber();
        GatewayBean gateway = this.activity.gateway;
        // logicNo is "0" when the activity has no gateway, "" when the gateway's product ID is
        // empty, and otherwise that ID.
        String logicNum = value;
        if (gateway != null) {
            logicNum = TextUtils.isEmpty(gateway.getDeviceProductID()) ? "" : this.activity.gateway.getDeviceProductID();
        }
        // These writes change the caller's bean during subscribe, so the bean leaves here linked
        // to the current gateway.
        if (this.bean != null) {
            mBean = this.bean;
            GatewayBean gateway2 = this.activity.gateway;
            // Here a missing gateway gives the bean an empty gateway id, while logicNo above is
            // "0" in the same case.
            value = gateway2 == null ? "" : gateway2.getDeviceProductID();
            mBean.setmGatewayBean(this.activity.gateway);
            this.bean.setGatewayId(value);
            // Addresses of zero or below become 1, so -2 and 0 turn into 1 while 5 stays 5.
            this.bean.setAddress(this.bean.getAddress() <= 0 ? 1 : this.bean.getAddress());
        }
        Map<String, Object> map = new HashMap<>();
        String stationId = station == null ? "" : station.getStationID();
        Map<String, Object> params = map;
        params.put("stationId", stationId);
        params.put("logicNo", logicNum);
        params.put("product", busi);
        params.put("model", model);
        // addr is read after the clamp, so with a bean it is at least 1; without a bean it is also
        // 1.
        params.put("addr", this.bean == null ? Integer.valueOf(1) : this.bean.getAddress());
        params.put("name", name);
        params.put("onoffSeq", onOffSeq);
        // Numeric fields fall back to 0 when there is no bean.
        params.put("loadLevel", this.bean == null ? 0 : this.bean.getLevel());
        params.put("joinDev", this.bean == null ? 0 : this.bean.getCircumscribedDeviceType());
        params.put("itemType", this.bean == null ? 0 : this.bean.getUserSubItem());
        params.put("devItem", this.bean == null ? 0 : this.bean.getDeviceSubItem());
        params.put("devType", this.bean == null ? 0 : this.bean.getElectricDeviceType());
        params.put("energyItem", this.bean == null ? 0 : this.bean.getEnergyItem());
        params.put("Phase", this.bean == null ? 0 : this.bean.getProtocolVersion());
        // The rated current is sent as a float, 0.0 without a bean.
        params.put("CbRA", this.bean == null ? Float.valueOf(0.0f) : Float.valueOf(this.bean.getRatedCurrent()));
        params.put("userData", 0);
        // Gson serializes the HashMap, so key order in the JSON follows the map's iteration order,
        // not the order of the put calls.
        String json = new Gson().toJson(map);
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--\u6253\u5370JSON_json\u5b57\u7b26\u4e32-->string=" + json);
        new RequestServiceImpl().sendRequest(this.context, emitter, 2045, 1, json, 0);
    }
}
