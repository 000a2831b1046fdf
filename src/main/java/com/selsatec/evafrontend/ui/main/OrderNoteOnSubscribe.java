/*
 * Builds and sends one request for a note on the current order whenever the observable is
 * subscribed. noteId and the type of activity.alarmMessage (0 if it is null) are put into a map,
 * which Gson serializes to a JSON string. The string is logged and then passed with request code
 * 1223 to RequestServiceImpl together with the emitter.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessage;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情
 */
class OrderNoteOnSubscribe implements ObservableOnSubscribe<AlarmMessage> {
    final OrderDetailsActivity activity;
    final String noteId;
    final Context context;

    OrderNoteOnSubscribe(OrderDetailsActivity activity, String noteId, Context context) {
        this.activity = activity;
        this.noteId = noteId;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<AlarmMessage> e) {
        Map<String, Object> map=new HashMap<>();
        map.put("noteId",noteId);
        // alarmType and userData both take alarmMessage.type, so the two keys always carry the
        // same value.
        map.put("alarmType",activity.alarmMessage==null?0: activity.alarmMessage.type);
        map.put("userData",activity.alarmMessage==null? 0:activity.alarmMessage.type);
        Gson gson=new Gson();
        String string = gson.toJson(map);
        String tip="--打印JSON_json字符串-->";
        LogUtils.logInfo(LogUtils.getCallerInfo(),tip+"string="+string);
        // The emitter is handed to the request service; this method itself never calls onNext or
        // onComplete.
        new RequestServiceImpl().sendRequest(context,e,1223,1,string,1);
    }
}
