// Stand-in for the chart library's MarkerView: a view from a layout that the chart draws at the picked value.
package com.github.mikephil.chart_3_0_1v.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.chart_3_0_1v.charts.Chart;
import com.github.mikephil.chart_3_0_1v.data.Entry;
import com.github.mikephil.chart_3_0_1v.highlight.Highlight;
import com.github.mikephil.chart_3_0_1v.utils.MPPointF;

/**
 * Subclasses fill the layout's views in refreshContent, then call super, which sizes the marker.
 * It is drawn with its getOffset() from the picked point, or with getOffsetRight() where it would
 * run past the right edge of the chart it was given.
 */
public class MarkerView extends RelativeLayout {
    private Chart<?> chart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public MPPointF getOffset() {
        return new MPPointF(-getWidth() / 2f, -getHeight());
    }

    public MPPointF getOffsetRight() {
        return new MPPointF(-getWidth(), -getHeight());
    }

    public void refreshContent(Entry e, Highlight highlight) {
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setChartView(Chart<?> chart) {
        this.chart = chart;
    }

    /** Draws the marker for the point (posX, posY) of the chart's canvas. */
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = chart != null && posX + getWidth() > chart.getWidth() ? getOffsetRight() : getOffset();
        int saved = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
