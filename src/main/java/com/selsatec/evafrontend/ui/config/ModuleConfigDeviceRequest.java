/*
 * Sends a device-list request with request code 2023 when subscribed. It uses only fixed
 * parameters, so the request never depends on the activity's state. The map is serialized with
 * Gson and passed, together with the emitter, to RequestServiceImpl.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.DeviceItemBeanJson;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

class ModuleConfigDeviceRequest implements ObservableOnSubscribe<DeviceItemBeanJson> {

    final ModuleConfigActivity activity;

    final Context context;

    ModuleConfigDeviceRequest(ModuleConfigActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter of) {
        try {
            Map<String, Object> mParam = new HashMap<>();
            mParam.put("type", 1);
            mParam.put("seq", 0);
            mParam.put("num", 1000000);
            mParam.put("userData", 1);
            com.google.gson.Gson builder = new com.google.gson.Gson();
            String value = builder.toJson(mParam);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + value);
            new RequestServiceImpl().sendRequest(this.context, of, 2023, 1, value, 0);
        } catch (Exception e) {
            e.printStackTrace();
            DeviceItemBeanJson result = new DeviceItemBeanJson();
            result.result = -1112;
            result.desc = this.context.getString(R.string.data_load_exception);
            of.onNext(result);
            of.onComplete();
        }
    }
}
