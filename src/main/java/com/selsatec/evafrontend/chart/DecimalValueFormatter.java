/*
 * Formats data-point labels with the supplied DecimalFormat, but returns an empty string for zero
 * or negative values, so those points get no visible label. For example, both 0.0 and -3.2 give
 * "".
 */
package com.selsatec.evafrontend.chart;

import com.github.mikephil.chart_3_0_1v.data.Entry;
import com.github.mikephil.chart_3_0_1v.formatter.IValueFormatter;
import com.github.mikephil.chart_3_0_1v.utils.ViewPortHandler;

import java.text.DecimalFormat;

final class DecimalValueFormatter implements IValueFormatter {
    final int precision;
    final DecimalFormat format;

    DecimalValueFormatter(int precision, DecimalFormat format) {
        this.precision = precision;
        this.format = format;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return value <= 0.0 ? "" : format.format((double)value);
    }
}
