/*
 * Builds the request for the current station's debugging-log entries, using the module's gateway
 * id, and sends it with request code 2047, which hands the given emitter to RequestServiceImpl.
 * The time window ends now. On a first load it starts one hour earlier. Once
 * activity.debuggingBeans holds entries, the window starts just after the last one.
 * DebuggingResponseCallback appends each new batch to that same list, so later refreshes ask only
 * for entries after those already shown.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.entity.DebuggingBeanJson;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.util.CommonUtils;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DebuggingFetchSubscriber implements ObservableOnSubscribe<DebuggingBeanJson> {
    final DebuggingActivity activity;
    final Context context;
    final ModuleConfigBean config;

    DebuggingFetchSubscriber(DebuggingActivity activity, Context context, ModuleConfigBean config) {
        this.activity = activity;
        this.context = context;
        this.config = config;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        StationBean stationBean = StationSession.getInstance().getStation();
        String toContent = DateUtils.getNowDateTime();
        // This one-hour start is only the default; the block below replaces it whenever a usable
        // last entry exists.
        String formContent = CommonUtils.getInstance(context).subtractHours(toContent, 1);

        List<DebuggingBeanJson.DebuggingBean> list = activity.debuggingBeans;
        // A null list counts as empty, so the default window is kept.
        int listSize = list == null ? 0 : list.size();
        // With existing entries, the window starts one second after the last (newest) entry's time.
        // For example, 09:42:10 gives 09:42:11, so no entry is requested again.
        if (listSize > 0) {
            DebuggingBeanJson.DebuggingBean bean = list.get(listSize - 1);
            // A null last entry or one with an empty time also leaves the default start in place.
            if (bean != null) {
                String time = bean.time;
                if (!TextUtils.isEmpty(time)) {
                    LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印第一条数据的时间-->time=" + time);
                    String tim = CommonUtils.getInstance(context).addSeconds(time, 1);
                    LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印第一条数据的时间往后一秒钟的时候-->tim=" + tim);
                    formContent = tim;
                }
            }
        }
        Map<String, Object> params = new HashMap<>();
        // A missing station or module config sends an empty string for that id instead of failing.
        params.put("stationId", stationBean == null ? "" : stationBean.getStationID());
        params.put("devId", config != null ? config.getGatewayId() : "");
        params.put("startTime", formContent);
        params.put("endTime", toContent);
        params.put("userData", 0);

        // The serialized map is the whole request body passed to sendRequest below.
        String string = new Gson().toJson(params);
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + string);
        new RequestServiceImpl().sendRequest(context, emitter, 2047, 1, string, 0);
    }
}
