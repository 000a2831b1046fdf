/*
 * Builds the tab views for CurveRankAdapter's indicator by reading that adapter's tabs list
 * directly. The count is 0 while the list is null. Rows are inflated once, then reused and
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

class TabLabelAdapter extends Indicator.IndicatorAdapter {

    final CurveRankAdapter owner;

    TabLabelAdapter(CurveRankAdapter owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.tabs == null ? 0 : owner.tabs.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(owner.context).inflate(R.layout.layout_text_30, parent, false);
        }
        // A negative position or an empty list leaves the row unstyled. The modulo maps a position
        // such as 2 with two titles back to index 0.
        if (position >= 0 && owner.tabs.size() > 0) {
            TextView textView = (TextView) convertView.findViewById(R.id.tv_textview);
            String label = owner.tabs.get(position % owner.tabs.size());
            // Every colon is removed and the result trimmed; empty labels pass through unchanged.
            textView.setText(TextUtils.isEmpty(label) ? label : label.contains(":") ? label.replace(":", "").trim() : label);
            textView.setTextColor(owner.context.getResources().getColor(R.color.color_666666));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // 36 pixels of side padding, smaller text than CurveTabAdapter and the same layout.
            textView.setPadding(36, 0, 36, 0);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        return convertView;
    }
}
