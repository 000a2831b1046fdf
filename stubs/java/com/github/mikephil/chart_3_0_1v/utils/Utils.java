// Stand-in for the chart library's Utils: number formatting.
package com.github.mikephil.chart_3_0_1v.utils;

import java.text.NumberFormat;
import java.util.Locale;

public final class Utils {

    private Utils() {
    }

    /** number with exactly digits decimals, and with "," between thousands when asked. */
    public static String formatNumber(float number, int digits, boolean separateThousands) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setGroupingUsed(separateThousands);
        format.setMinimumFractionDigits(digits);
        format.setMaximumFractionDigits(digits);
        return format.format(number);
    }
}
