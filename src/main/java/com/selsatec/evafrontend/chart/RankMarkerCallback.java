/*
 * Writes a name-and-total readout into a chart marker for a ranking chart. The marker value is
 * truncated to an index into a list of SubItemRankBean.CommonData, and that element's name and
 * totalVLP are shown. A null element gives an empty name and 0.0. The text passes through
 * CommonUtils.formatThousands before reaching the marker's TextView.
 */
package com.selsatec.evafrontend.chart;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.commonwrapper.chart.view.ChartDebugLog;
import com.selsatec.evafrontend.commonwrapper.chart.view.NewMarkerView;
import com.selsatec.evafrontend.entity.mainconsole.SubItemRankBean;
import com.selsatec.evafrontend.util.CommonUtils;

import java.util.List;

final class RankMarkerCallback implements NewMarkerView.MarkerCallback {
    final int count;
    final List items;
    final Context context;
    final NewMarkerView markerView;

    RankMarkerCallback(int count, List items, Context context, NewMarkerView markerView) {
        this.count = count;
        this.items = items;
        this.context = context;
        this.markerView = markerView;
    }

    @Override
    public void onContentChanged(float value, String label) {
        int index = (int) value;
        // An out-of-range index returns before any text is set, so the marker keeps its previous
        // content. count must not exceed items.size(), or get throws.
        if (index < 0 || count == 0 || index >= count) {
            return;
        }
        String text = "";
        if (index < count) {
            ChartDebugLog.log("");
            SubItemRankBean.CommonData subBean = (SubItemRankBean.CommonData) this.items.get(index);
            String name = subBean == null ? "" : subBean.name;
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            float data = subBean == null ? 0.0F : subBean.totalVLP;
            String sData = "--";
            // Only the exact -99 marker keeps "--". Any other total, for example 1500.0, becomes
            // "1500.0" for formatThousands.
            if (data != -99.0f) {
                sData = String.valueOf(data);
            }
            text = "Name : " + name + "\nData" + CommonUtils.getInstance(this.context).formatThousands(sData);
        }
        markerView.getTvContent().setText(text);
    }
}
