/*
 * Sends the chosen executor together with the activity's alarm list as one request when
 * subscribed. Each non-null alarm in alarmMessage.data becomes an AlarmBean holding its noteId and
 * the activity's shared alarmType. Null entries are skipped, and a missing list yields an empty
 * data array. Only the request call sits inside the try, so the fallback bean with result -1112
 * and the load-failed text covers failures of sending but not of building the body.
 */
package com.selsatec.evafrontend.ui.main;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessage;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessageBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工单下达执行人声明式加载器。
 */
class OrderExecutorListLoader implements ObservableOnSubscribe<ResultJsonBean> {
    final OrderExecutorListActivity activity;
    final Context context;

    OrderExecutorListLoader(OrderExecutorListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<ResultJsonBean> emitter) {
        // 准备AlarmBean列表
        List<OrderExecutorListActivity.AlarmBean> list = new ArrayList<>();
        int totalSize = 0; // 统计告警数据总条数
        // Both alarmMessage and its data list may be null; either case leaves totalSize at 0.
        if (activity.alarmMessage != null && activity.alarmMessage.data != null) {
            totalSize = activity.alarmMessage.data.size();
        }
        if (totalSize > 0) { // 若有告警数据，
            for (AlarmMessage alarmMessage : activity.alarmMessage.data) {
                if (alarmMessage != null) {
                    // AlarmBean is an inner class of the activity, so it is created through the
                    // activity instance.
                    OrderExecutorListActivity.AlarmBean alarmBean = activity.new AlarmBean(alarmMessage.noteId, activity.alarmType);
                    list.add(alarmBean);
                }
            }
        }

        // 准备传递给后台的JSON字符串
        Map<String, Object> map = new HashMap<>();
        // Sent as OrderExecutorSelectListener left it, which can be an empty string when no
        // executor is marked selected.
        map.put("excuter", activity.selectedExecutor); // 执行人
        map.put("data", list); // 告警列表
        map.put("userData", 0);

        Gson json1 = new Gson();
        String string = json1.toJson(map); // 预先序列化好待传递的JSON字符串
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + string);
        try {
            RequestServiceImpl service = new RequestServiceImpl();
            service.sendRequest(context, emitter, 2125, 1, string, 0);
        } catch (Exception e) {
            e.printStackTrace();
            ResultJsonBean alarmMessageBean = new ResultJsonBean();
            alarmMessageBean.result = -1112;
            alarmMessageBean.desc = context.getString(R.string.notify_data_loaded_fail);
            emitter.onNext(alarmMessageBean);
            emitter.onComplete();
        }
    }
}
