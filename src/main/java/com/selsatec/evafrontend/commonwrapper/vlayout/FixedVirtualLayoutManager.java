package com.selsatec.evafrontend.commonwrapper.vlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

/**
 * VirtualLayoutManager that survives RecyclerView's "inconsistency detected" error, which a list
 * changed between a notify and the next layout raises; the layout is simply done again later.
 */
public class FixedVirtualLayoutManager extends VirtualLayoutManager {

    public FixedVirtualLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
