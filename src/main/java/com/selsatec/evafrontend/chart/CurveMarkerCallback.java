/*
 * Fills a chart marker's text with the reading under the cursor. The marker value is truncated to
 * an index into the curves list, whose element is a TelemetryCurveBean.CurveBean. Its five
 * readings are rounded through CommonUtils unless they hold the -99 marker. phaseType and dataType
 * then pick one of them to show as a labelled, thousands-formatted value under the bean's time.
 * The constructor fixes all state, so every marker move uses the same list, count and selection.
 */
package com.selsatec.evafrontend.chart;

import android.content.Context;

import com.selsatec.evafrontend.commonwrapper.chart.view.NewMarkerView;
import com.selsatec.evafrontend.entity.mainconsole.TelemetryCurveBean;
import com.selsatec.evafrontend.util.CommonUtils;

import java.util.List;

final class CurveMarkerCallback implements NewMarkerView.MarkerCallback {
    /**
     * Upper bound for the index check. It must not exceed curves.size(), because only count, not
     * the list, is checked before curves.get.
     */
    final int count;
    /**
     * When true, an in-range marker move returns before building any text, so the marker keeps the
     * text it already had.
     */
    final boolean hideDetails;
    final List curves;
    final Context context;
    final int phaseType;
    final int dataType;
    final NewMarkerView markerView;

    CurveMarkerCallback(int count, boolean hideDetails, List curves, Context context, int phaseType, int dataType, NewMarkerView markerView) {
        this.count = count;
        this.hideDetails = hideDetails;
        this.curves = curves;
        this.context = context;
        this.phaseType = phaseType;
        this.dataType = dataType;
        this.markerView = markerView;
    }

    @Override
    public void onContentChanged(float value, String label) {
        // The cast truncates toward zero: 3.8 gives index 3, and -0.4 gives 0, which still passes
        // the range check.
        int index = (int) value;
        String text = "";
        // Out-of-range positions skip the setText call, leaving the previous marker text in place.
        if (index >= 0 && index < count && count != 0) {
            if (hideDetails) {
                return;
            }
            // The list is raw, so an element of another type fails here with a ClassCastException.
            TelemetryCurveBean.CurveBean tCurBean = (TelemetryCurveBean.CurveBean) curves.get(index);
            float f1 = 0.0f;
            float f2 = 0.0f;
            float f3 = 0.0f;
            float f4 = 0.0f;
            float f5 = 0.0f;
            if (tCurBean != null) {
                // Each reading that is not exactly -99 goes through roundFloat with argument 1.
                // The -99 marker is copied unchanged so the label step can still recognise it.
                float vMaxA = tCurBean.A;
                float vMaxB = tCurBean.B;
                float vMaxC = tCurBean.C;
                float vMaxD = tCurBean.D;
                float vMaxData = tCurBean.value;
                // -99 marks a missing reading
                if (vMaxA == -99.0f) f1 = -99.0f;
                else
                    f1 = CommonUtils.getInstance(this.context).roundFloat(tCurBean.A, 1);
                if (tCurBean.B == -99.0f)
                    f2 = -99.0f;
                else
                    f2 = CommonUtils.getInstance(this.context).roundFloat(tCurBean.B, 1);
                if (tCurBean.C == -99.0f)
                    f3 = -99.0f;
                else
                    f3 = CommonUtils.getInstance(this.context).roundFloat(tCurBean.C, 1);
                if (tCurBean.D == -99.0f)
                    f4 = -99.0f;
                else
                    f4 = CommonUtils.getInstance(this.context).roundFloat(tCurBean.D, 1);
                if (tCurBean.value == -99.0f)
                    f5 = -99.0f;
                else
                    f5 = CommonUtils.getInstance(this.context).roundFloat(tCurBean.value, 1);

                // A -99 reading keeps its -99 marker at this point, so it shows as "--" rather
                // than 0.
                String s1 = "";
                String s2 = "--";
                // phaseType 1 shows A, B, C or the 环境值 reading for dataType 1 to 4, phaseType 2
                // always shows value, and phaseTypes 10 and 11 cover dataType 1 to 3 only. Any
                // other pair leaves s1 empty, so only the time line appears.
                switch (this.phaseType) {
                    case 1:
                        switch (this.dataType) {
                            case 1:
                                s1 = "A:" + (f1 != -99.0f ? CommonUtils.getInstance(this.context).formatThousands(f1 + "") : s2);
                                break;
                            case 2:
                                s1 = "B:" + (f2 != -99.0f ? CommonUtils.getInstance(this.context).formatThousands(f2 + "") : s2);
                                break;
                            case 3:
                                s1 = "C:" + (f3 != -99.0f ? CommonUtils.getInstance(this.context).formatThousands(f3 + "") : s2);
                                break;
                            case 4:
                                s1 = "环境值:" + (f4 != -99.0f ? CommonUtils.getInstance(this.context).formatThousands(f4 + "") : s2);
                                break;
                        }
                        break;
                    case 2:
                        s1 = "Data:" + (f5 != -99.0f ? CommonUtils.getInstance(this.context).formatThousands(f5 + "") : "--");
                        break;
                    case 10:
                    case 11:
                        switch (this.dataType) {
                            case 1:
                                s1 = "A:" + (f1 != -99.0f ? CommonUtils.getInstance(this.context).formatThousands(f1 + "") : s2);
                                break;
                            case 2:
                                s1 = "B:" + (f2 != -99.0f ? CommonUtils.getInstance(this.context).formatThousands(f2 + "") : s2);
                                break;
                            case 3:
                                s1 = "C:" + (f3 != -99.0f ? CommonUtils.getInstance(this.context).formatThousands(f3 + "") : s2);
                                break;
                        }
                        break;
                }

                // The time line always comes first, with the chosen label on the second line.
                text = "time : " + tCurBean.time + "\n" + s1;
            } else {
                // A null element still overwrites the marker, with bare A, B and C labels and no
                // values.
                text = "time : \nA:\nB:\nC:";
            }
            markerView.getTvContent().setText(text);
        }
        return;
    }
}
