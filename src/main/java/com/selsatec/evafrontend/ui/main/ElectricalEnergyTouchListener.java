/*
 * Lets table rows in the energy-analysis list keep their own touch gestures. On each intercepted
 * touch it finds the child under the finger. If that child's holder is a FaultStatisticsHolder
 * with layout project_table_content, it stops parents from intercepting and turns off the
 * activity's pull-to-refresh frame; every other case turns the frame back on. It always returns
 * false, so the RecyclerView keeps handling the event as usual.
 */
package com.selsatec.evafrontend.ui.main;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.ui.console.adapter.FaultStatisticsAdapter;

class ElectricalEnergyTouchListener implements RecyclerView.OnItemTouchListener {
    final ElectricalEnergyAnalysisActivity activity;

    ElectricalEnergyTouchListener(ElectricalEnergyAnalysisActivity i) {
        activity = i;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (e != null) {
            float x = e.getX();
            float y = e.getY();

            // Returns null over empty space or padding, and that case re-enables refresh.
            View child = rv.findChildViewUnder(x, y);

            if (child != null) {
                RecyclerView.ViewHolder container = rv.getChildViewHolder(child);

                if (container != null && (container instanceof FaultStatisticsAdapter.FaultStatisticsHolder)) {
                    FaultStatisticsAdapter.FaultStatisticsHolder holder = (FaultStatisticsAdapter.FaultStatisticsHolder) container;

                    // The layout id tells the table content row apart from other rows that use the
                    // same holder class.
                    int layoutId = holder.getLayoutId();

                    if (layoutId == R.layout.project_table_content) {
                        // The cast assumes the row root is a ViewGroup. The disallow request
                        // travels up through every ancestor, the RecyclerView included, and holds
                        // until the gesture ends.
                        ViewGroup dataLayout = (ViewGroup) child;

                        //告诉父控件，本控件自己处理事件
                        dataLayout.requestDisallowInterceptTouchEvent(true);

                        // Stops a drag on the table from starting a pull-to-refresh. The frame
                        // stays off until a later touch lands on some other row.
                        if (activity.refreshLayout != null) {
                            activity.refreshLayout.setEnabled(false);
                        }
                    } else {
                        if (activity.refreshLayout != null) {
                            activity.refreshLayout.setEnabled(true);
                        }
                    }
                } else {
                    if (activity.refreshLayout != null) {
                        activity.refreshLayout.setEnabled(true);
                    }
                }
            } else {
                if (activity.refreshLayout != null) {
                    activity.refreshLayout.setEnabled(true);
                }
            }
        } else {
            if (activity.refreshLayout != null) {
                activity.refreshLayout.setEnabled(true);
            }
        }

        return false;
    }

    /**
     * Never called, because onInterceptTouchEvent never returns true.
     */
    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {}

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
}
