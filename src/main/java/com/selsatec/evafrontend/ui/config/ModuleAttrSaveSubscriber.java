/*
 * Sends one module attribute change when subscribed to. The JSON body is built from the
 * constructor values and the activity's moduleConfig. The body holds attrId, desc, the gateway id,
 * the content and userData 0, and adds seq (the module address) only when seqType is 1202. seqType
 * is also the request event code. The request service receives the emitter, and any exception
 * while building or sending goes to emitter.onError.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ModuleAttrSaveSubscriber implements ObservableOnSubscribe<ResultJsonBean> {

    final Context context;

    final ModuleConfigActivity activity;

    final int attrId;

    final String desc;

    final int seqType;

    final String content;

    final String contentAlt;

    ModuleAttrSaveSubscriber(ModuleConfigActivity activity,
                             int attrId,
                             String desc,
                             int seqType,
                             String content,
                             String contentAlt,
                             Context context) {
        this.activity = activity;
        this.attrId = attrId;
        this.desc = desc;
        this.seqType = seqType;
        this.content = content;
        this.contentAlt = contentAlt;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("attrId", attrId);
            data.put("desc", desc);
            // A missing moduleConfig sends an empty id and, for 1202, a seq of -1.
            String id = activity.moduleConfig == null ? "" : activity.moduleConfig.getGatewayId();
            data.put("id", id);
            if (seqType == 1202) {
                int seq = activity.moduleConfig == null ? -1 : activity.moduleConfig.getAddress();
                data.put("seq", seq);
            }
            // Attribute 9 uses contentAlt instead of content: attrId 9 with content "A" and
            // contentAlt "B" sends "B".
            String m = attrId == 9 ? contentAlt : content;
            data.put("content", m);
            data.put("userData", 0);

            Gson gson = new Gson();
            String json = gson.toJson(data);

            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);

            RequestServiceImpl service = new RequestServiceImpl();
            service.sendRequest(context, emitter, seqType, 1, json, 0);

        } catch (Exception e) {
            e.printStackTrace();
            // The stream carries reply beans, so the failure goes to its error mapper.
            emitter.onError(e);
        }
    }
}
