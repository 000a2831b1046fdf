/*
 * Fills a chart marker with the current-period and previous-period values of the ranking entry
 * under the highlighted x position. The x value is truncated to an index into the rank list, and
 * an index outside zero to count minus one leaves the marker unchanged. Both values pass through
 * the CommonUtils thousands formatting before being written to the marker's content view.
 */
package com.selsatec.evafrontend.chart;

import android.content.Context;

import com.selsatec.evafrontend.commonwrapper.chart.view.NewMarkerView;
import com.selsatec.evafrontend.entity.mainconsole.SubItemRankBean;
import com.selsatec.evafrontend.util.CommonUtils;

import java.util.List;

final class RankMarkerContent implements NewMarkerView.MarkerCallback {
    final int count;
    final List rankData;
    final Context context;
    final NewMarkerView markerView;


    RankMarkerContent(int i, List list, Context context, NewMarkerView newMarkerView) {
        this.count = i;
        this.rankData = list;
        this.context = context;
        this.markerView = newMarkerView;
    }

    @Override
    public void onContentChanged(float v, String s) {
        int index = (int) v;
        if (index < 0) {
            return;
        }
        if (index >= count) {
            return;
        }
        if (count == 0) {
            return;
        }

        String content;
        SubItemRankBean.CommonData.InnerData innerData = (SubItemRankBean.CommonData.InnerData) rankData.get(index);
        if (innerData != null) {
            String time = innerData.time;
            // a value of -99 is shown as 0
            float value = innerData.value;
            float value1 = value == -99f ? 0 : value;

            float valuePre = innerData.valuePre;
            float valuePre1 = valuePre == -99f ? 0 : valuePre;
            // Each float is turned into text by concatenation before formatting, so a value of
            // 1234 reaches formatThousands as "1234.0".
            content = "time : " + time + "\n本期:" + CommonUtils.getInstance(context).formatThousands(value1 + "") + "\n上期:" + CommonUtils.getInstance(context).formatThousands(valuePre1 + "");
        } else {
            // A null list element still shows the three labels, just with no values after them.
            content = "time : " + "\n本期:" + "\n上期:";
        }
        markerView.getTvContent().setText(content);
    }
}
