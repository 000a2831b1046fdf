/*
 * Builds and sends the electric-energy ranking query for the current station when subscribed. It
 * derives an end time and a one-month-earlier start time from the activity's queryDate. When
 * queryDate is empty or shorter than ten characters, the current time is written back into it
 * first. The end time is handed to the caller through slot 0 of the shared dateHolder array. Any
 * exception, such as a substring on a short date, becomes an emitted bean with result -1112 and
 * the load-failed text, followed by completion.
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

/**
 * 电能分析排名加载器。
 */
class ElecEnerRankLoader implements ObservableOnSubscribe<SubItemRankBean> {
    final ElecEnerAnalysisActivity activity;
    /**
     * Slot 0 is filled by subscribe with the computed end time, so the caller can read it after
     * the request is issued.
     */
    final String[] dateHolder;
    final Context context;

    ElecEnerRankLoader(ElecEnerAnalysisActivity activity, String[] dateHolder, Context context) {
        this.activity = activity;
        this.dateHolder = dateHolder;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<SubItemRankBean> emitter) {
        try {
            String startTime = "";
            String endTime = "";

            if (!TextUtils.isEmpty(activity.queryDate)
                    && activity.queryDate.length() >= 10) {
                // The end time keeps the first eight characters and forces the next two to "00",
                // while the start time keeps the first ten characters unchanged.
                endTime = activity.queryDate.substring(0, 8) + "00";
                startTime = activity.queryDate.substring(0, 10);
            } else {
                // The fallback to the current time also updates the activity, so later loads reuse
                // this value.
                activity.queryDate = DateUtils.getNowDateTime();
                endTime = activity.queryDate.substring(0, 8) + "00";
                startTime = activity.queryDate.substring(0, 10);
            }

            // 默认查询一个月之前的数据
            String nearlyTime = DateUtils.addMonthsToDate(startTime, -1);
            // The shifted start gets the same "00" treatment as the end time before replacing
            // startTime.
            nearlyTime = nearlyTime.substring(0, 8) + "00";
            startTime = nearlyTime;

            dateHolder[0] = endTime;
            StationBean station = StationSession.getInstance().getStation();
            String stationID = station == null ? "" : station.getStationID();
            stationID = TextUtils.isEmpty(stationID) ? "" : stationID;

            Map<String, Object> map = new HashMap<>();
            map.put("stationId", stationID);//电站id
            map.put("preDate", startTime);//开始时间
            map.put("curDate", endTime);//结束时间
            // Without a picked time the query uses time type 3.
            int timeType = activity.timePick == null ? 3 : activity.timePick.timeType;
            map.put("timeType", timeType);//时间类型
            map.put("itemType", 1);//数据类型
            map.put("other", 6);
            map.put("userData", 0);
            Gson json1 = new Gson();
            final String json = json1.toJson(map);

            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);

            RequestServiceImpl service = new RequestServiceImpl();
            service.sendRequest(context, emitter, 1207, 1, json, 0);
        } catch (Exception e) {
            e.printStackTrace();
            SubItemRankBean executorsBean = new SubItemRankBean();
            executorsBean.result = -1112;
            executorsBean.desc = context.getString(R.string.notify_data_loaded_fail);
            emitter.onNext(executorsBean);
            emitter.onComplete();
        }
    }
}
