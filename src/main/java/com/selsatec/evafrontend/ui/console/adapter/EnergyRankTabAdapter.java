/*
 * Supplies the tab title views for EnergyRankAdapter's indicator, taking the titles and the
 * context from that adapter. Each tab is an inflated title view showing the matching title with
 * its colons removed, in grey, 16sp and bold.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

import taiang.libdialog.R;

class EnergyRankTabAdapter extends Indicator.IndicatorAdapter {
    final EnergyRankAdapter adapter;

    EnergyRankTabAdapter(EnergyRankAdapter energyrankadapter) {
        super();
        adapter = energyrankadapter;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // A view is inflated only when none is recycled; a reused view is given its text and style
        // again below.
        if(view == null)
            view = LayoutInflater.from(adapter.context).inflate(R.layout.item_tab_title, viewgroup, false);
        // With an empty list or a negative index the view is returned without text or styling.
        if(i >= 0 && adapter.indicatorTitles.size() > 0) {
            TextView titleView = (TextView)view.findViewById(R.id.tab_title_text);
            // The modulo keeps the index in range when the indicator asks past the end, e.g.
            // position 5 with 3 titles shows title 2.
            String s = adapter.indicatorTitles.get(i % adapter.indicatorTitles.size());
            String s1 = s;
            if(!TextUtils.isEmpty(s))
            {
                s1 = s;
                // Colons are removed and the result is trimmed, so "Total:" becomes "Total"; null
                // or empty titles are set unchanged.
                if(s.contains(":"))
                    s1 = s.replace(":", "").trim();
            }
            titleView.setText(s1);
            titleView.setTextColor(adapter.context.getResources().getColor(R.color.color_666666));
            // Unit 2 is scaled pixels and style 1 is bold, in Android's TypedValue and Typeface
            // constants.
            titleView.setTextSize(2, 16F);
            titleView.setPadding(0, 0, 0, 0);
            titleView.setTypeface(Typeface.defaultFromStyle(1));
        }
        return view;
    }

    @Override
    public int getCount() {
        // A null title list counts as zero tabs.
        if(adapter.indicatorTitles == null)
            return 0;
        else
            return adapter.indicatorTitles.size();
    }
}
