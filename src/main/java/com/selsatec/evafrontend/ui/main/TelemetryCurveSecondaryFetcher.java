/*
 * Requests the type 11 telemetry curve for the module on LoaderTelemetryCurveActivity, using the
 * same request code 1404 as TelemetryCurveFetcher. The span runs from the start of the current
 * month to now. The time bounds are first stored on the activity and then read back into the
 * params, so the activity holds the exact range sent. Exceptions while building or sending are
 * caught and reported as one bean with result -1112 and the parameter-error text, after which the
 * emitter completes.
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

class TelemetryCurveSecondaryFetcher implements ObservableOnSubscribe<TelemetryCurveBean> {
        final LoaderTelemetryCurveActivity activity;
        final Context context;

        TelemetryCurveSecondaryFetcher(LoaderTelemetryCurveActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        public void subscribe(ObservableEmitter<TelemetryCurveBean> emitter) {
            try {
                // Overwriting these shared fields replaces any range an earlier fetch on the same
                // activity recorded.
                activity.nowDateTime = DateUtils.getNowDateTime();
                activity.currentMonthStart = DateUtils.getCurrentMonthStart();
                String gatewayId = activity.moduleConfig == null ? "" : activity.moduleConfig.getGatewayId();
                if (TextUtils.isEmpty(gatewayId)) gatewayId = "";
                // A null moduleConfig gives devId "" and addr -1 instead of a failure.
                int address = activity.moduleConfig == null ? -1 : activity.moduleConfig.getAddress();
                Map<String, Object> params = new HashMap<>();
                params.put("devId", gatewayId);
                params.put("addr", address);
                // This type value is the only parameter that differs from TelemetryCurveFetcher's
                // request, which sends 10.
                params.put("type", 11);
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
                // Parameter failures are delivered as a value rather than through onError, so the
                // observer handles them in its nonzero-result branch.
                e.printStackTrace();
                TelemetryCurveBean bean = new TelemetryCurveBean();
                bean.result = -1112;
                bean.desc = context.getString(R.string.json_param_error);
                emitter.onNext(bean);
                emitter.onComplete();
            }
        }
    }
