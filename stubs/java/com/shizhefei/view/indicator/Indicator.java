// Stand-in for ViewPagerIndicator's Indicator: the adapter and selection listener types of a tab strip.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

public interface Indicator {

    /** Makes the tab views; the strip asks once per tab when the adapter is set. */
    abstract class IndicatorAdapter {
        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);
    }

    interface OnItemSelectedListener {
        /** preSelect is the tab selected before, or -1 when none was. */
        void onItemSelected(View selectItemView, int select, int preSelect);
    }
}
