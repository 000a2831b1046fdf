/*
 * Requests device data for the current station. On subscribe it reads the station from
 * StationSession, derives the device id and address from the module config, and builds a JSON body
 * with type 2. It passes that body with request code 2129 to RequestServiceImpl, along with the
 * emitter. Any exception is turned into a failure bean with result -1112, which is emitted before
 * the stream completes.
 */
package com.selsatec.evafrontend.ui.dashboard;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.mainconsole.DeviceFourRemoteBeanJson;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
     * 请求四遥信息
     */
    class FourRemoteRequest  implements ObservableOnSubscribe<DeviceFourRemoteBeanJson> {

        final MainFragment fragment;
        final ModuleConfigBean moduleConfig;
        final Context context;

        FourRemoteRequest(MainFragment fragment, ModuleConfigBean moduleConfig, Context context) {

            this.fragment = fragment;
            this.moduleConfig = moduleConfig;
            this.context = context;
        }

        @Override
        public void subscribe(ObservableEmitter emitter) {
            try {
                StationBean bean = StationSession.getInstance().getStation();
                // Unlike FaultStatsRequest, there is no empty-string fallback for a station id
                // that is itself null.
                String stationId = bean == null ? "" : bean.getStationID();
                String productId ;
                // devId has three outcomes: no module config gives the string "-1", a config with
                // an empty gateway id gives "", and otherwise the gateway id itself is used.
                if(moduleConfig==null){
                    productId= "-1";
                }else{
                    if(TextUtils.isEmpty(moduleConfig.getGatewayId())){
                        productId= "";
                    }else{
                        productId=moduleConfig.getGatewayId();
                    }
                }
                Map<String, Object> pra = new HashMap<>();
                //请求json参数
                pra.put("stationId", stationId);
                pra.put("devId", productId);
                // addr falls back to the number -1, so with no config the body has "devId":"-1" as
                // a string but "addr":-1 as a number.
                pra.put("addr", moduleConfig==null?-1:moduleConfig.getAddress());
                pra.put("type", 2);
                pra.put("userData", 0);
                Gson gson = new Gson();
                String json = gson.toJson(pra);
                LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);
                RequestServiceImpl requestService = new RequestServiceImpl();
                requestService.sendRequest(context, emitter, 2129
                        , 1, json, 0);
            } catch (Exception e) {
                e.printStackTrace();
                DeviceFourRemoteBeanJson mainRspBean = new DeviceFourRemoteBeanJson();
                mainRspBean.result = -1112;
                mainRspBean.desc = context.getString(R.string.prase_fail);
                emitter.onNext(mainRspBean);
                emitter.onComplete();
            }

        }
    }
