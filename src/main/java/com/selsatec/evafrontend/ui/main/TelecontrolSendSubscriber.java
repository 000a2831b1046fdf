/*
 * Sends one command built from a single parameter item when subscribed. The station id comes from
 * the session, while devId, addr, number and value come from the item. A null item gives -1 for
 * addr and 0 for number and value. The command type is sent both as type and as userData. On any
 * exception it emits a bean with result -1112 and the data-load-exception text, completes, and
 * hides the activity's loading view.
 */
package com.selsatec.evafrontend.ui.main;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.mainconsole.TelecontrolTelemetryBeanJson;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

class TelecontrolSendSubscriber implements ObservableOnSubscribe<ResultJsonBean> {
    final ParamsSettingActivity activity;
    final TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean bean;
    /**
     * Command type written into both the type and userData fields of the body.
     */
    final int type;
    final Context context;

    TelecontrolSendSubscriber(ParamsSettingActivity activity,
                              TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean bean,
                              int type, Context context) {
        this.activity = activity;
        this.bean = bean;
        this.type = type;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<ResultJsonBean> emitter) {
        try {
            StationBean station = StationSession.getInstance().getStation();
            String stationID = station == null ? "" : station.getStationID();
            if (!TextUtils.isEmpty(stationID)) {
                // The id is turned into UTF-8 bytes and decoded again with the platform default
                // charset.
                stationID = new String(stationID.getBytes("utf-8"));
            }

            String gatewayID = "";
            if (bean != null && !TextUtils.isEmpty(bean.devId)) {
                gatewayID = bean.devId;
            }

            int slaveID = bean == null ? -1 : bean.addr;

            int number = bean == null ? 0 : bean.number;//编号
            int val = bean == null ? 0 : bean.setVal;//定值

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            Gson json1 = gsonBuilder.create();
            Map<String, Object> map = new HashMap<>();
            map.put("stationId", stationID);//电站ID
            map.put("devId", gatewayID);//网关ID
            map.put("addr", slaveID);
            map.put("number", number);
            map.put("type", type);
            map.put("value", val);
            // Unlike the other loaders, userData carries the command type rather than 0.
            map.put("userData", type);
            String string = json1.toJson(map);

            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印错误返回的字符串-->string=" + string);
            RequestServiceImpl service = new RequestServiceImpl();
            service.sendRequest(context, emitter, 2062, 1, string, 0);
        } catch (Exception e) {
            ResultJsonBean statisticsBeanJson = new ResultJsonBean();
            statisticsBeanJson.result = -1112;
            statisticsBeanJson.desc = context.getString(R.string.data_load_exception);
            emitter.onNext(statisticsBeanJson);
            emitter.onComplete();
            activity.hideLoading();
            e.printStackTrace();
        }
    }
}
