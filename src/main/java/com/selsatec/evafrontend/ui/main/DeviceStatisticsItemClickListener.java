/*
 * Supplies an OnItemActionListener for the device statistics list, bound to its
 * DeviceStatisticsListActivity, so the list adapter has a listener to call.
 */
package com.selsatec.evafrontend.ui.main;

import android.view.View;

import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;

class DeviceStatisticsItemClickListener implements OnItemActionListener {
        final DeviceStatisticsListActivity activity;

        DeviceStatisticsItemClickListener(DeviceStatisticsListActivity activity) {
            this.activity = activity;
        }

        // Item actions in the device statistics list are ignored
        @Override
        public <T> void onItemAction(int position, View v, int viewId, T data) {}
    }
