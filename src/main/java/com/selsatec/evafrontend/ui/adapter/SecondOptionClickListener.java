/*
 * Handles a click on the second option of an alarm row: it selects the second label, clears the
 * other labels and the total view, and reports the choice to the owning adapter's listener.
 */
package com.selsatec.evafrontend.ui.adapter;

import android.view.View;

class SecondOptionClickListener implements View.OnClickListener{
    final AlarmStatisticsAdapter owner;
    final AlarmStatisticsAdapter.AlarmViewHolder holder;

    SecondOptionClickListener(AlarmStatisticsAdapter _owner , AlarmStatisticsAdapter.AlarmViewHolder _holer) {
        owner = _owner;
        holder = _holer;
    }

    @Override
    public void onClick(View v) {
        holder.item1Label.setSelected(false);
        holder.item2Label.setSelected(true);
        holder.item3Label.setSelected(false);
        holder.item4Label.setSelected(false);
        holder.totalView.setSelected(false);

        // Reports action type 2 with item1Container as sender, extra type 3 and the owner's last
        // picked time, which may still be null.
        if (owner.listener != null) {
            owner.listener.onItemAction(2, holder.item1Container, 3, owner.timeEntity);
        }
    }
}
