/*
 * Builds and sends the operations-order alarm list request when the observable is subscribed. The
 * station id comes from StationSession and is kept only for users with authority 6. The paging and
 * time fields come from the activity and the page size is fixed at 20. The map is serialized with
 * Gson and handed to RequestServiceImpl together with the emitter. If sending throws, it emits a
 * -1112 bean with the weak_net text and completes.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessageBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

class OperationsOrderSubscriber implements ObservableOnSubscribe<AlarmMessageBean> {
    final OperationsOrderActivity activity;
    final Context context;

    OperationsOrderSubscriber(OperationsOrderActivity i, Context ctx) {
        activity = i;
        context = ctx;
    }

    @Override
    public void subscribe(ObservableEmitter<AlarmMessageBean> emit) {
        //请求参数
        StationBean station = StationSession.getInstance().getStation();

        String stationId = "";
        if (station != null) {
            stationId = station.getStationID();
        }

        // Also turns a null id from getStationID into an empty string.
        if (TextUtils.isEmpty(stationId)) {
            stationId = "";
        }

        //仅权限为6的用户传stationId
        int authority = UserInfo.getInstance().getAuthority();

        if (authority != 6) {
            stationId = "";
        }

        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("stationId", stationId);
        // The activity's currentPage goes out as pageIndex, while the activity's pageIndex field
        // goes out as item.
        tempMap.put("pageIndex", activity.currentPage);
        tempMap.put("num", 20);
        tempMap.put("item", activity.pageIndex);
        tempMap.put("alarmType", 0);
        // startTime carries the activity's projectId and endTime carries its currentTime.
        tempMap.put("startTime", activity.projectId);
        tempMap.put("endTime", activity.currentTime);
        tempMap.put("userData", 0);

        String string = new Gson().toJson(tempMap);

        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + string);

        // Only building the service and sending are inside the try. On failure the emitter still
        // receives a value and onComplete.
        try {
            RequestServiceImpl requestServiceImpl = new RequestServiceImpl();
            requestServiceImpl.sendRequest(context, emit, 2123, 1, string, 0);
        } catch (Exception e) {
            e.printStackTrace();

            AlarmMessageBean msg = new AlarmMessageBean();

            msg.result = -1112;
            msg.desc = context.getString(R.string.weak_net);

            emit.onNext(msg);
            emit.onComplete();
        }
    }
}
