/*
 * Logs every indicator selection with its new and previous index. It records the new index in the
 * adapter's flag field only when the change passes every check.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

import com.selsatec.evafrontend.util.LogUtils;
import com.shizhefei.view.indicator.Indicator;

class TabItemSelectedListener implements Indicator.OnItemSelectedListener {
    final EnergyRankAdapter adapter;

    TabItemSelectedListener(EnergyRankAdapter energyrankadapter) {
        adapter = energyrankadapter;
    }

    @Override
    public void onItemSelected(View view, int i, int j) {
        LogUtils.logError(LogUtils.getCallerInfo(), (new StringBuilder()).append("----\u9009\u4e2d\u4f4d\u7f6e--->select=").append(i).append("--").append("preSelect=").append(j).toString());
        // Example: with three titles and flag 1, selecting 2 from 1 sets flag to 2. Reselecting
        // the same index, a previous index of -1, an out-of-range index or one equal to flag
        // changes nothing.
        if(adapter.indicatorTitles != null && i >= 0 && adapter.indicatorTitles.size() > 0 && i != j && i < adapter.indicatorTitles.size() && j != -1 && adapter.flag != i) {
            adapter.flag = i;
            String title = adapter.indicatorTitles.get(i);
        }
    }
}
