/*
 * Builds the same right-hand swipe menu for every row of the device list: a red delete item
 * followed by an edit item in the app colour, both 90dp wide and as tall as the row. The left menu
 * stays empty. Insertion order fixes the positions, delete 0 and edit 1, that
 * DeviceSwipeItemClickListener switches on, so reordering the addMenuItem calls changes what each
 * button does.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.graphics.Color;

import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import taiang.libdialog.R;

class DeviceSwipeMenuCreator implements SwipeMenuCreator {
    final DeviceListActivity activity;

    DeviceSwipeMenuCreator(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int i) {
        Context context = activity.getApplicationContext();

        // The width is read from a dimension resource already converted to pixels for the current
        // density.
        int width = activity.getResources().getDimensionPixelSize(R.dimen.dimen_90dp);

        // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
        int height = -1;

        // 2. 如果想要Item和文字一样宽，可以将width设为WRAP_CONTENT。
        SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                .setBackgroundColor(context.getResources().getColor(R.color.color_ff4400))
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(height);
        swipeRightMenu.addMenuItem(deleteItem);

        SwipeMenuItem editItem = new SwipeMenuItem(context)
                .setBackgroundColor(context.getResources().getColor(com.selsatec.evafrontend.R.color.app_color))
                .setText(context.getString(com.handmark.pulltorefresh.library.R.string
                        .edit))
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(height);
        swipeRightMenu.addMenuItem(editItem);
    }
}
