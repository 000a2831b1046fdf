/*
 * Requests telemetry curve data for the configured module from the start of the current month up
 * to now. It first writes both bounds onto the activity, then sends devId, addr, type 2 and the
 * range to RequestServiceImpl with code 1404 and the emitter. Any exception during the build
 * becomes one -1112 parameter-error bean followed by onComplete.
 */
package com.selsatec.evafrontend.ui.main;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.mainconsole.TelemetryCurveBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

class LoaderTelemetryCurveRequest implements ObservableOnSubscribe<TelemetryCurveBean> {

    final LoaderTelemetryCurveActivity activity;
    final Context context;

    LoaderTelemetryCurveRequest(LoaderTelemetryCurveActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<TelemetryCurveBean> subscriber) {
        try {
            // These are stored on the activity before the request is built, so the activity holds
            // the exact range that was sent.
            activity.nowDateTime = DateUtils.getNowDateTime();
            activity.currentMonthStart = DateUtils.getCurrentMonthStart();


            String uuid = "";
            // A missing config or empty gateway id sends an empty devId.
            if (activity.moduleConfig != null && !TextUtils.isEmpty(activity.moduleConfig.getGatewayId())) {
                uuid = activity.moduleConfig.getGatewayId();
            }
            Map<String, Object> map = new HashMap<>();
            map.put("devId", uuid);
            // addr is -1 when there is no module config.
            map.put("addr", activity.moduleConfig == null ? -1 : activity.moduleConfig.getAddress());
            map.put("type", 2);
            map.put("startTime", activity.currentMonthStart);
            map.put("endTime", activity.nowDateTime);
            map.put("userData", 0);
            String json = new Gson().toJson(map);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);
            RequestServiceImpl requestService = new RequestServiceImpl();
            requestService.sendRequest(context, subscriber, 1404, 1, json, 0);
        } catch (Exception e) {
            e.printStackTrace();
            TelemetryCurveBean userResult = new TelemetryCurveBean();
            userResult.result = -1112;
            userResult.desc = context.getString(R.string.errcode_param_error);
            subscriber.onNext(userResult);
            subscriber.onComplete();
        }
    }
}
