/*
 * Feeds the version check result into an Observable. On subscribe it builds a JSON body from a map
 * with type 101 and userData 0 and logs it. It then hands that body and the emitter to
 * RequestServiceImpl.sendRequest, so whatever is emitted comes from that call.
 */
package com.selsatec.evafrontend.ui;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;

import com.selsatec.evafrontend.entity.VersionBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求数据源
 */
class VersionRequestSource implements ObservableOnSubscribe<VersionBean> {

    final LoginActivity activity;
    final Context context;

    VersionRequestSource(LoginActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<VersionBean> e) {

        String string;/*获取类型，封装成JSON*/
        Map<String, Object> hashMap = new HashMap<>();

        hashMap.put("type", 101);
        hashMap.put("userData", 0);
        Gson gson = new Gson();
        // Gson writes the map as {"type":101,"userData":0}. HashMap does not fix key order, so the
        // keys may appear in either order.
        string = gson.toJson(hashMap);
        LogUtils.logInfo(LogUtils.getTag(), "--打印JSON_json字符串-->" + "string=" + string);

        RequestServiceImpl requestService = new RequestServiceImpl();
        // This method emits nothing itself. Values, completion and errors all depend on
        // sendRequest, which receives the emitter together with 2133, 1 and 0 as given.
        requestService.sendRequest(context, e, 2133, 1, string, 0);
    }
}
