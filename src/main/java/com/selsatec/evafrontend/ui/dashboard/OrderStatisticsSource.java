/*
 * Builds and sends the fault-statistics request each time the observable is subscribed. It takes
 * the current date, truncates it with mode 3, picks a station ID, serializes the parameters with
 * Gson and hands the emitter to the request service under command 2104. Any exception along the
 * way becomes a single bean with result -1112 and the parse-error text, followed by completion.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;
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

/**系统故障统计*/
class OrderStatisticsSource implements ObservableOnSubscribe<SystemRunFaultStatisticsBean> {
    private final MainFragment fragment;
    private final Context ctx;

    OrderStatisticsSource(MainFragment fragment, Context ctx) {
        this.fragment = fragment;
        this.ctx = ctx;
    }

    @Override
    //进行故障统计
    public void subscribe(ObservableEmitter<SystemRunFaultStatisticsBean> e) {
        try {
            //组织数据,进行发送数据请求
            String currentDate = DateUtils.getCurrentDate();
            String monthDate = ReportTableBuilder.truncateDate(ctx, currentDate, 3);
            StationBean station = StationSession.getInstance().getStation();
            // A missing station and an empty ID both become an empty string, and the ID is blanked
            // again for any authority other than 6, so only authority 6 can send a non-empty
            // station ID.
            String stationID = station == null ? "" : station.getStationID();
            stationID = TextUtils.isEmpty(stationID) ? "" : stationID;
            if (UserInfo.getInstance().getAuthority() != 6) {
                stationID = "";
            }
            Map<String, Object> params = new HashMap<>();
            params.put("userId", UserInfo.getInstance().getUsername());
            params.put("date", monthDate);
            params.put("type", 3);
            params.put("userData", 0);
            params.put("stationId", stationID);
            // Gson writes the map in HashMap iteration order, so the order of fields in the JSON
            // text is not fixed.
            Gson gson = new Gson();
            String json = gson.toJson(params);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);
            RequestServiceImpl requestService = new RequestServiceImpl();
            requestService.sendRequest(ctx, e, 2104, 1, json, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
            SystemRunFaultStatisticsBean json = new SystemRunFaultStatisticsBean();
            json.result = -1112;
            json.desc = ctx.getString(parkinglot.evaframework.R.string.main_method_parse_data_error);
            e.onNext(json);
            e.onComplete();
        }
    }
}
