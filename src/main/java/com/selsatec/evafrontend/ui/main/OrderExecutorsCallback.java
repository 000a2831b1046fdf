/*
 * Applies the executor list reply to OrderExecutorListActivity. Result 0 fills the adapter, -1111
 * only dismisses progress, and any other code shows the order-fault text followed by the server's
 * description. A finishing activity or a null reply dismisses progress and returns before the
 * switch.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.OrderExecutorsBeanJson;

import java.util.List;

class OrderExecutorsCallback extends BaseObserver<OrderExecutorsBeanJson> {
        final OrderExecutorListActivity activity;
        final Context context;

        OrderExecutorsCallback(OrderExecutorListActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        public void onValue(OrderExecutorsBeanJson resultJsonBean) {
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
                    List<OrderExecutorsBeanJson.ExecutorsBean> list = resultJsonBean.data;
                    // A null list counts as size 0. Both null and empty data therefore clear the
                    // adapter with setExecutors(null) and leave activity.executors at its previous
                    // value.
                    int size = (list == null) ? 0 : list.size();
                    if (size > 0) {
                        activity.executors = list;
                        activity.executorAdapter.setExecutors(activity.executors);
                    } else {
                        activity.executorAdapter.setExecutors(null);
                    }
                    break;
                // -1111 shows no dialog. Every other nonzero code shows the fault text, including
                // the -1112 produced by OrderExecutorsErrorMapper.
                case -1111:
                    activity.dismissProgress();
                    break;
                default:
                    String msg = String.valueOf(context.getString(R.string.order_get_fault) + resultJsonBean.desc);
                    activity.showTipDialog("", msg);

                    break;
            }
            activity.dismissProgress();
        }
    }
