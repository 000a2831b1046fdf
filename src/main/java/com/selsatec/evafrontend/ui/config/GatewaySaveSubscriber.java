/*
 * Builds the JSON body of a gateway attribute-save request and sends it through
 * RequestServiceImpl. The emitter is passed on, so emitting the reply is left to that call. The
 * product id is read from the activity's gateway at subscribe time, not at construction.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

class GatewaySaveSubscriber implements ObservableOnSubscribe<ResultJsonBean> {
    final GatewayConfigureActivity activity;
    final int attrId;
    final String desc;
    final int requestType;
    final String content;
    final Context context;

    GatewaySaveSubscriber(GatewayConfigureActivity gatewayConfigureActivity, int attrId, String desc, int requestType, String content, Context context) {
        this.activity = gatewayConfigureActivity;
        this.attrId = attrId;
        this.desc = desc;
        this.requestType = requestType;
        this.content = content;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        try {
            // HashMap does not keep insertion order, so only the key names in the JSON are fixed,
            // not their order.
            Map<String, Object> map = new HashMap<>();
            map.put("attrId", this.attrId);
            map.put("desc", this.desc);
            // A null gateway sends an empty id.
            String productId = this.activity.gateway == null ? "" : this.activity.gateway.getDeviceProductID();
            map.put("id", productId);
            map.put("content", content);
            map.put("userData", 0);
            String json = new Gson().toJson(map);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);
            // requestType is passed through unchanged; the other two numbers are fixed for every
            // save.
            new RequestServiceImpl().sendRequest(this.context, emitter, this.requestType, 1, json, 0);
        } catch (Exception exception) {
            exception.printStackTrace();
            // The stream carries reply beans, so the failure goes to its error mapper.
            emitter.onError(exception);
        }
    }
}
