/*
 * Builds the fault statistics request from the current date, the session station and the user's
 * authority. The parameters go into a map, are serialized to JSON with Gson and are passed to
 * RequestServiceImpl together with the subscriber's emitter. On success this method emits nothing
 * itself; the request service works with the emitter. If any step throws, it emits a failure bean
 * with the data-format message and completes, so subscribers get a non-zero result instead of an
 * error.
 */
package com.selsatec.evafrontend.ui.dashboard;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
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

class FaultStatisticsSource implements ObservableOnSubscribe<SystemRunFaultStatisticsBean>{

    final MainFragment fragment;
    final Context context;

    FaultStatisticsSource(MainFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        try {
            String date = DateUtils.getCurrentDate();
            // The current date is passed through ReportTableBuilder.truncateDate before it goes
            // into the request's date parameter.
            String currentDate = ReportTableBuilder.truncateDate(context, date, 3);
            StationBean station = StationSession.getInstance().getStation();
            // A missing station or an empty station ID becomes "", so stationId is never null in
            // the JSON.
            String stationID = station == null ? "" : station.getStationID();
            if(TextUtils.isEmpty(stationID)) {
                stationID = "";
            }
            int authority = UserInfo.getInstance().getAuthority();
            //只有权限为6时才按站点查询
            stationID = authority != 6 ? "" : stationID;
            Map<String, Object> params = new HashMap<>();
            params.put("userId", UserInfo.getInstance().getUsername());
            params.put("date", currentDate);
            params.put("type", 3);
            params.put("userData", 0);
            params.put("stationId", stationID);
            String json = new Gson().toJson(params);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);
            // The emitter is passed on to the request service.
            new RequestServiceImpl().sendRequest(context, emitter, 2101, 1, json, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
            SystemRunFaultStatisticsBean failureBean = new SystemRunFaultStatisticsBean();
            failureBean.result = -1112;
            failureBean.desc = context.getString(R.string.data_format_invalid);
            emitter.onNext(failureBean);
            emitter.onComplete();
        }
    }
}
