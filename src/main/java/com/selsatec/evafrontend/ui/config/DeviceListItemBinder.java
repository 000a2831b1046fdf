/*
 * Turns an item action in the device list into a popup menu on the activity, opened with the
 * item's view. The view must be a LinearLayout. A null view or any other view type shows the
 * data-exception message and opens no menu.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;

/** Passes the clicked device list layout to the activity. */
class DeviceListItemBinder implements OnItemActionListener {
    final DeviceListActivity activity;
    final Context context;

    @SuppressWarnings("WeakerAccess")
    DeviceListItemBinder(DeviceListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public <T> void onItemAction(int position, View view, int actionId, T data) {
        if (view == null) {
            this.activity.showMessage(context.getString(R.string.eva_exception_data), "");
            return;
        }
        if (!(view instanceof LinearLayout)) {
            this.activity.showMessage(context.getString(R.string.eva_exception_data), "");
            return;
        }
        LinearLayout deviceList = (LinearLayout) view;

        this.activity.showPopupMenu(deviceList);
    }
}
