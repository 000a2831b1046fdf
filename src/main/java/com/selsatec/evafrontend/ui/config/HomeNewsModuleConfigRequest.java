/*
 * Builds the module-config request for one note and sends it when the Observable is subscribed.
 * The note id and fields taken from the optional push message go into a map, Gson turns that map
 * into JSON, and the emitter is handed to RequestServiceImpl with request code 1223, which leaves
 * emitting the reply to that service.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;

import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.PushMessageBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

class HomeNewsModuleConfigRequest implements ObservableOnSubscribe<ModuleConfigBean> {

    final HomeNewsActivity activity;

    final String noteId;

    final PushMessageBean pushMessage;

    final Context context;

    HomeNewsModuleConfigRequest(HomeNewsActivity activity, String noteId, PushMessageBean pushMessage, Context context) {
        this.activity = activity;
        this.noteId = noteId;
        this.pushMessage = pushMessage;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter of) {
        Map<String, Object> mParam = new HashMap<>();
        mParam.put("noteId", this.noteId);
        // With no push message, both alarmType and userData are sent as 0 rather than left out.
        mParam.put("alarmType", this.pushMessage == null ? 0 : this.pushMessage.getMegType());
        mParam.put("userData", this.pushMessage == null ? 0 : this.pushMessage.getCategory());
        com.google.gson.Gson builder = new com.google.gson.Gson();
        String value = builder.toJson(mParam);
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + value);
        // No catch surrounds this body; in RxJava an exception thrown from subscribe is delivered
        // downstream as onError.
        new RequestServiceImpl().sendRequest(this.context, of, 1223, 1, value, 0);
    }
}
