/*
 * Requests the current user's data with request code 2027 when subscribed. The user name goes out
 * as userId, with an empty string used when the name is missing. It is sent with
 * BaseConnectionManager.version as type and a userData of 0, serialized by Gson, and the emitter
 * is handed to RequestServiceImpl.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.connection.BaseConnectionManager;
import com.selsatec.evafrontend.entity.UserBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

class StationLocationUserRequest implements ObservableOnSubscribe<UserBean> {

    final StationLocationActivity activity;

    final Context context;

    StationLocationUserRequest(StationLocationActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter of) {
        String username = UserInfo.getInstance().getUsername();
        if (TextUtils.isEmpty(username)) {
            username = "";
        }
        Map<String, Object> mParam = new HashMap<>();
        mParam.put("userId", username);
        mParam.put("type", BaseConnectionManager.version);
        mParam.put("userData", 0);
        com.google.gson.Gson builder = new com.google.gson.Gson();
        String value = builder.toJson(mParam);
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + value);
        // No catch surrounds this body; in RxJava an exception thrown here reaches the stream as
        // onError.
        new RequestServiceImpl().sendRequest(this.context, of, 2027, 1, value, 0);
    }
}
