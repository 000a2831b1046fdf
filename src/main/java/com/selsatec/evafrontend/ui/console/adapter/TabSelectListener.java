/*
 * Switches CurveRankAdapter between its curve and ranking charts when a tab is chosen. It matches
 * the tab's label against the two fixed titles and sets the adapter's selectedTab. It also toggles
 * the holder's containers at once, without a re-bind. Then it clears the title and notifies the
 * select callback and the item callback, in that order.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsatec.evafrontend.util.LogUtils;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;

class TabSelectListener implements Indicator.OnItemSelectedListener {

    final CurveRankAdapter owner;
    final CurveRankAdapter.CurveRankHolder holder;
    final TextView titleView;
    final ScrollIndicatorView indicator;

    TabSelectListener(CurveRankAdapter owner, CurveRankAdapter.CurveRankHolder holder, TextView titleView, ScrollIndicatorView indicator) {
        this.owner = owner;
        this.holder = holder;
        this.titleView = titleView;
        this.indicator = indicator;
    }

    @Override
    public void onItemSelected(View convertView, int select, int preSelect) {
        LogUtils.logError(LogUtils.getTag(), "----选中位置--->select=" + select + "--preSelect=" + preSelect);
        // Filters out out-of-range indexes, repeats of the previous or last handled tab, and the
        // indicator's first selection, which has preSelect -1.
        if (owner.tabs != null && select >= 0 && owner.tabs.size() > 0 && select != preSelect && select < owner.tabs.size() && preSelect != -1 && owner.lastSelected != select) {
            owner.lastSelected = select;
            String label = owner.tabs.get(select);
            // The match uses contains on the strings from buildTabTitles. A label matching
            // neither, such as the empty one, leaves selectedTab and the containers unchanged but
            // still fires both callbacks.
            if (!TextUtils.isEmpty(label) && label.contains("回路曲线")) {
                owner.selectedTab = 0;
                holder.lineContainer.setVisibility(View.VISIBLE);
                holder.barContainer.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(label) && label.contains("分项排行")) {
                owner.selectedTab = 1;
                holder.lineContainer.setVisibility(View.GONE);
                holder.barContainer.setVisibility(View.VISIBLE);
            }
            titleView.setText("");
            if (owner.selectCallback != null) {
                owner.selectCallback.onChartSelected(indicator, owner.mode, select, owner.label);
            }
            if (owner.callback != null) {
                // The callback gets the new selectedTab, as code and as third argument, so the
                // host can fetch data and then call setData.
                owner.callback.onItemAction(owner.selectedTab, indicator, owner.selectedTab, owner.data);
            }
        }
    }
}
