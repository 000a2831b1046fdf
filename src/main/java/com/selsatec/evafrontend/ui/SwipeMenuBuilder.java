/*
 * Builds the swipe menu for HomeActivity's list rows. Two full-height items of equal 70dp width
 * and white text are added to the right-side menu only, so the left menu stays empty.
 */
package com.selsatec.evafrontend.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import taiang.libdialog.R;

class SwipeMenuBuilder implements SwipeMenuCreator {
    final HomeActivity activity;

    SwipeMenuBuilder(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
        Context context = activity.getApplicationContext();
        int width = activity.getResources().getDimensionPixelSize(R.dimen.dimen_70dp);

        // The delete item uses the ff4400 colour resource, and the edit item below it uses the app
        // colour.
        SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                .setBackgroundColor(context.getResources().getColor(R.color.color_ff4400))
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Items are added in order, so delete sits at index 0 and edit at index 1 of the right
        // menu.
        swipeRightMenu.addMenuItem(deleteItem);
        SwipeMenuItem editItem = new SwipeMenuItem(context)
                .setBackgroundColor(context.getResources().getColor(R.color.app_color))
                .setText("编辑")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRightMenu.addMenuItem(editItem);
    }
}
