/*
 * Observer that takes one alarm message result for the order details screen and either hands it to
 * the order adapter or shows a tip dialog. Every path ends by hiding the loading indicator.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessage;

class OrderDetailsAlarmCallback extends BaseObserver<AlarmMessage> {
    final OrderDetailsActivity activity;
    final Context context;

    OrderDetailsAlarmCallback(OrderDetailsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onValue(AlarmMessage item) {
        // Once the activity is finishing, the result is dropped without touching any views.
        if (activity.isFinishing()) {
            activity.hideLoading();
            return;
        }
        if (item == null) {
            activity.showTipDialog("", context.getString(R.string.data_load_exception));
            activity.hideLoading();
            return;
        }
        int result = item.result;

        // Result 0 means success. Code -101 fails silently, and any other nonzero code shows the
        // request-failed prefix followed by the message's desc.
        if (result != 0) {
            if (result != -101) {
                String msg = context.getString(R.string.request_failed_prefix) + item.desc;
                activity.showTipDialog("", msg);
            }
            activity.hideLoading();
        } else {
            // The stored message is the same object as item, so the order matters: areaName takes
            // projName before projName is overwritten with name.
            activity.alarmMessage = item;
            activity.alarmMessage.time = item.startTime;
            activity.alarmMessage.areaName = item.projName;
            activity.alarmMessage.projName = item.name;
            activity.alarmMessage.devName = item.devName;

            activity.orderAdapter.setMessage(activity.alarmMessage);
        }

        activity.hideLoading();
    }
}
