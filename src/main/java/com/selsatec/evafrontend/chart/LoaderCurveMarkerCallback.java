/*
 * Fills a chart marker with a two-series readout for the point under it. The marker value is
 * truncated to an index into curves, whose element is a LoaderCurveBean holding value and
 * valuePre. Both numbers pass through CommonUtils.formatThousands and are labelled 本周 and 上周 under
 * the bean's date. Indices outside zero to count minus one leave the marker text as it was.
 */
package com.selsatec.evafrontend.chart;

import android.content.Context;

import com.selsatec.evafrontend.commonwrapper.chart.view.NewMarkerView;
import com.selsatec.evafrontend.entity.mainconsole.TelemetryCurveBean;
import com.selsatec.evafrontend.util.CommonUtils;

import java.util.List;

final class LoaderCurveMarkerCallback implements NewMarkerView.MarkerCallback {
    final int count;
    final List curves;
    final Context context;
    final NewMarkerView markerView;

    LoaderCurveMarkerCallback(int count, List curves, Context context, NewMarkerView markerView) {
        this.count = count;
        this.curves = curves;
        this.context = context;
        this.markerView = markerView;
    }

    @Override
    public void onContentChanged(float value, String label) {
        int index = (int) value;
        String text = "";
        if (index >= 0 && index < count && count != 0) {
            TelemetryCurveBean.LoaderCurveBean tCurBean = (TelemetryCurveBean.LoaderCurveBean) this.curves.get(index);
            float vCur = 0.0f;
            float vPre = 0.0f;
            if (tCurBean != null) {
                vCur = tCurBean.value;
                vPre = tCurBean.valuePre;
                // Here a -99 reading becomes 0 instead of "--". For example, value -99 with
                // valuePre 5.0 hands "0.0" and "5.0" to formatThousands.
                if (vCur == -99.0f)
                    vCur = 0.0F;

                if (tCurBean.valuePre == -99.0f)
                    vPre = 0.0F;

                text = "time : " + tCurBean.date + "\n本周:" + CommonUtils.getInstance(this.context).formatThousands(vCur + "") + "\n上周:" + CommonUtils.getInstance(this.context).formatThousands(vPre + "");
            } else {
                text = "time : \n本周:\n上周:";
            }
            markerView.getTvContent().setText(text);
        }
        return;
    }
}
