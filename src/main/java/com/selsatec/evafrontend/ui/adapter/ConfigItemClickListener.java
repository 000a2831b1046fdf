/*
 * Forwards a click on a configuration row to the adapter's OnItemActionListener, passing the
 * values captured when the row was bound. The listener is read from the adapter at click time;
 * when none is set, the click is ignored.
 */
package com.selsatec.evafrontend.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.selsatec.evafrontend.entity.stationconfig.ConfigItemBean;

/**
 * 设备配置选项点击类
 */

class ConfigItemClickListener implements View.OnClickListener {
    final ConfigItemAdapter adapter;
    final int position;
    final TextView textView;
    /**
     * The row's configuration number from getNumber, handed on as the action type.
     */
    final int type;
    final ConfigItemBean item;


    ConfigItemClickListener(ConfigItemAdapter adapter, int type, TextView textView, int position, ConfigItemBean item) {
        this.adapter = adapter;
        this.position = position;
        this.textView = textView;
        this.type = type;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemAction(type, textView, position, item);
        }
    }
}
