/*
 * Builds and sends the fault statistics request for FaultAlarmStatisticsActivity. It reads the
 * picked time range from activity.timePicked, the current station from StationSession and the user
 * from UserInfo. The request goes out with code 2101 through RequestServiceImpl, which receives
 * the emitter so it can deliver the reply. Any exception while gathering these values or sending
 * becomes one bean with result -1112 and a parameter-error text, followed by completion, so the
 * subscriber gets a value instead of an Rx error.
 */
package com.selsatec.evafrontend.ui.main;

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
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

class FaultStatisticsFetcher implements ObservableOnSubscribe<SystemRunFaultStatisticsBean> {
        final FaultAlarmStatisticsActivity activity;
        final Context context;

        FaultStatisticsFetcher(FaultAlarmStatisticsActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        public void subscribe(ObservableEmitter<SystemRunFaultStatisticsBean> emitter) {
            try {
                // A null timePicked throws here, and the catch below turns that into the -1112
                // bean.
                String currentDate = activity.timePicked.timeStart;
                int timeType = activity.timePicked.timeType;
                // The start time is truncated by ReportTableBuilder with mode 3 before it is sent.
                // timeType is sent unchanged under the key "type".
                String date = ReportTableBuilder.truncateDate(context, currentDate, 3);
                StationBean station = StationSession.getInstance().getStation();
                // A missing station and an empty id both become "", so stationId is never null in
                // the params.
                String stationId = station == null ? "" : station.getStationID();
                if (TextUtils.isEmpty(stationId)) {
                    stationId = "";
                }
                // The station filter is only sent for authority level 6
                int authority = UserInfo.getInstance().getAuthority();
                // For any other authority the id gathered above is discarded. The stationId key is
                // still sent, with an empty value.
                if (authority != 6) {
                    stationId = "";
                }
                Map<String, Object> params = new HashMap<>();
                params.put("userId", UserInfo.getInstance().getUsername());
                params.put("date", date);
                params.put("type", timeType);
                params.put("userData", 0);
                params.put("stationId", stationId);
                Gson gson = new Gson();
                String json = gson.toJson(params);
                LogUtils.logInfo(
                        LogUtils.getCallerInfo(),
                        "--打印JSON_json字符串-->string=" + json
                );
                RequestServiceImpl service = new RequestServiceImpl();
                service.sendRequest(context, emitter, 2101, 1, json, 0);
            } catch (Exception e) {
                e.printStackTrace();
                SystemRunFaultStatisticsBean bean = new SystemRunFaultStatisticsBean();
                bean.result = -1112;
                bean.desc = context.getString(R.string.json_param_error);
                emitter.onNext(bean);
                emitter.onComplete();
            }
        }
    }
