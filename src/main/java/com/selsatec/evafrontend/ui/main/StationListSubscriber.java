/*
 * Sends the group, project and station list request for the logged-in user when the observable is
 * subscribed. The username goes in under userId, is serialized with Gson and is passed with the
 * emitter to RequestServiceImpl. If any step throws, it emits a GroupProjectStationBean with
 * result -1112 and the req_error text and then completes, and StationListResponseObserver shows
 * that as a failure toast.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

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

class StationListSubscriber implements ObservableOnSubscribe<GroupProjectStationBean> {
    final StationListActivity activity;
    final Context context;

    StationListSubscriber(StationListActivity i, Context ctx) {
        activity = i;
        context = ctx;
    }

    @Override
    public void subscribe(ObservableEmitter<GroupProjectStationBean> emit) {
        // Unlike OperationsOrderSubscriber, the try also covers building the JSON, so a failure
        // there still yields the fallback bean.
        try {
            //请求参数
            Map<String, Object> tempMap = new HashMap<>();
            tempMap.put("userId", UserInfo.getInstance().getUsername());

            String string = new Gson().toJson(tempMap);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + string);

            RequestServiceImpl requestServiceImpl = new RequestServiceImpl();
            requestServiceImpl.sendRequest(
                    context,
                    emit,
                    1400,
                    1,
                    string,
                    0);
        } catch (Exception e) {
            e.printStackTrace();

            GroupProjectStationBean msg = new GroupProjectStationBean();

            msg.result = -1112;
            msg.desc = context.getString(R.string.req_error);

            emit.onNext(msg);
            emit.onComplete();
        }
    }
}
