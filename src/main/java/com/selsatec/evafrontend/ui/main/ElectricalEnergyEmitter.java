/*
 * Builds and sends the ranking request behind the electricity analysis screen. It normalises the
 * activity's query date, takes the station id from the session, serialises the parameters with
 * Gson and passes the emitter to RequestServiceImpl under request code 1207. Any exception on the
 * way becomes a bean with result -1112 and the JSON parse message, which is emitted before
 * completing.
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
 * RxJava emitter: builds request, sends via RequestServiceImpl.
 */
class ElectricalEnergyEmitter implements ObservableOnSubscribe<SubItemRankBean> {
    final ElectricalEnergyAnalysisActivity activity;
    final Context context;

    ElectricalEnergyEmitter(ElectricalEnergyAnalysisActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<SubItemRankBean> emitter) {
        Map<String, Object> map = new HashMap<String, Object>();
        String newTime = null;
        try {
            // A missing date, or one shorter than 10 characters, is replaced by the current time
            // and written back to the activity, so later requests reuse it.
            if (TextUtils.isEmpty(activity.queryDate) || activity.queryDate.length() < 10) {
                activity.queryDate = DateUtils.getNowDateTime();
                // The time is cut to its first 8 characters plus "00", so 1234567890 becomes
                // 1234567800; a source shorter than 8 characters makes substring throw, and the
                // catch below reports it.
                newTime = activity.queryDate.substring(0, 8) + "00";
            } else {
                newTime = activity.queryDate.substring(0, 8) + "00";
            }
            StationBean station = StationSession.getInstance().getStation();
            String stationId = (station == null ? "" : station.getStationID());
            if (TextUtils.isEmpty(stationId)) {
                stationId = "";
            }
            map.put("stationId", stationId);
            map.put("preDate", newTime);
            // preDate and curDate get the same value, so both periods point at one time.
            map.put("curDate", newTime);
            // timeType falls back to 3 when no time picker is set.
            map.put("timeType", (activity.timePick == null ? 3 : activity.timePick.timeType));
            map.put("itemType", 2);
            map.put("other", 100);
            map.put("userData", 0);
            String json = new Gson().toJson(map);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);
            RequestServiceImpl req = new RequestServiceImpl();
            req.sendRequest(context, emitter, 1207, 1, json, 0);
        } catch (Exception e) {
            e.printStackTrace();
            SubItemRankBean subItemRankBean = new SubItemRankBean();
            subItemRankBean.result = -1112;
            subItemRankBean.desc = context.getString(R.string.str_request_json_parse_exception);
            emitter.onNext(subItemRankBean);
            emitter.onComplete();
        }
    }
}
