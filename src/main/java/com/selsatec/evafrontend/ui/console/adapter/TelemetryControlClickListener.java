package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

import com.selsatec.evafrontend.entity.mainconsole.TelecontrolTelemetryBeanJson;

/**
 * Handles clicks on a telemetry row's action row. It always reports action 1 with actionView,
 * whatever the bean's type.
 */
class TelemetryControlClickListener implements View.OnClickListener {
    final TelemetryAdapter adapter;
    final TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean bean;
    final TelemetryAdapter.TelemetryViewHolder holder;
    final int position;

    TelemetryControlClickListener(TelemetryAdapter telemetryadapter, TelemetryAdapter.TelemetryViewHolder telemetryviewholder, int i, TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean telecontroltelemetrybean) {
        adapter = telemetryadapter;
        holder = telemetryviewholder;
        position = i;
        bean = telecontroltelemetrybean;
    }

    @Override
    public void onClick(View view) {
        // Without a callback the click does nothing.
        if(adapter.callback != null)
            adapter.callback.onItemAction(1, holder.actionView, position, bean);
    }
}
