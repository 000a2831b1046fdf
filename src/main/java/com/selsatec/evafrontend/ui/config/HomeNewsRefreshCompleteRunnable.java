/*
 * When run, ends the pull-to-refresh state of the news list view, and does nothing if that view is
 * not set.
 */
package com.selsatec.evafrontend.ui.config;

class HomeNewsRefreshCompleteRunnable implements Runnable {

    final HomeNewsActivity activity;

    HomeNewsRefreshCompleteRunnable(HomeNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.listView != null) {
            this.activity.listView.onRefreshComplete();
        }
    }
}
