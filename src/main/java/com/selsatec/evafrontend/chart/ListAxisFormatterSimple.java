/*
 * Converts an axis value to text by truncating it to an index into the constructor's list, so 0.9
 * reads element 0. A null list, a negative index or one at or past the size returns "".
 */
package com.selsatec.evafrontend.chart;

import com.github.mikephil.chart_3_0_1v.components.AxisBase;
import com.github.mikephil.chart_3_0_1v.formatter.IAxisValueFormatter;

import java.util.ArrayList;

final class ListAxisFormatterSimple implements IAxisValueFormatter {
    final ArrayList labels;

    ListAxisFormatterSimple(ArrayList labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        return this.labels != null && index >= 0 && index < this.labels.size() ? (String) this.labels.get(index) : "";
    }
}
