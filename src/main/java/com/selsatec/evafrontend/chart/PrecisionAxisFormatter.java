/*
 * Formats each axis value as a double with the DecimalFormat given at construction, so the
 * format's pattern fixes decimals and rounding. For example, a "0.00" pattern turns 3.14159 into
 * "3.14".
 */
package com.selsatec.evafrontend.chart;

import com.github.mikephil.chart_3_0_1v.components.AxisBase;
import com.github.mikephil.chart_3_0_1v.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

final class PrecisionAxisFormatter implements IAxisValueFormatter {
    final int precision;
    final DecimalFormat format;

    PrecisionAxisFormatter(int precision, DecimalFormat format) {
        this.precision = precision;
        this.format = format;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format.format((double)value);
    }
}
