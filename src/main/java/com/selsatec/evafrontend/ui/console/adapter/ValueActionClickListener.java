/*
 * Forwards a click to the TelecontrolAdapter's callback with the action code, the holder's
 * operationsView, the row position and the bean captured when the listener was made.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

import com.selsatec.evafrontend.entity.mainconsole.TelecontrolTelemetryBeanJson;

class ValueActionClickListener implements View.OnClickListener {
    final TelecontrolAdapter adapter;
    final int action;
    final TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean bean;
    final TelecontrolAdapter.ItemViewHolder holder;
    final int position;

    ValueActionClickListener(TelecontrolAdapter telecontroladapter, int i, TelecontrolAdapter.ItemViewHolder itemviewholder, int j, TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean telecontroltelemetrybean) {
        adapter = telecontroladapter;
        action = i;
        holder = itemviewholder;
        position = j;
        bean = telecontroltelemetrybean;
    }

    @Override
    public void onClick(View view) {
        // The callback field is read when the click happens, and a null callback makes the click
        // do nothing.
        if(adapter.callback != null)
            adapter.callback.onItemAction(action, holder.operationsView, position, bean);
    }
}
