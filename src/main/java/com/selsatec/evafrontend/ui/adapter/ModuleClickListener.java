/*
 * Forwards a click on a module item to the adapter's item-action listener, passing the captured
 * position twice, the holder's clickableArea and the bean. All values are captured when the
 * listener is built, so they stay as they were at that bind.
 */
package com.selsatec.evafrontend.ui.adapter;

import android.view.View;

import com.selsatec.evafrontend.entity.MainFragmentBean;

class ModuleClickListener implements View.OnClickListener {
    final MainFragmentAdapter adapter;
    final int position;
    final MainFragmentAdapter.MainViewHolder viewHolder;
    final MainFragmentBean bean;

    ModuleClickListener(MainFragmentAdapter adapter, int position, MainFragmentAdapter.MainViewHolder viewHolder, MainFragmentBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // The click does nothing when the adapter has no listener set.
        if (adapter.listener != null)
            adapter.listener.onItemAction(position, viewHolder.clickableArea, position, bean);
    }
}
