/*
 * Sends the note for the order detail's current alarm message. It reads noteId, fileName,
 * alarmType and reason from activity.alarmMessage, packs them into JSON and passes the emitter to
 * RequestServiceImpl with request code 2132. When alarmMessage is null, each field falls back to
 * an empty string or 0, so a request with blank values still goes out. There is no try/catch here,
 * so a throw reaches the Rx chain as an error rather than as a -1112 bean.
 */
package com.selsatec.evafrontend.ui.main;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessage;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

class AlarmNoteSubmitter implements ObservableOnSubscribe<ResultJsonBean> {
        final OrderDetailsActivity activity;
        final Context context;

        AlarmNoteSubmitter(OrderDetailsActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        public void subscribe(ObservableEmitter<ResultJsonBean> emitter) {
            AlarmMessage message = activity.alarmMessage;
            // TextUtils.isEmpty is true for both null and "", so after this check noteId is never
            // null in the params.
            String id = message == null ? "" : activity.alarmMessage.noteId;
            if (TextUtils.isEmpty(id)) {
                id = "";
            }
            String name = activity.alarmMessage == null ? "" : activity.alarmMessage.fileName;
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            // The .jpg suffix is added only when a name exists. For example, "abc" becomes
            // "abc.jpg", while an empty name stays "" instead of turning into ".jpg".
            if (!TextUtils.isEmpty(name)) {
                name += ".jpg";
            }
            Map<String, Object> params = new HashMap<>();
            params.put("alarmType", activity.alarmMessage == null ? 0 : activity.alarmMessage.alarmType);
            params.put("noteId", id);
            params.put("img", name);
            params.put("detail", activity.alarmMessage == null ? "" : activity.alarmMessage.reason);
            params.put("userData", activity.alarmMessage == null ? 0 : activity.alarmMessage.alarmType);
            Gson gson = new Gson();
            String json = gson.toJson(params);
            LogUtils.logInfo(
                    LogUtils.getCallerInfo(),
                    "--打印JSON_json字符串-->string="
                            + json
            );
            RequestServiceImpl service = new RequestServiceImpl();
            service.sendRequest(context, emitter, 2132, 1, json, 1);
        }
    }
