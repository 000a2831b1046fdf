/*
 * Builds the version-check request body, a JSON object with type 101 and userData 0, and logs it.
 * It then hands the body and this emitter to RequestServiceImpl.sendRequest with the codes 2133, 1
 * and 0. This method emits nothing itself.
 */
package com.selsatec.evafrontend.ui;

import android.content.Context;

import com.selsatec.evafrontend.entity.VersionBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class VersionRequestTask implements ObservableOnSubscribe<VersionBean> {
    final AboutActivity activity;
    final Context context;

    VersionRequestTask(AboutActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<VersionBean> emitter) throws Exception {
        Map<String, Object> jsonMap = new HashMap<>();
        int type = 101;
        jsonMap.put("type", type);
        int value = 0;
        jsonMap.put("userData", value);
        Gson gson = new Gson();
        // Example: the map serialises to {"type":101,"userData":0}, although HashMap may order the
        // keys differently.
        String jsonString = gson.toJson(jsonMap);
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + jsonString);

        RequestServiceImpl mRequestService = new RequestServiceImpl();
        mRequestService.sendRequest(context, emitter, 2133, 1, jsonString, 0);
    }
}
