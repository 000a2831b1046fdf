/*
 * Builds request 1207 for a SubItemRankBean as an RxJava source, with the same date handling as
 * ElectricalEnergySource. Both sources read and may rewrite activity.queryDate, so whichever runs
 * first with an empty or short value fixes the date for later calls of either. Instead of node and
 * lang, the map carries itemType 1 and other 6. RequestServiceImpl sends it and delivers the reply
 * to the emitter, and exceptions become a failure bean.
 */
package com.selsatec.evafrontend.ui.main;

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

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class SubItemRankSubscriber implements ObservableOnSubscribe<SubItemRankBean> {
    
    final ElectricalEnergyAnalysisActivity activity;
    final Context context;

    SubItemRankSubscriber(ElectricalEnergyAnalysisActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<SubItemRankBean> emitter) {
        try {
            String curDate;
            String subDate;
            // substring(0, 10) needs ten characters; otherwise DateUtils.getNowDateTime() is
            // written to the activity and used instead.
            if (TextUtils.isEmpty(activity.queryDate) || activity.queryDate.length() < 10)  {
                activity.queryDate = DateUtils.getNowDateTime();
                curDate = activity.queryDate.substring(0, 8) + "00";
                subDate = activity.queryDate.substring(0, 10);
            } else {
                curDate = activity.queryDate.substring(0, 8) + "00";
                subDate = activity.queryDate.substring(0, 10);
            }
            // The previous date is the ten-character date passed to addMonthsToDate with -1, then
            // cut to its first eight characters plus "00", the same as curDate.
            subDate = DateUtils.addMonthsToDate(subDate, -1);
            subDate = subDate.substring(0, 8) + "00";
            // Time type 3 is used while nothing has been picked.
            int timeType = activity.timePick == null ? 3 : activity.timePick.timeType;
            Map<String, Object> map = new HashMap<String, Object>();
            StationBean station = StationSession.getInstance().getStation();
            String stationID = "";
            if (station != null) {
                stationID = station.getStationID();
            }
            if (TextUtils.isEmpty(stationID)) {
                stationID = "";
            }
            map.put("stationId", stationID);
            map.put("preDate", subDate);
            map.put("curDate", curDate);
            map.put("timeType", timeType);
            map.put("itemType", 1);
            map.put("other", 6);
            map.put("userData", 0);
            String json = new Gson().toJson(map);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);
            RequestServiceImpl request = new RequestServiceImpl();
            request.sendRequest(context, emitter, 1207, 1, json, 0);
        } catch (Exception e) {
            // Emits a failure bean with result -1112 and the unavailable-function text, then calls
            // onComplete, so subscribers get a value rather than onError.
            e.printStackTrace();
            //程序异常
            SubItemRankBean bean = new SubItemRankBean();
            bean.result = -1112;
            bean.desc = context.getString(R.string.tips_fun_unavailable);
            emitter.onNext(bean);
            emitter.onComplete();
        }
    }
}
