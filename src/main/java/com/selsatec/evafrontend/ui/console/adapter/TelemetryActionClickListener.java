/*
 * Forwards a click on a telemetry row's action view to the adapter's callback. It passes the
 * action code chosen at bind time, the action view, the row position and the bean.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

import com.selsatec.evafrontend.entity.mainconsole.TelecontrolTelemetryBeanJson;

class TelemetryActionClickListener implements View.OnClickListener {
    final TelemetryAdapter adapter;
    final int action;
    final TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean bean;
    final TelemetryAdapter.TelemetryViewHolder holder;
    final int position;

    TelemetryActionClickListener(TelemetryAdapter telemetryadapter, int i, TelemetryAdapter.TelemetryViewHolder telemetryviewholder, int j, TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean telecontroltelemetrybean) {
        adapter = telemetryadapter;
        action = i;
        holder = telemetryviewholder;
        position = j;
        bean = telecontroltelemetrybean;
    }

    @Override
    public void onClick(View view) {
        // The callback is read at click time, so one set after binding is still used; with none
        // set, the click does nothing.
        if(adapter.callback != null)
            adapter.callback.onItemAction(action, holder.actionView, position, bean);
    }
}
