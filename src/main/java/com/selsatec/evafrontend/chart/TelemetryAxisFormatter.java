/*
 * Gives chart axis values their labels through the DecimalFormat supplied at construction. For
 * example, the pattern "#,##0" shows 12345.6f as "12,346".
 */
package com.selsatec.evafrontend.chart;

import com.github.mikephil.chart_3_0_1v.components.AxisBase;
import com.github.mikephil.chart_3_0_1v.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

final class TelemetryAxisFormatter implements IAxisValueFormatter {
    final int precision;
    final DecimalFormat format;

    TelemetryAxisFormatter(int i, DecimalFormat decimalFormat) {
        this.precision = i;
        this.format = decimalFormat;
    }

    /**
     * The axis argument is never read, so the text comes from v and the stored format alone.
     */
    @Override
    public String getFormattedValue(float v, AxisBase axis) {
        int fullDigits = precision;

        return format.format(v);
    }
}
