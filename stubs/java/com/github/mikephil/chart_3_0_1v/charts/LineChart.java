// Stand-in for the chart library's LineChart: each data set drawn as a line through its points.
package com.github.mikephil.chart_3_0_1v.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.chart_3_0_1v.data.Entry;
import com.github.mikephil.chart_3_0_1v.data.LineData;
import com.github.mikephil.chart_3_0_1v.data.LineDataSet;

import java.util.List;

/** The picked value is marked with lines across the chart in its data set's highlight colour. */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int i = 0; i < data.getDataSets().size(); i++) {
            LineDataSet set = (LineDataSet) data.getDataSets().get(i);
            List<Entry> values = set.getValues();
            int count = visibleCount(values.size());
            Path path = new Path();
            for (int j = 0; j < count; j++) {
                Entry e = values.get(j);
                if (j == 0) {
                    path.moveTo(px(e.getX()), py(animatedY(e.getY())));
                } else {
                    path.lineTo(px(e.getX()), py(animatedY(e.getY())));
                }
            }
            // Draws straight segments in the set's first colour only, while MPAndroidChart can
            // also draw cubic curves, a filled area and a colour per segment.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor(0));
            paint.setStrokeWidth(set.getLineWidth() * density);
            paint.setPathEffect(set.getDashPathEffect());
            canvas.drawPath(path, paint);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            for (int j = 0; j < count; j++) {
                Entry e = values.get(j);
                float x = px(e.getX());
                float y = py(animatedY(e.getY()));
                if (set.isDrawCirclesEnabled()) {
                    float radius = set.getCircleSize() * density;
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, radius, paint);
                    if (set.isDrawCircleHoleEnabled()) {
                        // The hole here is always white at half the circle's radius, while the
                        // library takes its colour and radius from the data set.
                        paint.setColor(0xFFFFFFFF);
                        canvas.drawCircle(x, y, radius / 2, paint);
                    }
                }
                if (set.isDrawValuesEnabled() && valuesAllowed()) {
                    drawValue(canvas, data.formatValue(e.getY(), e, i, viewPortHandler), x, y - 5 * density, set);
                }
            }
        }
        if (highlight != null && highlightedEntry() != null) {
            LineDataSet set = (LineDataSet) data.getDataSets().get(highlight.getDataSetIndex());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(set.getHighLightColor());
            paint.setPathEffect(set.getDashPathEffectHighlight());
            float x = px(highlight.getX());
            float y = py(highlight.getY());
            canvas.drawLine(x, content.top, x, content.bottom, paint);
            canvas.drawLine(content.left, y, content.right, y, paint);
            paint.setPathEffect(null);
        }
    }
}
