/*
 * Handles a tab change in a TelemetryCurveAdapter's indicator. It writes the chosen page and a
 * derived curve index back into that panel's fields, then reports them to the panel's callback and
 * listener. tabIndex is fixed at construction and is passed on unchanged to the listener.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.util.LogUtils;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;

class AlarmTabSelectListener implements Indicator.OnItemSelectedListener {
    final TelemetryCurveAdapter panel;

    final TextView titleView;
    final ScrollIndicatorView indicator;
    final int tabIndex;

    AlarmTabSelectListener(TelemetryCurveAdapter panel, TextView titleView,
                           ScrollIndicatorView indicator, int tabIndex) {
        this.panel = panel;
        this.titleView = titleView;
        this.indicator = indicator;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onItemSelected(View select_item, int select, int preSelect) {
        LogUtils.logError(LogUtils.getCallerInfo(),
                "----选中位置--->select=" + select + "--preSelect=" + preSelect);
        // The change is ignored when the title list is missing or empty, when the index is out of
        // range, or when the same tab is reselected. It is also ignored when the previous tab is
        // -1, so no callback fires for that first selection.
        if (panel.tabTitles == null ||
                select < 0 || panel.tabTitles.size() <= 0 || select == preSelect ||
                select >= panel.tabTitles.size() || preSelect == -1) {
            return;
        }
        panel.pageIndex = select;
        String tabTitle = panel.tabTitles.get((select));
        // The checks run in order and the first match wins, so a title holding both A and B maps
        // to 1. A title matching none keeps the previous selectedIndex, and only the voltage
        // branch updates panel.title.
        if (!TextUtils.isEmpty(tabTitle) && tabTitle.contains(panel.context.getString(R.string.fault_statistics_curve_tab_title_v))) {
            panel.title = panel.context.getString(R.string.voltage_text) + "(V)";
            panel.selectedIndex = 4;
        } else if (!TextUtils.isEmpty(tabTitle) && tabTitle.contains("A")) {
            panel.selectedIndex = 1;
        } else if (!TextUtils.isEmpty(tabTitle) && tabTitle.contains("B")) {
            panel.selectedIndex = 2;
        } else if (!TextUtils.isEmpty(tabTitle) && tabTitle.equals("C")) {
            panel.selectedIndex = 3;
        }
        if (titleView != null) {
            titleView.setText("");
        }
        // Both receivers get the values just written, and each is checked for null when the event
        // fires.
        if (panel.callback != null) {
            panel.callback.onAction(indicator, panel.selectedIndex, select, panel.title);
        }
        if (panel.listener != null) {
            panel.listener.onItemAction(tabIndex, indicator, panel.selectedIndex, panel.curve);
        }
    }
}
