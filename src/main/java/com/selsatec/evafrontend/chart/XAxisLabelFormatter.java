package com.selsatec.evafrontend.chart;

import com.github.mikephil.chart_3_0_1v.components.AxisBase;
import com.github.mikephil.chart_3_0_1v.formatter.IAxisValueFormatter;

/**
 * Truncates the axis value to an index into ChartBuilder.xLabels, so 2.7 selects label 2. A null
 * list or out-of-range index gives "".
 */
final class XAxisLabelFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        if (ChartBuilder.xLabels != null && index >= 0 && index < ChartBuilder.xLabels.size()) {
            return ChartBuilder.xLabels.get(index);
        }
        return "";
    }
}
