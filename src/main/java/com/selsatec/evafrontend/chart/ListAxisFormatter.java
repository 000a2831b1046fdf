/*
 * Maps an axis value to a label by truncating it to an index into the list given at construction,
 * so 2.9 picks element 2. A null or empty list, or an index outside it, yields an empty string.
 */
package com.selsatec.evafrontend.chart;

import com.github.mikephil.chart_3_0_1v.components.AxisBase;
import com.github.mikephil.chart_3_0_1v.formatter.IAxisValueFormatter;

import java.util.ArrayList;

final class ListAxisFormatter implements IAxisValueFormatter {
    final ArrayList labels;

    ListAxisFormatter(ArrayList labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        return this.labels != null && this.labels.size() > 0 && index >= 0 && index < this.labels.size() && this.labels.size() > 0 && index < this.labels.size() ? (String) this.labels.get(index) : "";
    }
}
