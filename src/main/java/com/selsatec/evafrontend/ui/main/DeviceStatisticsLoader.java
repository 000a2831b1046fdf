/*
 * Builds the JSON body for the device abnormal-statistics query and sends it through the request
 * service when subscribed. The activity's operationType picks the type flag, and the user's
 * authority decides whether the current station id is sent. If any step throws, a bean with result
 * -1112 and the load-failed text is emitted and the stream completes, so that path still delivers
 * exactly one value.
 */
package com.selsatec.evafrontend.ui.main;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.mainconsole.DeviceAbnormalStatisticsBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备异常统计加载器
 */
class DeviceStatisticsLoader implements ObservableOnSubscribe<DeviceAbnormalStatisticsBean> {
    /**
     * The owning screen; only its operationType is read here.
     */
    final DeviceStatisticsListActivity activity;
    final Context context;

    DeviceStatisticsLoader(DeviceStatisticsListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<DeviceAbnormalStatisticsBean> emitter) {
        try {
            int flag = 1;
            // operationType 4 maps to flag 2, while 2 and every other value keep flag 1.
            if (activity.operationType == 2) {
                flag = 1;
            } else if (activity.operationType == 4) {
                flag = 2;
            }

            StationBean station = StationSession.getInstance().getStation();
            String stationID = station == null ? "" : station.getStationID();
            // A null station and an empty id both end up as an empty string, so stationId is never
            // null in the body.
            stationID = TextUtils.isEmpty(stationID) ? "" : stationID;
            if (UserInfo.getInstance().getAuthority() != 6) {
                // 权限不为6时不传电站ID
                stationID = "";
            }

            Map<String, Object> map = new HashMap<>();
            map.put("stationId", stationID);
            map.put("type", flag);
            map.put("userData", 0);
            Gson json1 = new Gson();
            String string = json1.toJson(map);

            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + string);

            RequestServiceImpl service = new RequestServiceImpl();
            // The emitter is passed to the request service together with the serialized body.
            service.sendRequest(context, emitter, 2131, 1, string, 0);
        } catch (Exception e) {
            e.printStackTrace();
            DeviceAbnormalStatisticsBean telemetryBean = new DeviceAbnormalStatisticsBean();
            telemetryBean.result = -1112;
            telemetryBean.desc = context.getString(R.string.notify_data_loaded_fail);
            emitter.onNext(telemetryBean);
            emitter.onComplete();
        }
    }
}
