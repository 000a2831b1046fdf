/*
 * Handles the reply to an order operation on OrderExecutorListActivity. A zero result shows a
 * success tip with the server description, notifies the registered operations-order callback with
 * activity.alarmMessage and schedules a reload after 1200. -1111 only dismisses progress, and any
 * other code shows the order-fault text. A finishing activity or a null reply dismisses progress
 * and returns first.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;

class OrderResultCallback extends BaseObserver<ResultJsonBean> {
        final OrderExecutorListActivity activity;
        final Context context;

        OrderResultCallback(OrderExecutorListActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        public void onValue(ResultJsonBean resultJsonBean) {
            if (activity.isFinishing()) {
                activity.dismissProgress();
                return;
            }
            if (resultJsonBean == null) {
                activity.showTipDialog("", context.getString(R.string.network_service_err));
                activity.dismissProgress();
                return;
            }
            int ret = resultJsonBean.result;
            switch (ret) {
                case 0:
                    String msg = String.valueOf(context.getString(R.string.operation_success) + resultJsonBean.desc);
                    activity.showTipDialog("", msg);
                    // The registry may hold no callback. In that case the success tip and the
                    // delayed reload still happen, but nobody is notified.
                    ResultCallback cb = ServiceRegistry.getOperationsOrderCallback();
                    if (cb != null) {
                        cb.onResult(1, 1, activity.alarmMessage);
                    }
                    // Only the zero-result branch schedules a reload. Failures leave the current
                    // list as it is.
                    activity.reloadAfterDelay(1200L);
                    break;
                case -1111:
                    activity.dismissProgress();
                    break;
                default:
                    String msg2 = String.valueOf(context.getString(R.string.order_get_fault) + resultJsonBean.desc);
                    activity.showTipDialog("", msg2);

                    break;
            }
            activity.dismissProgress();
        }
    }
