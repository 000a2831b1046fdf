/*
 * Handles a click on the total option of an alarm row: it marks the total view selected, clears
 * the four item labels and reports the choice to the owning adapter's listener.
 */
package com.selsatec.evafrontend.ui.adapter;

import android.view.View;

class FifthOptionClickListener implements View.OnClickListener{
    final AlarmStatisticsAdapter owner;
    final AlarmStatisticsAdapter.AlarmViewHolder holder;

    FifthOptionClickListener(AlarmStatisticsAdapter _owner , AlarmStatisticsAdapter.AlarmViewHolder _holer) {
        owner = _owner;
        holder = _holer;
    }

    @Override
    public void onClick(View v) {
        holder.item1Label.setSelected(false);
        holder.item2Label.setSelected(false);
        holder.item3Label.setSelected(false);
        holder.item4Label.setSelected(false);
        holder.totalView.setSelected(true);

        // Reports action type 5 with item1Container as sender, extra type 1 and the owner's last
        // picked time, which may still be null.
        if (owner.listener != null) {
            owner.listener.onItemAction(5, holder.item1Container, 1, owner.timeEntity);
        }
    }
}
