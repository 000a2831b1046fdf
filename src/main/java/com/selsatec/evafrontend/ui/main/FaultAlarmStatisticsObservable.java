/*
 * Builds and sends the alarm statistics request when the observable is subscribed. It reads the
 * period picked in FaultAlarmStatisticsActivity, the current station from StationSession and the
 * user from UserInfo. These are serialized to JSON with Gson, and the emitter is handed to
 * RequestServiceImpl under request code 2102. If anything throws while building or sending, it
 * emits a bean with result -1112 and a parameter-error message and then completes, instead of
 * signalling an error.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.AlarmStatisticsBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;
import com.selsatec.evafrontend.report.ReportTableBuilder;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

class FaultAlarmStatisticsObservable implements ObservableOnSubscribe<AlarmStatisticsBean>
{

    final FaultAlarmStatisticsActivity activity;

    final Context context;

    FaultAlarmStatisticsObservable(FaultAlarmStatisticsActivity faultAlarmStatisticsActivity, Context context1) {
        activity = faultAlarmStatisticsActivity;
        context = context1;
    }

    @Override  // io.reactivex.ObservableOnSubscribe
    public void subscribe(ObservableEmitter<AlarmStatisticsBean> emitter)
    {
        try
        {
            String timeStart = activity.timePicked.timeStart;
            int timeType = activity.timePicked.timeType;
            // The start time goes through ReportTableBuilder.truncateDate with argument 3, and the
            // result is sent as the date field.
            String date = ReportTableBuilder.truncateDate(context, timeStart, 3);
            StationBean station = StationSession.getInstance().getStation();
            String currentStationId;
            // A missing station and an empty station ID both become an empty string, so stationId
            // is never null.
            if (station == null)
            {
                currentStationId = "";
            } else
            {
                currentStationId = station.getStationID();
            }
            String stationId = TextUtils.isEmpty(currentStationId) ? "" : currentStationId;
            // Only authority level 6 queries a single station
            String requestStationId = UserInfo.getInstance().getAuthority() != 6 ? "" : stationId;
            // For example, a user with authority 6 at station S1 sends stationId S1, while any
            // other authority sends an empty stationId even when S1 is selected.
            Map map = new HashMap<>();
            map.put("userId", UserInfo.getInstance().getUsername());
            map.put("date", date);
            map.put("type", timeType);
            map.put("userData", 0);
            map.put("stationId", requestStationId);
            String json = new Gson().toJson(map);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--\u6253\u5370JSON_json\u5b57\u7b26\u4e32-->string=" + json);
            new RequestServiceImpl().sendRequest(context, emitter, 2102, 1, json, 0);
        } catch (Exception exception)
        {
            exception.printStackTrace();
            AlarmStatisticsBean bean = new AlarmStatisticsBean();
            bean.result = -1112;
            bean.desc = context.getString(R.string.errcode_param_error);
            emitter.onNext(bean);
            emitter.onComplete();
        }
    }
}
