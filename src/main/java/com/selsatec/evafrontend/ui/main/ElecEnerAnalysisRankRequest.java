/*
 * Builds and sends the rank query for the energy analysis screen. The current and previous period
 * dates come from activity.queryDate: an empty value or one shorter than 10 characters is first
 * replaced on the activity with the current date-time. The JSON body goes to RequestServiceImpl
 * with code 1207, together with the emitter. If anything in the build throws, the emitter receives
 * one bean with result -1112 and the parameter-error text and is then completed.
 */
package com.selsatec.evafrontend.ui.main;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.mainconsole.SubItemRankBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

class ElecEnerAnalysisRankRequest implements ObservableOnSubscribe<SubItemRankBean> {

    final ElecEnerAnalysisActivity activity;
    final Context context;

    ElecEnerAnalysisRankRequest(ElecEnerAnalysisActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<SubItemRankBean> subscriber) {
        try {
            String currentDate, endDateT;
            if (TextUtils.isEmpty(activity.queryDate) || activity.queryDate.length() < 10) {
                activity.queryDate = DateUtils.getNowDateTime();
                // Keeps the first 8 characters and adds "00", so for a yyyy-MM-dd value the day
                // part becomes 00. endDateT keeps the full 10-character date.
                currentDate = activity.queryDate.substring(0, 8) + "00";
                endDateT = activity.queryDate.substring(0, 10);
            } else {
                currentDate = activity.queryDate.substring(0, 8) + "00";
                endDateT = activity.queryDate.substring(0, 10);
            }
            // Goes back one month from endDateT and truncates the result the same way, which gives
            // the previous period's start.
            String preDate = DateUtils.addMonthsToDate(endDateT, -1).substring(0, 8) + "00";
            StationBean currentStation = StationSession.getInstance().getStation();
            // With no station in the session, an empty stationId is sent.
            String stationId = currentStation == null ? "" : currentStation.getStationID();
            if (TextUtils.isEmpty(stationId))
                stationId = "";

            Map<String, Object> map = new HashMap<>();
            map.put("stationId", stationId);
            map.put("preDate", preDate);
            map.put("curDate", currentDate);
            // timeType falls back to 3 when no time picker is set.
            map.put("timeType", activity.timePick == null ? 3 : activity.timePick.timeType);
            map.put("itemType", 1);
            map.put("other", 6);
            map.put("userData", 0);
            String json = new Gson().toJson(map);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);
            RequestServiceImpl requestService = new RequestServiceImpl();
            requestService.sendRequest(context, subscriber, 1207, 1, json, 0);
        } catch (Exception e) {
            e.printStackTrace();
            SubItemRankBean bean = new SubItemRankBean();
            bean.result = -1112;
            bean.desc = context.getString(R.string.errcode_param_error);
            subscriber.onNext(bean);
            subscriber.onComplete();
        }
    }
}
