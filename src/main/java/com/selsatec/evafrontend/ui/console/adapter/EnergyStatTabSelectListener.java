/*
 * Reacts to a tab change in EnergyStatAdapter's scroll indicator. After filtering out repeated and
 * out-of-range selections, it records the new position. It then switches the adapter's chart mode
 * and the holder's visible layout according to the tab title, and notifies the adapter's item
 * callback and data callback in that order.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.text.TextUtils;
import android.view.View;

import com.selsatec.evafrontend.util.LogUtils;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;

/**
 * tab选中回调
 */
class EnergyStatTabSelectListener implements Indicator.OnItemSelectedListener {
    final EnergyStatAdapter adapter;
    final EnergyStatAdapter.EnergyStatViewHolder holder;
    final ScrollIndicatorView indicatorView;

    EnergyStatTabSelectListener(EnergyStatAdapter adapter, EnergyStatAdapter.EnergyStatViewHolder holder, ScrollIndicatorView indicator) {

        this.adapter = adapter;
        this.holder = holder;
        this.indicatorView = indicator;
    }

    @Override
    public void onItemSelected(View view, int select, int preSelect) {

        LogUtils.logError(LogUtils.getCallerInfo(), "----选中位置--->select=" + select + "--preSelect=" + preSelect);
        // The event is ignored when there are no titles, the index is outside 0..size-1, the same
        // tab is reselected, the previous index is -1, or the tab is already stored as selected.
        // Example: with 2 titles, select 1, preSelect 0 and selectedPosition 0, the event passes
        // and the code below runs.
        if (this.adapter.tabTitles == null || select < 0 || this.adapter.tabTitles.size() <= 0 || select == preSelect || select >= this.adapter.tabTitles.size() || preSelect == -1 || this.adapter.selectedPosition == select) {
            return;
        }
        // The position is stored before the callbacks run, so a second event for the same tab is
        // dropped by the check above.
        this.adapter.selectedPosition = select;
        String title = this.adapter.tabTitles.get(select);
        // A title containing 能耗 sets mode 0 and shows the content layout; a title containing 能源
        // sets mode 1 and shows the resource layout. Any other title keeps the previous mode and
        // layouts, but both callbacks still fire.
        if (!TextUtils.isEmpty(title) && title.contains("能耗")) {
            this.adapter.chartMode = 0;
            this.holder.contentLayout.setVisibility(View.VISIBLE);
            this.holder.resourceLayout.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title) && title.contains("能源")) {
            this.adapter.chartMode = 1;
            this.holder.contentLayout.setVisibility(View.GONE);
            this.holder.resourceLayout.setVisibility(View.VISIBLE);

        }
        if (this.adapter.itemCallback != null) {
            // Reports the adapter's type and the newly selected index, with an empty string as
            // data.
            this.adapter.itemCallback.onItemData(this.indicatorView, this.adapter.type, select, "");
        }
        if (this.adapter.dataCallback != null) {
            // The chart mode is passed both as the action and as the third argument, with the
            // adapter's commonBean as payload.
            this.adapter.dataCallback.onItemAction(this.adapter.chartMode, this.indicatorView, this.adapter.chartMode, this.adapter.commonBean);
        }
    }
}
