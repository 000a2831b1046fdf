/*
 * Requests the configuration of one module. On subscribe it reads the current station from
 * StationSession and builds a JSON body from the station id and the module's gateway id and
 * address. It then passes that body with request code 2046 to RequestServiceImpl, along with the
 * emitter.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;

import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

class ModuleConfigRequest implements ObservableOnSubscribe<ResultJsonBean> {

        final ModuleConfigActivity activity;
        final ModuleConfigBean moduleConfig;
        final Context context;

        ModuleConfigRequest(ModuleConfigActivity activity, ModuleConfigBean moduleConfig, Context context) {

            this.activity = activity;
            this.moduleConfig = moduleConfig;
            this.context = context;
        }

        @Override
        public void subscribe(ObservableEmitter emitter) {
            // The station comes from the session, not from the activity, so it reflects whichever
            // station is current when the stream is subscribed.
            StationBean bean = StationSession.getInstance().getStation();
            Map<String, Object> pra = new HashMap<>();
            //请求json参数
            pra.put("stationId", bean == null ? "" : bean.getStationID());
            pra.put("logicNo", moduleConfig != null ? moduleConfig.getGatewayId() : "");
            // The body is sent even when data is missing. For example, with no station and no
            // module config it carries stationId "", logicNo "", addr -1 and userData 0.
            pra.put("addr", moduleConfig == null ? -1 : moduleConfig.getAddress());
            pra.put("userData", 0);
            Gson gson = new Gson();
            String json = gson.toJson(pra);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);
            RequestServiceImpl requestService = new RequestServiceImpl();
            requestService.sendRequest(context, emitter, 2046
                    , 1, json, 0);
        }
    }
