/*
 * Passes the list's load-more event on to OperationsOrderActivity.loadAlarmList and keeps no state
 * of its own.
 */
package com.selsatec.evafrontend.ui.main;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

class OperationsOrderLoadMoreListener implements SwipeMenuRecyclerView.LoadMoreListener {
    final OperationsOrderActivity activity;

    OperationsOrderLoadMoreListener(OperationsOrderActivity i) {
        activity = i;
    }

    @Override
    public void onLoadMore() {
        activity.loadAlarmList();
    }
}
