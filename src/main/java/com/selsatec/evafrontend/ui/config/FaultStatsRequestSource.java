/*
 * Builds the JSON body for the fault-statistics request and passes it, with the emitter, to
 * RequestServiceImpl.sendRequest under request code 2100, which then emits the reply. The station
 * id comes from StationSession but is sent only for users whose authority is 6; all others send an
 * empty stationId. Any exception while building or sending is caught and emitted as a -1112 bean,
 * followed by completion.
 */
package com.selsatec.evafrontend.ui.config;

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

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class FaultStatsRequestSource implements ObservableOnSubscribe<SystemRunFaultStatisticsBean> {
    final StationLocationActivity activity;
    final Context context;

    FaultStatsRequestSource(StationLocationActivity baseActivity, Context context) {
        this.activity = baseActivity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<SystemRunFaultStatisticsBean> e) {

        try {
            String stationIds = "";
            StationBean station = StationSession.getInstance().getStation();
            stationIds = station == null ? "" : station.getStationID();

            // Replaces a null or empty id with "" so the stationId entry is never null.
            if (TextUtils.isEmpty(stationIds))
                stationIds = "";

            int authority = UserInfo.getInstance().getAuthority();
            // Example: authority 6 with current station S1 sends stationId S1, while authority 3
            // with the same station sends "".
            if (authority != 6){
                stationIds = "";
            }

            Map<String, Object> map = new HashMap<>();
            map.put("userData", 0);
            map.put("stationId", stationIds);


            Gson gson = new Gson();
            String json = gson.toJson(map);

            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);

            //向服务器发送请求
            RequestServiceImpl service = new RequestServiceImpl();
            service.sendRequest(context, e, 2100, 1,
                    json, 0);

        } catch (Exception e1) {
            e1.printStackTrace();
            SystemRunFaultStatisticsBean alarmStatisticsBean = new SystemRunFaultStatisticsBean();
            alarmStatisticsBean.result = -1112;
            alarmStatisticsBean.desc = context.getString(R.string.msg_http_request_fault);
            // onNext followed by onComplete lets the subscriber handle the failure as an ordinary
            // result.
            e.onNext(alarmStatisticsBean);
            e.onComplete();
        }
    }
}
