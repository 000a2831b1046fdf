/*
 * Forwards a click on a push message row to the adapter's OnItemActionListener when one is set,
 * always with action code 1 and position 0, along with the hidden-content view and the message
 * bean.
 */
package com.selsatec.evafrontend.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.selsatec.evafrontend.entity.PushMessageBean;

/**
 * 监听器
 */

class PushMessageClickListener implements View.OnClickListener {
    final PushMessageAdapter adapter;
    final TextView view;
    final PushMessageBean bean;

    PushMessageClickListener(PushMessageAdapter adapter, TextView view, PushMessageBean bean) {
        this.adapter = adapter;
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemAction(1, view, 0, bean);
        }
    }
}
