// Stand-in for the chart library's ViewPortHandler: the area of the chart view the data is drawn in.
package com.github.mikephil.chart_3_0_1v.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    /** The data area in the chart view's pixels, as of the last draw. */
    public RectF getContentRect() {
        return contentRect;
    }
}
