/*
 * Formats every axis value by widening it to double and passing it to the DecimalFormat supplied
 * at construction, so that format's pattern alone decides digits and grouping.
 */
package com.selsatec.evafrontend.chart;

import com.github.mikephil.chart_3_0_1v.components.AxisBase;
import com.github.mikephil.chart_3_0_1v.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

final class DecimalAxisFormatter implements IAxisValueFormatter {
    final DecimalFormat format;

    DecimalAxisFormatter(DecimalFormat format) {
        this.format = format;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format.format((double)value);
    }
}
