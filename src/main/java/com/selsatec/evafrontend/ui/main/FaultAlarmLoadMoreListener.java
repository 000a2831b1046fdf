/*
 * Bridges the list's load-more event to the fault and alarm statistics activity, which fetches the
 * next page through loadNextPage.
 */
package com.selsatec.evafrontend.ui.main;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

class FaultAlarmLoadMoreListener implements SwipeMenuRecyclerView.LoadMoreListener {
    final FaultAlarmStatisticsActivity activity;

    FaultAlarmLoadMoreListener(FaultAlarmStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadNextPage();
    }
}
