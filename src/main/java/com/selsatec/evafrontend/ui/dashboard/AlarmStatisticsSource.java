/*
 * Builds the alarm-statistics request when the observable is subscribed. It cuts today's date with
 * ReportTableBuilder.truncateDate and adds the session station and user name. Gson serializes
 * these, and the JSON goes with the emitter to RequestServiceImpl.sendRequest under code 2102. A
 * failure while preparing or sending becomes one AlarmStatisticsBean item with result -1112,
 * followed by completion, instead of an Rx error.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.entity.AlarmStatisticsBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.report.ReportTableBuilder;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**告警统计*/
class AlarmStatisticsSource implements ObservableOnSubscribe<AlarmStatisticsBean> {
    private final MainFragment fragment;
    private final Context ctx;

    AlarmStatisticsSource(MainFragment fragment, Context ctx) {
        this.fragment = fragment;
        this.ctx = ctx;
    }

    @Override
    public void subscribe(ObservableEmitter e) {
        try {
            //组织数据,进行发送数据请求
            String currentDate = DateUtils.getCurrentDate();
            String monthDate = ReportTableBuilder.truncateDate(ctx, currentDate, 3);
            StationBean station = StationSession.getInstance().getStation();
            // A missing station and an empty or null ID both become an empty string, so the
            // stationId value is never null here.
            String stationID = station == null ? "" : station.getStationID();
            stationID = TextUtils.isEmpty(stationID) ? "" : stationID;
            // Only authority value 6 keeps the station ID; any other value sends an empty
            // stationId, e.g. station S1 is sent as S1 for authority 6 and as empty for authority
            // 3.
            if (UserInfo.getInstance().getAuthority() != 6) {
                stationID = "";
            }
            Map<String, Object> params = new HashMap<>();
            params.put("userId", UserInfo.getInstance().getUsername());
            params.put("date", monthDate);
            params.put("type", 3);
            params.put("userData", 0);
            params.put("stationId", stationID);
            Gson gson = new Gson();
            String json = gson.toJson(params);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);
            RequestServiceImpl requestService = new RequestServiceImpl();
            // On success this method emits nothing itself; the emitter is handed to the request
            // service together with the JSON.
            requestService.sendRequest(ctx, e, 2102, 1, json, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
            AlarmStatisticsBean json = new AlarmStatisticsBean();
            json.result = -1112;
            json.desc = ctx.getString(parkinglot.evaframework.R.string.main_method_parse_data_error);
            e.onNext(json);
            e.onComplete();
        }
    }
}
