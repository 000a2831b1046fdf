/*
 * Builds the tab views for a SystemRunStatisticsAdapter's indicator. It takes the count and the
 * titles straight from that adapter's tabTitles list, so the tabs follow whatever the list holds
 * when they are drawn. Each tab shows its title with colons removed. Depending on keywords in the
 * title, it gets one of three background drawables and a matching colour on its line view.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsatec.evafrontend.R;
import com.shizhefei.view.indicator.Indicator;

class TabTitleAdapter extends Indicator.IndicatorAdapter {
    final SystemRunStatisticsAdapter owner;

    TabTitleAdapter(SystemRunStatisticsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.tabTitles == null ? 0 : owner.tabTitles.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(owner.context)
                    .inflate(R.layout.fault_statistics_tab_indicator_item, parent, false);
        }
        // Title lookup wraps with modulo, so position 4 over 3 titles reads title 1.
        if (position >= 0 && owner.tabTitles.size() > 0) {
            final TextView titleView = (TextView) convertView.findViewById(R.id.tab_indicator_title);
            final View itemView = convertView.findViewById(R.id.tab_line_view);
            String tabTitle = owner.tabTitles.get((position % owner.tabTitles.size()));
            // For example, "A: " becomes "A", because the colon is removed and then the result is
            // trimmed.
            if (!TextUtils.isEmpty(tabTitle) && tabTitle.contains(":")) {
                tabTitle = tabTitle.replace(":", "").trim();
            }
            titleView.setText(tabTitle);
            // The keywords are tested in order and the first match wins. A title with none of them
            // gets no background set here, so a recycled view keeps its earlier one.
            if (!TextUtils.isEmpty(tabTitle)) {
                if (tabTitle.contains("设备")) {
                    titleView.setBackgroundResource(R.drawable.fault_statistics_curve_tab_item_bg_b);
                    itemView.setBackgroundColor(owner.context.getResources().getColor(R.color.color_cc1f21));
                } else if (tabTitle.contains("传感器")) {
                    titleView.setBackgroundResource(R.drawable.fault_statistics_curve_tab_item_bg_a);
                    itemView.setBackgroundColor(owner.context.getResources().getColor(R.color.color_0ca7c9));
                } else if (tabTitle.contains("总计")) {
                    titleView.setBackgroundResource(R.drawable.fault_statistics_curve_tab_item_bg_c);
                    itemView.setBackgroundColor(owner.context.getResources().getColor(R.color.color_982dbd));
                }
            }
        }
        return convertView;
    }
}
