/*
 * Receives the executor list payload, stores it on the activity, pushes it to the adapter and
 * works out which executor id is selected. A null payload, or one that is not an
 * OrderExecutorsBeanJson, shows the no-more-data message and changes nothing.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.view.View;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.OrderExecutorsBeanJson;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;

/**
 * 执行人选中事件监听器。
 */
class OrderExecutorSelectListener implements OnItemActionListener {
    final OrderExecutorListActivity activity;

    OrderExecutorSelectListener(OrderExecutorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onItemAction(int position, View v, int command, T data) {
        Context context = activity.getApplicationContext();
        if (data == null) {
            activity.showMessageDialog(context.getString(R.string.data_no_more), "");
            return;
        }
        if (!(data instanceof OrderExecutorsBeanJson)) {
            activity.showMessageDialog(context.getString(R.string.data_no_more), "");
            return;
        }
        OrderExecutorsBeanJson orderExecutorsBeanJson = (OrderExecutorsBeanJson) data;

        activity.executors = orderExecutorsBeanJson.data;

        // The list is still stored on the activity when no adapter exists yet.
        if (activity.executorAdapter != null) {
            activity.executorAdapter.setExecutors(activity.executors);
        }
        // 检测执行人是否有选中
        int totalSize = 0;
        if (activity.executors != null) {
            totalSize = activity.executors.size();
        }
        // The loop stops at the first selected entry and takes its userId. Every non-null
        // unselected entry met before it resets selectedExecutor to "", so with no selected entry
        // the result is "" whenever any entry is non-null. An empty or null list leaves the
        // previous selectedExecutor in place.
        if (totalSize > 0) {
            for (OrderExecutorsBeanJson.ExecutorsBean executorsBean : activity.executors) {
                if (executorsBean != null) {
                    if (executorsBean.isSelected) {
                        activity.selectedExecutor = executorsBean.userId;
                        break;
                    }
                    activity.selectedExecutor = "";
                }
            }
        }
    }
}
