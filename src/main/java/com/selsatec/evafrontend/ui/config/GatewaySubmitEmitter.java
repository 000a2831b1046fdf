/*
 * Builds the JSON body for saving a new gateway and hands it to RequestServiceImpl along with the
 * stream's emitter. The activity's gateway field is read at subscribe time, so the padded product
 * ID that saveGateway writes just before subscribing is the one sent.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GatewaySubmitEmitter implements ObservableOnSubscribe<ResultJsonBean> {
    final StationBean station;
    final GatewayConfigureActivity activity;
        final Context context;

        GatewaySubmitEmitter(GatewayConfigureActivity activity, StationBean station, Context context) {
            this.activity = activity;
            this.station = station;
            this.context = context;
        }

        @Override
        public void subscribe(ObservableEmitter<ResultJsonBean> observableEmitter) {
            // A missing station or gateway, or an empty field, becomes "". network is 0 without a
            // gateway, and userData is always 0.
            String station_id = this.station == null || TextUtils.isEmpty(this.station.getStationID())?"":this.station.getStationID();
            String device_name = this.activity.gateway == null || TextUtils.isEmpty(this.activity.gateway.getDeviceName())?"":this.activity.gateway.getDeviceName();
            String device_serial = this.activity.gateway == null || TextUtils.isEmpty(this.activity.gateway.getDeviceSerialNum())?"":this.activity.gateway.getDeviceSerialNum();
            String productID = this.activity.gateway == null || TextUtils.isEmpty(this.activity.gateway.getDeviceProductID())?"":this.activity.gateway.getDeviceProductID();
            Map<String, Object> parames = new HashMap();
            parames.put("stationId", station_id);
            parames.put("name", device_name);
            parames.put("serial", device_serial);
            parames.put("network", this.activity.gateway == null?0:this.activity.gateway.getNetwork());
            parames.put("devId", productID);
            parames.put("userData", Integer.valueOf(0));
            Gson gson = new Gson();
            String string = gson.toJson(parames);
            // The logged JSON is the body sent with request code 2043. Nothing is emitted here
            // directly, because the emitter is passed to sendRequest.
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + string);
            (new RequestServiceImpl()).sendRequest(this.context, observableEmitter, 2043, 1, string, 0);
        }
    }
