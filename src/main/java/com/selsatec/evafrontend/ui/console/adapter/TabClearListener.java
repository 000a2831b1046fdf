/*
 * Reports a click to the energy-rank adapter's callback, passing the bound position three times
 * with a null view, and changes no colors. Without a callback it does nothing.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

class TabClearListener implements View.OnClickListener {
    final EnergyRankAdapter owner;
    final int position;

    TabClearListener(EnergyRankAdapter adapter, int position) {
        owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onItemAction(this.position, null, this.position, this.position);
        }
    }
}
