/*
 * Requests a type 10 telemetry curve for the module configured on LoaderTelemetryCurveActivity,
 * covering the span from the start of the current month to now. Before sending, it writes both
 * time bounds onto the activity and then reads them back into the params, so the activity keeps
 * the exact range this request used. The request goes out with code 1404 through
 * RequestServiceImpl, which is handed the emitter. An exception while building or sending becomes
 * a single -1112 bean with a parameter-error text, followed by completion.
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

class TelemetryCurveFetcher implements ObservableOnSubscribe<TelemetryCurveBean> {
        final LoaderTelemetryCurveActivity activity;
        final Context context;

        TelemetryCurveFetcher(LoaderTelemetryCurveActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        public void subscribe(ObservableEmitter<TelemetryCurveBean> emitter) {
            try {
                // These fields are shared with TelemetryCurveSecondaryFetcher, so whichever fetch
                // runs last sets the stored range.
                activity.nowDateTime = DateUtils.getNowDateTime();
                activity.currentMonthStart = DateUtils.getCurrentMonthStart();
                String gatewayId = activity.moduleConfig == null ? "" : activity.moduleConfig.getGatewayId();
                if (TextUtils.isEmpty(gatewayId)) gatewayId = "";
                // Without moduleConfig the address is sent as -1 and the gateway id as "", so the
                // request still goes out.
                int address = activity.moduleConfig == null ? -1 : activity.moduleConfig.getAddress();
                Map<String, Object> params = new HashMap<>();
                params.put("devId", gatewayId);
                params.put("addr", address);
                // This type value is the only parameter that differs from
                // TelemetryCurveSecondaryFetcher's request, which sends 11.
                params.put("type", 10);
                params.put("startTime", activity.currentMonthStart);
                params.put("endTime", activity.nowDateTime);
                params.put("userData", 0);
                Gson gson = new Gson();
                String json = gson.toJson(params);
                LogUtils.logInfo(
                        LogUtils.getCallerInfo(),
                        "--打印JSON_json字符串-->string=" + json
                );
                RequestServiceImpl service = new RequestServiceImpl();
                service.sendRequest(context, emitter, 1404, 1, json, 0);
            } catch (Exception e) {
                e.printStackTrace();
                TelemetryCurveBean bean = new TelemetryCurveBean();
                bean.result = -1112;
                bean.desc = context.getString(R.string.json_param_error);
                emitter.onNext(bean);
                emitter.onComplete();
            }
        }
    }
