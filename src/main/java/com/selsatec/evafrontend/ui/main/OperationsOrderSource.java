/*
 * Builds the monthly fault statistics request for OperationsOrderActivity as an RxJava source. The
 * date comes from the picked start time, or from the current date when none is set, and is cut by
 * ReportTableBuilder.truncateDate with type 3. The map carries the user name and, for authority 6
 * only, the current station ID. The Gson JSON goes out through RequestServiceImpl under request
 * code 2104, with the reply delivered to the emitter. An exception is emitted as a failure bean
 * rather than as an RxJava error.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.report.ReportTableBuilder;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;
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

class OperationsOrderSource implements ObservableOnSubscribe<SystemRunFaultStatisticsBean> {
    
    final OperationsOrderActivity activity;
    final Context context;

    OperationsOrderSource(OperationsOrderActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<SystemRunFaultStatisticsBean> emitter) {
        try {
            final int TYPE_MONTH = 3;
            // Falls back to DateUtils.getCurrentDate() when timePick is null or its timeStart is
            // empty.
            String currentDate = activity.timePick == null ? DateUtils.getCurrentDate() : (TextUtils.isEmpty(activity.timePick.timeStart) ? DateUtils.getCurrentDate() : activity.timePick.timeStart);
            currentDate = ReportTableBuilder.truncateDate(context, currentDate, TYPE_MONTH);
            StationBean station = StationSession.getInstance().getStation();
            String stationID = "";
            UserInfo userInfo = UserInfo.getInstance();
            if (station != null) {
                stationID = station.getStationID();
            }
            if (TextUtils.isEmpty(stationID)) {
                stationID = "";
            }
            // Any authority other than 6 sends an empty station ID, whatever station is selected.
            if (userInfo.getAuthority() != 6) {
                stationID = "";
            }
            Map<String, Object> map = new HashMap<String, Object>();
            String userId = userInfo.getUsername();
            map.put("userId", userId);
            map.put("date", currentDate);
            map.put("type", TYPE_MONTH);
            map.put("userData", 0);
            map.put("stationId", stationID);
            String json = new Gson().toJson(map);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);
            RequestServiceImpl request = new RequestServiceImpl();
            request.sendRequest(context, emitter, 2104, 1, json, 0);
        } catch (Exception e) {
            // Emits a failure bean with result -1112 and the unavailable-function text, then calls
            // onComplete. OperationsOrderResultObserver treats any non-zero result as a loading
            // error.
            e.printStackTrace();
            //程序异常
            SystemRunFaultStatisticsBean bean = new SystemRunFaultStatisticsBean();
            bean.result = -1112;
            bean.desc = context.getString(R.string.tips_fun_unavailable);
            emitter.onNext(bean);
            emitter.onComplete();
        }
    }
}
