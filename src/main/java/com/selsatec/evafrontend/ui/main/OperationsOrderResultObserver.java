/*
 * Handles the SystemRunFaultStatisticsBean response for OperationsOrderActivity and then moves on
 * to loadAlarmList, unless the activity is finishing or the bean is null. A failure shows the
 * loading-error prefix and desc and hides the loading box. A success passes the bean to the
 * statistics adapter and does not hide the loading box here.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;

class OperationsOrderResultObserver extends BaseObserver<SystemRunFaultStatisticsBean> {
    
    final OperationsOrderActivity activity;
    final Context context;

    OperationsOrderResultObserver(OperationsOrderActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onValue(SystemRunFaultStatisticsBean bean) {
        // A finishing activity returns at once, without hiding the loading box.
        if (activity.checkFinishing()) {
            return;
        }
        if (bean == null) {
            //接收数据格式问题
            activity.showToast(context.getString(R.string.check_data_format), "");
            //隐藏加载筐
            activity.dismissLoading();
            return;
        }
        if (bean.result != 0) {
            activity.showToast(context.getString(R.string.loading_error_prefix) + " " + bean.desc, "");
            //隐藏加载筐
            activity.dismissLoading();
        } else {
            if (activity.statisticsAdapter != null) {
                activity.statisticsAdapter.setStatistics(bean);
            }
        }
        activity.loadAlarmList();
    }
}
