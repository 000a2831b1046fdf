/*
 * Builds and sends the alarm-list request for FaultAlarmStatisticsActivity when the Observable is
 * subscribed. It reads the current station and the user's authority from session singletons and
 * takes the paging and filter values from the activity's fields. It then serializes them to JSON
 * and hands the JSON body and the emitter to RequestServiceImpl. If sending throws, it emits one
 * fallback bean with result -1112 and completes, instead of signalling an error.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessageBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

class AlarmMessageSubscriber implements ObservableOnSubscribe<AlarmMessageBean> {
    final FaultAlarmStatisticsActivity activity;
    final Context context;

    AlarmMessageSubscriber(FaultAlarmStatisticsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<AlarmMessageBean> e) {
        StationBean station = StationSession.getInstance().getStation();
        // Starts empty, so a missing station sends an empty stationId rather than null.
        String stationID = "";
        if (station != null) {
            stationID = station.getStationID();
        }
        // Also turns a null ID taken from the station bean into "".
        String str = TextUtils.isEmpty(stationID) ? "" : stationID;
        // the station filter is only sent for authority level 6
        if (UserInfo.getInstance().getAuthority() != 6) {
            str = "";
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("stationId", str);
        params.put("pageIndex", this.activity.pageIndex);
        params.put("num", 20);
        params.put("item", 3);
        params.put("alarmType", this.activity.statType);
        params.put("startTime", this.activity.dateText);
        params.put("endTime", this.activity.stationId);
        params.put("userData", 666);
        Gson gson = new Gson();
        String string = gson.toJson(params);
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + string);
        try {
            // This method emits nothing itself on the success path; the emitter goes to the
            // request service together with the JSON body.
            new RequestServiceImpl().sendRequest(this.context, e, 2123, 1, string, 0);
        } catch (Exception e2) {
            e2.printStackTrace();
            AlarmMessageBean bean = new AlarmMessageBean();
            // Uses the same -1112 code as AlarmErrorMapper but a request-specific message. It
            // completes right after, so the stream ends with exactly one value.
            bean.result = -1112;
            bean.desc = this.context.getString(R.string.alarm_request_error);
            e.onNext(bean);
            e.onComplete();
        }
    }
}
