/*
 * Sends the subentry-name query for the station held in StationSession, after detectLanguage runs.
 * The JSON map holds type 3, the station id and userData 3, and goes with the emitter to
 * RequestServiceImpl as request 2049. Any exception while building or sending is printed and
 * becomes a SubentryNameBeanJson with result -1112. That bean is emitted and followed by
 * onComplete, so the observer gets a value rather than an error.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.SubentryNameBeanJson;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.LanguageUtils;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

final class SubentryNameOnSubscribe implements io.reactivex.ObservableOnSubscribe<SubentryNameBeanJson> {

    final ModuleConfigActivity activity;
    final Context context;

    SubentryNameOnSubscribe(ModuleConfigActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {

        try {

            LanguageUtils.detectLanguage(context);

            StationBean stationBean = StationSession.getInstance().getStation();

            Map<String, Object> paramMap = new HashMap<>();

            // deviceType fills both the type and userData entries, so changing it changes both
            // values in the request.
            int deviceType = 3;

            paramMap.put("type", deviceType);
            paramMap.put("id", stationBean == null ? "" : stationBean.getStationID());
            paramMap.put("userData", deviceType);

            com.google.gson.Gson gson = new com.google.gson.Gson();
            String json = gson.toJson(paramMap);

            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);

            new RequestServiceImpl().sendRequest(context,
                    emitter, 2049,
                    1, json, 0);

        } catch (Exception ex) {

            ex.printStackTrace();

            SubentryNameBeanJson errobj = new SubentryNameBeanJson();
            errobj.result = -1112;
            errobj.desc = context.getString(R.string.data_load_exception);

            emitter.onNext(errobj);
            emitter.onComplete();

        }

    }

}
