/*
 * Reacts to a tab selection in the scroll indicator. It records the new index on the owning
 * adapter, derives a chart type from the tab's title and clears the title view. It then notifies
 * the adapter's tab-select listener and select callback, each only if set. All state is written to
 * the owner, so later callbacks and readers see the new selection.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.util.LogUtils;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;

class SystemRunTabSelectListener implements Indicator.OnItemSelectedListener {
    final SystemRunStatisticsAdapter owner;

    final TextView titleView;
    final ScrollIndicatorView indicator;

    SystemRunTabSelectListener(SystemRunStatisticsAdapter owner, TextView titleView,
                       ScrollIndicatorView indicator) {
        this.owner = owner;
        this.titleView = titleView;
        this.indicator = indicator;
    }

    @Override
    public void onItemSelected(View select_item, int select, int preSelect) {
        LogUtils.logError(LogUtils.getCallerInfo(),
                "----选中位置--->select=" + select + "--preSelect=" + preSelect);
        // Returns before any state changes when titles are missing or empty, the index is negative
        // or at least the title count, the index did not change, preSelect is -1, or the adapter
        // already holds this index; for example, select 3 with three titles stops here.
        if (owner.tabTitles == null ||
                select < 0 || owner.tabTitles.size() <= 0 || select == preSelect ||
                select >= owner.tabTitles.size() || preSelect == -1 || owner.selectedIndex == select) {
            return;
        }
        owner.selectedIndex = select;
        String tabTitle = owner.tabTitles.get((select));

        // Only the voltage tab also sets chartTitle; the other branches keep the previous
        // chartTitle, and a title matching no branch keeps the previous chartType as well.
        if (!TextUtils.isEmpty(tabTitle) && tabTitle.equals(owner.context.getString(R.string.fault_statistics_curve_tab_title_v))) {
            owner.chartTitle = owner.context.getString(R.string.voltage_text) + "(V)";
            owner.chartType = 104;
        } else if (!TextUtils.isEmpty(tabTitle) && tabTitle.contains("设备")) {
            owner.chartType = 4;
        } else if (!TextUtils.isEmpty(tabTitle) && tabTitle.contains("传感器")) {
            owner.chartType = 5;
        } else if (!TextUtils.isEmpty(tabTitle) && tabTitle.equals("总计")) {
            owner.chartType = 0;
        }
        titleView.setText("");
        if (owner.tabSelectListener != null) {
            owner.tabSelectListener.onSelected(indicator, owner.chartType, select, owner.chartTitle);
        }
        if (owner.selectCallback != null) {
            owner.selectCallback.onItemAction(1, indicator,
                    owner.chartType, owner.pickedTime);
        }
    }
}
