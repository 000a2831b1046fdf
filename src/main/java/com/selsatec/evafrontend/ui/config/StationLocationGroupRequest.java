/*
 * Fetches the station groups for the logged-in user with request code 1400 when subscribed. The
 * user name from UserInfo is sent as userId and serialized by Gson, and the emitter is passed to
 * RequestServiceImpl. Any exception becomes a GroupProjectStationBean with result -1112 and the
 * data-load error text, which is emitted and then completed, so the observer sees a failed reply
 * rather than onError.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.GroupProjectStationBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

class StationLocationGroupRequest implements ObservableOnSubscribe<GroupProjectStationBean> {

    final StationLocationActivity activity;

    final Context context;

    StationLocationGroupRequest(StationLocationActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter of) {
        try {
            UserInfo userSession = UserInfo.getInstance();
            String userName = userSession.getUsername();
            Map<String, Object> mParam = new HashMap<>();
            mParam.put("userId", userName);
            com.google.gson.Gson builder = new com.google.gson.Gson();
            String value = builder.toJson(mParam);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + value);
            new RequestServiceImpl().sendRequest(this.context, of, 1400, 1, value, 0);
        } catch (Exception e) {
            e.printStackTrace();
            GroupProjectStationBean result = new GroupProjectStationBean();
            result.result = -1112;
            result.desc = this.context.getString(R.string.data_load_exception);
            of.onNext(result);
            of.onComplete();
        }
    }
}
