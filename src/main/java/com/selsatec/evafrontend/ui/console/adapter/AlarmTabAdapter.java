/*
 * Supplies the tab views for a scrolling indicator from the tab titles held by a
 * TelemetryCurveAdapter. It reads that panel's titles and context directly, so the tab count
 * follows the panel's current list. Each tab shows its title with colons removed, in a fixed bold
 * 12sp grey style with 30px side padding.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

import taiang.libdialog.R;

class AlarmTabAdapter extends Indicator.IndicatorAdapter {
    final TelemetryCurveAdapter panel;

    AlarmTabAdapter(TelemetryCurveAdapter panel) {
        this.panel = panel;
    }

    @Override
    public int getCount() {
        return panel.tabTitles == null ? 0 : panel.tabTitles.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled tab view is reused, and a view is inflated only when convertView is null.
        if (convertView == null) {
            convertView = LayoutInflater.from(panel.context)
                    .inflate(com.selsatec.evafrontend.R.layout.console_curve_tab_indicator_item,
                            parent, false);
        }
        if (position >= 0 && panel.tabTitles.size() > 0) {
            final TextView textView = (TextView) convertView.findViewById(com.selsatec.evafrontend.R.id.tab_title);
            // The modulo wraps an index past the end back into range. For example, position 5 with
            // 3 titles shows title 2.
            String tabTitle = panel.tabTitles.get((position % panel.tabTitles.size()));
            if (!TextUtils.isEmpty(tabTitle) && tabTitle.contains(":")) {
                tabTitle = tabTitle.replace(":", "").trim();
            }
            textView.setText(tabTitle);
            textView.setTextColor(panel.context.getResources().getColor(R.color.color_666666));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            textView.setPadding(30, 0, 30, 0);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setText(tabTitle);
        }
        return convertView;
    }
}
