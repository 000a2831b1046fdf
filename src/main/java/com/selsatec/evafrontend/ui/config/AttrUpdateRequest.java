/*
 * Sends one attribute change for the station shown in a StationActivity. On subscribe it builds a
 * JSON body from the attribute id, description, new content and station id. It then passes that
 * body, the caller's request code and the emitter to RequestServiceImpl. Any exception thrown
 * while building or sending goes to the emitter as an error.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;

import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

class AttrUpdateRequest implements ObservableOnSubscribe<ResultJsonBean> {

        final StationActivity activity;
        final int attrId;
        final String desc;
        final int requestCode;
        final String content;
        final Context context;

        AttrUpdateRequest(StationActivity activity, int attrId, String desc, int requestCode, String content, Context context) {

            this.activity = activity;
            this.attrId = attrId;
            this.desc = desc;
            this.requestCode = requestCode;
            this.content = content;
            this.context = context;
        }

        @Override
        public void subscribe(ObservableEmitter emitter) {
            try {
                Map<String, Object> pra = new HashMap<>();
                //请求json参数
                pra.put("attrId", attrId);
                pra.put("desc", desc);
                // The station id is read from the activity when the stream is subscribed, not when
                // this object is built, so a later change to mStationBean is picked up. With no
                // station loaded, the id is sent as an empty string.
                pra.put("id", activity.mStationBean == null ? "" : activity.mStationBean.getStationID());
                pra.put("content", content);
                pra.put("userData", 0);
                Gson gson = new Gson();
                // Gson writes the map as one JSON object, for example attrId 1042 becomes
                // "attrId":1042 as a number while desc and content stay strings. A HashMap gives
                // the keys no fixed order.
                String json = gson.toJson(pra);
                LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);
                RequestServiceImpl requestService = new RequestServiceImpl();
                requestService.sendRequest(context, emitter, requestCode
                        , 1, json, 0);
            } catch (Exception e) {
                e.printStackTrace();
                // The stream carries reply beans, so the failure goes to its error mapper.
                emitter.onError(e);
            }
        }
    }
