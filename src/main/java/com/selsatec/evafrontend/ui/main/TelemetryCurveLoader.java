/*
 * Requests the telemetry curve for the activity's configured module, covering the current month up
 * to now. Both time bounds are stored on the activity before sending, so the screen holds the same
 * range the request used. Without a module config the request goes out with an empty devId and
 * addr -1. Exceptions become an emitted bean with result -1112 and the load-failed text, followed
 * by completion.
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

/**
 * 遥测数据曲线加载器。
 */
class TelemetryCurveLoader implements ObservableOnSubscribe<TelemetryCurveBean> {
    final LoaderTelemetryCurveActivity activity;
    final Context context;

    TelemetryCurveLoader(LoaderTelemetryCurveActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<TelemetryCurveBean> emitter) {
        try {
            // These activity fields are overwritten on every subscribe, before the body is built
            // from them.
            activity.nowDateTime = DateUtils.getNowDateTime();

            activity.currentMonthStart = DateUtils.getCurrentMonthStart();

            String gatewayID = "";
            // The gateway id is used only when the config exists and its id is non-empty;
            // otherwise devId stays "".
            if (activity.moduleConfig != null && !TextUtils.isEmpty(activity.moduleConfig.getGatewayId())) {
                gatewayID = activity.moduleConfig.getGatewayId();
            }

            Map<String, Object> map = new HashMap<>();
            map.put("devId", gatewayID);//网关ID
            int slaveID = activity.moduleConfig == null ? -1 : activity.moduleConfig.getAddress();
            map.put("addr", slaveID);
            map.put("type", 1);
            map.put("startTime", activity.currentMonthStart);
            map.put("endTime", activity.nowDateTime);
            map.put("userData", 0);
            Gson json1 = new Gson();
            String string = json1.toJson(map);

            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + string);

            RequestServiceImpl service = new RequestServiceImpl();
            service.sendRequest(context, emitter, 1404, 1, string, 0);
        } catch (Exception e) {
            e.printStackTrace();
            TelemetryCurveBean telemetryBean = new TelemetryCurveBean();
            telemetryBean.result = -1112;
            telemetryBean.desc = context.getString(R.string.notify_data_loaded_fail);
            emitter.onNext(telemetryBean);
            emitter.onComplete();
        }
    }
}
