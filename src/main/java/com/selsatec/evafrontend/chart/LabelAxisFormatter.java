/*
 * Turns an axis value into the String label stored at that index. It returns an empty string when
 * there is no label list or the index falls outside it.
 */
package com.selsatec.evafrontend.chart;

import com.github.mikephil.chart_3_0_1v.components.AxisBase;
import com.github.mikephil.chart_3_0_1v.formatter.IAxisValueFormatter;

import java.util.ArrayList;

/*
label is String
 */
final class LabelAxisFormatter implements IAxisValueFormatter {
    final ArrayList labels;

    LabelAxisFormatter(ArrayList chartLabels) {
        this.labels = chartLabels;
    }

    @Override
    public String getFormattedValue(float v, AxisBase axisBase) {
        String result = "";
        if (labels == null) {
            return result;
        }
        // Truncation maps 3.9 to label 3, and an element that is not a String fails the cast
        // below.
        int index = (int) v;
        if(index<0) {
            return result;
        }
        if(index>=labels.size()) {
            return result;
        }

        String t = (String) labels.get(index);
        result = t;
        return result;
    }
}
