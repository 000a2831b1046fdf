// Stand-in for the chart library's BarChart: each entry drawn as a bar (its values stacked) centred on its x.
package com.github.mikephil.chart_3_0_1v.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.chart_3_0_1v.data.BarData;
import com.github.mikephil.chart_3_0_1v.data.BarEntry;
import com.github.mikephil.chart_3_0_1v.data.DataSet;
import com.github.mikephil.chart_3_0_1v.data.Entry;

/**
 * A bar of one value takes the data set's colour for its position, a stack the colour for each
 * layer. Values are written above the bar, or just inside its top. The picked bar is darkened.
 */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws a grey column the full height of the chart behind each bar. */
    public void setDrawBarShadow(boolean draw) {
        drawBarShadow = draw;
    }

    public void setDrawValueAboveBar(boolean above) {
        drawValueAboveBar = above;
    }

    @Override
    protected float xPadding() {
        return data == null ? 0 : data.getBarWidth() / 2;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = data.getBarWidth() / 2;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < data.getDataSets().size(); i++) {
            DataSet<? extends Entry> set = data.getDataSets().get(i);
            for (int j = 0; j < set.getValues().size(); j++) {
                Entry e = set.getValues().get(j);
                float left = px(e.getX() - half);
                float right = px(e.getX() + half);
                if (drawBarShadow) {
                    paint.setColor(0xFFEEEEEE);
                    canvas.drawRect(left, content.top, right, content.bottom, paint);
                }
                float[] stack = e instanceof BarEntry ? ((BarEntry) e).getYVals() : new float[]{e.getY()};
                float base = 0;
                for (int k = 0; k < stack.length; k++) {
                    float a = py(animatedY(base));
                    float b = py(animatedY(base + stack[k]));
                    paint.setColor(set.getColor(stack.length == 1 ? j : k));
                    canvas.drawRect(left, Math.min(a, b), right, Math.max(a, b), paint);
                    base += stack[k];
                }
                float top = py(animatedY(e.getY()));
                if (highlight != null && highlight.getDataSetIndex() == i && highlight.getX() == e.getX()) {
                    paint.setColor(0x44000000);
                    float zero = py(animatedY(0));
                    canvas.drawRect(left, Math.min(top, zero), right, Math.max(top, zero), paint);
                }
                if (set.isDrawValuesEnabled() && valuesAllowed()) {
                    float y = drawValueAboveBar ? top - 3 * density : top + (set.getValueTextSize() + 2) * density;
                    drawValue(canvas, data.formatValue(e.getY(), e, i, viewPortHandler), (left + right) / 2, y, set);
                }
            }
        }
    }
}
