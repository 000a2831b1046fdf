/*
 * Handles tab selection in UserCurveAdapter's indicator. A change that passes the filter is
 * recorded in the adapter's lastSelected. The title text is then cleared, and the adapter's select
 * callback and item callback are notified in that order.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;
import android.widget.TextView;

import com.selsatec.evafrontend.util.LogUtils;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;

class CurveTabSelectListener implements Indicator.OnItemSelectedListener {

    final UserCurveAdapter owner;
    final TextView titleView;
    final ScrollIndicatorView indicator;

    CurveTabSelectListener(UserCurveAdapter owner, TextView titleView, ScrollIndicatorView indicator) {
        this.owner = owner;
        this.titleView = titleView;
        this.indicator = indicator;
    }

    @Override
    public void onItemSelected(View convertView, int select, int preSelect) {
        LogUtils.logError(LogUtils.getTag(), "----选中位置--->select=" + select + "--preSelect=" + preSelect);
        // Acts only on an in-range index that differs from the previous one and from lastSelected,
        // and never when preSelect is -1, which is the indicator's first selection.
        if (owner.tabs != null && select >= 0 && owner.tabs.size() > 0 && select != preSelect && select < owner.tabs.size() && preSelect != -1 && owner.lastSelected != select) {
            owner.lastSelected = select;
            String label = owner.tabs.get(select);
            titleView.setText("");
            if (owner.selectCallback != null) {
                owner.selectCallback.onChartSelected(indicator, owner.mode, select, owner.label);
            }
            if (owner.callback != null) {
                // selectedTab is sent as both the action code and the third argument, together
                // with the adapter's current data.
                owner.callback.onItemAction(owner.selectedTab, indicator, owner.selectedTab, owner.data);
            }
        }
    }
}
