/*
 * Builds the EnergyResourceBean request as an RxJava source. It derives a current date and a
 * previous date from activity.queryDate, adds the station from StationSession and the picked time
 * type, and serialises the map with Gson. RequestServiceImpl then sends it under request code 1229
 * and delivers the reply through the emitter. Any exception becomes a failure bean instead of an
 * RxJava error.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.mainconsole.EnergyResourceBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ElectricalEnergySource implements ObservableOnSubscribe<EnergyResourceBean> {
    
    final ElectricalEnergyAnalysisActivity activity;
    final Context context;

    ElectricalEnergySource(ElectricalEnergyAnalysisActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<EnergyResourceBean> emitter) {
        try {
            String curDate;
            String subDate;
            // The substring(0, 10) calls below need ten characters. A shorter or empty queryDate
            // is replaced with DateUtils.getNowDateTime(), and that value stays on the activity
            // for later requests.
            if (TextUtils.isEmpty(activity.queryDate) || activity.queryDate.length() < 10)  {
                activity.queryDate = DateUtils.getNowDateTime();
                // Keeps the first eight characters and puts "00" in places nine and ten.
                curDate = activity.queryDate.substring(0, 8) + "00";
                subDate = activity.queryDate.substring(0, 10);
            } else {
                curDate = activity.queryDate.substring(0, 8) + "00";
                subDate = activity.queryDate.substring(0, 10);
            }
            // The previous date is the first ten characters passed to addMonthsToDate with -1,
            // then cut to eight characters plus "00", the same as curDate.
            subDate = DateUtils.addMonthsToDate(subDate, -1);
            subDate = subDate.substring(0, 8) + "00";
            // Defaults to 3 when no time has been picked.
            int timeType = activity.timePick == null ? 3 : activity.timePick.timeType;
            Map<String, Object> map = new HashMap<String, Object>();
            StationBean station = StationSession.getInstance().getStation();
            String stationID = "";
            if (station != null) {
                stationID = station.getStationID();
            }
            // A null or empty station ID is sent as an empty string.
            if (TextUtils.isEmpty(stationID)) {
                stationID = "";
            }
            map.put("stationId", stationID);
            map.put("preDate", subDate);
            map.put("curDate", curDate);
            map.put("timeType", timeType);
            map.put("node", 3);
            map.put("userData", 0);
            map.put("lang", 1);
            String json = new Gson().toJson(map);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);
            RequestServiceImpl request = new RequestServiceImpl();
            request.sendRequest(context, emitter, 1229, 1, json, 0);
        } catch (Exception e) {
            e.printStackTrace();
            //程序异常
            EnergyResourceBean bean = new EnergyResourceBean();
            bean.result = -1112;
            bean.desc = context.getString(R.string.tips_fun_unavailable);
            emitter.onNext(bean);
            emitter.onComplete();
        }
    }
}
