package com.selsatec.evafrontend.chart;

import com.github.mikephil.chart_3_0_1v.components.AxisBase;
import com.github.mikephil.chart_3_0_1v.formatter.IAxisValueFormatter;

/**
 * Truncates the axis value to an index into ChartHelper.xLabels, so 2.7 selects label 2. A null
 * list or out-of-range index gives "".
 */
final class XAxisLabelFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        if (ChartHelper.xLabels != null && index >= 0 && index < ChartHelper.xLabels.size()) {
            return (String) ChartHelper.xLabels.get(index);
        }
        return "";
    }
}
