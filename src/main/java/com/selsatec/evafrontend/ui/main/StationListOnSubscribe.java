/*
 * Requests the station list for the logged-in user when the observable is subscribed. A map of
 * userId, seq, num and userData is serialized to JSON with Gson, logged, and sent with request
 * code 2008 through RequestServiceImpl, which gets the emitter. If anything throws while the
 * request is built or sent, the method emits a bean of its own with result -1112 and the
 * server-error text, then completes.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.GroupProjectStationBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

class StationListOnSubscribe implements ObservableOnSubscribe<GroupProjectStationBean> {
    final StationListSelectedActivity activity;
    final Context context;

    StationListOnSubscribe(StationListSelectedActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<GroupProjectStationBean> s) {
        try {
            Map<String, Object> map=new HashMap<>();
            String UserId= UserInfo.getInstance().getUsername();
            // A null or empty username is sent as "", so userId is never null in the request.
            UserId=TextUtils.isEmpty(UserId)?"":UserId;
            // seq, num and userData are fixed here and sent unchanged on every call.
            int seq=0;
            int num=1000000;
            int userData=0;
            map.put("userId",UserId);
            map.put("seq",seq);
            map.put("num",num);
            map.put("userData",userData);
            Gson gson=new Gson();
            String string = gson.toJson(map);
            String tip="--打印JSON_json字符串-->";
            LogUtils.logInfo(LogUtils.getCallerInfo(),tip+"string="+string);
            //2008 场站列表
            int greed =1;

            new RequestServiceImpl().sendRequest(context,s,2008,1,string,greed);
        } catch (Exception e) {
            // The failure is turned into a value so the subscriber receives result -1112 and a
            // description instead of an error signal.
            e.printStackTrace();
            GroupProjectStationBean entity=new GroupProjectStationBean();
            entity.result= -1112;
            entity.desc=context.getString(R.string.data_server_error);
            s.onNext(entity);
            s.onComplete();
        }
    }
}
