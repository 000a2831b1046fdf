/*
 * Requests the system fault statistics. On subscribe it picks the station id to send, builds a
 * JSON body and passes it with request code 2100 to RequestServiceImpl, along with the emitter.
 * Failures during that work are turned into a result bean rather than a stream error.
 */
package com.selsatec.evafrontend.ui.dashboard;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
     * 请求系统故障统计信息
     */
    class FaultStatsRequest implements ObservableOnSubscribe<SystemRunFaultStatisticsBean> {

        final MainFragment fragment;
        final Context context;

        FaultStatsRequest(MainFragment fragment, Context context) {
            this.fragment = fragment;
            this.context = context;
        }

        @Override
        public void subscribe(ObservableEmitter emitter) {
            try {
                StationBean bean = StationSession.getInstance().getStation();
                String stationId = bean == null ? "" : bean.getStationID();
                // TextUtils.isEmpty also covers a null id, so the body always carries a string.
                if (TextUtils.isEmpty(stationId)) {
                    stationId = "";
                }
                int authority = UserInfo.getInstance().getAuthority();
                // 只有权限为6时才按站点查询
                if (authority != 6) {
                    stationId = "";
                }
                Map<String, Object> pra = new HashMap<>();
                //请求json参数
                pra.put("stationId", stationId);
                pra.put("userData", 0);
                Gson gson = new Gson();
                String json = gson.toJson(pra);
                LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);
                RequestServiceImpl requestService = new RequestServiceImpl();
                requestService.sendRequest(context, emitter, 2100
                        , 1, json, 0);
            } catch (Exception e) {
                e.printStackTrace();
                // The catch emits a bean with result -1112 and the parse-failure text, then
                // completes. The observer therefore shows a failure message, and the stream never
                // ends in onError.
                SystemRunFaultStatisticsBean mainRspBean = new SystemRunFaultStatisticsBean();
                mainRspBean.result = -1112;
                mainRspBean.desc = context.getString(R.string.prase_fail);
                emitter.onNext(mainRspBean);
                emitter.onComplete();
            }
        }
    }
