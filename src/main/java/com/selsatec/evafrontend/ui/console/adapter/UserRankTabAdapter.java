/*
 * Builds the tab views for EnergyStatAdapter's indicator by reading its tabTitles list and context
 * directly. The count is 0 while that list is null. Rows are inflated once, then reused and
 * restyled.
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

class UserRankTabAdapter extends Indicator.IndicatorAdapter {

    final EnergyStatAdapter owner;

    UserRankTabAdapter(EnergyStatAdapter owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.tabTitles == null ? 0 : owner.tabTitles.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(owner.context).inflate(R.layout.layout_text_30, parent, false);
        }
        // A negative position or an empty list leaves the row unstyled. The modulo keeps the index
        // inside the list, so position 4 with three titles reads index 1.
        if (position >= 0 && owner.tabTitles.size() > 0) {
            TextView textView = (TextView) convertView.findViewById(R.id.tv_textview);
            String label = owner.tabTitles.get(position % owner.tabTitles.size());
            // Colons are removed and the rest trimmed; an empty label is shown unchanged.
            textView.setText(TextUtils.isEmpty(label) ? label : label.contains(":") ? label.replace(":", "").trim() : label);
            textView.setTextColor(owner.context.getResources().getColor(R.color.color_666666));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // Same 12 sp text and 36-pixel side padding as TabLabelAdapter.
            textView.setPadding(36, 0, 36, 0);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        return convertView;
    }
}
