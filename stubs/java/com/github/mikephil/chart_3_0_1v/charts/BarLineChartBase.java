// Stand-in for the chart library's BarLineChartBase: a chart on x and y axes, with labels and grid lines.
package com.github.mikephil.chart_3_0_1v.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.chart_3_0_1v.components.MarkerView;
import com.github.mikephil.chart_3_0_1v.components.XAxis;
import com.github.mikephil.chart_3_0_1v.components.YAxis;
import com.github.mikephil.chart_3_0_1v.data.ChartData;
import com.github.mikephil.chart_3_0_1v.data.DataSet;
import com.github.mikephil.chart_3_0_1v.data.Entry;
import com.github.mikephil.chart_3_0_1v.highlight.Highlight;

import java.util.List;

/**
 * The y range comes from the left axis (also used by the right one). Labels go left (and right)
 * of the data area and below it. The picked value gets the marker, if one is set. This stand-in
 * neither drags nor zooms, so those switches change nothing.
 */
public abstract class BarLineChartBase<T extends ChartData> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;
    private int gridBackgroundColor = 0xFFF0F0F0;
    private int maxVisibleValueCount = 100;
    protected final RectF content = viewPortHandler.getContentRect();
    protected float xMin;
    protected float xMax;
    protected float yMin;
    protected float yMax;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    /** Values are written on the chart only while it has no more entries than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /** Borders are only drawn when turned on, which nothing does, so the width changes nothing. */
    public void setBorderWidth(float width) {
    }

    /** Room kept beyond the first and last x, in x units. */
    protected float xPadding() {
        return 0;
    }

    protected abstract void drawData(Canvas canvas);

    protected float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    /** y as drawn while an animation along y runs: growing from 0 (or the nearest end of the axis). */
    protected float animatedY(float y) {
        float base = Math.max(yMin, Math.min(yMax, 0));
        return base + (y - base) * phaseY;
    }

    /** How many of count entries are drawn while an animation along x runs. */
    protected int visibleCount(int count) {
        return (int) Math.ceil(count * phaseX);
    }

    protected boolean valuesAllowed() {
        // The library draws values only while the entry count is strictly below the limit times
        // the zoom scale, while this stub has no zoom and also draws them when the count equals
        // the limit.
        return data.getEntryCount() <= maxVisibleValueCount;
    }

    protected void drawValue(Canvas canvas, String text, float x, float y, DataSet<?> set) {
        if (text == null || text.length() == 0) {
            return;
        }
        Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(set.getValueTextColor());
        valuePaint.setTextSize(set.getValueTextSize() * density);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y, valuePaint);
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        xMin = data.getXMin() - xPadding();
        xMax = data.getXMax() + xPadding();
        if (xMax <= xMin) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        float[] range = axisLeft.range(data.getYMin(), data.getYMax());
        yMin = range[0];
        yMax = range[1];
        float[] yLabels = axisLeft.labelPositions(yMin, yMax);
        float[] xLabels = xAxis.labelPositions(data.getXMin(), data.getXMax());
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        float gap = 4 * density;
        float left = area.left + labelWidth(axisLeft, yLabels, text, gap);
        float right = area.right - labelWidth(axisRight, yLabels, text, gap);
        text.setTextSize(xAxis.getTextSize() * density);
        float xLabelHeight = xAxis.isEnabled() ? text.getFontSpacing() + gap : 0;
        content.set(left, area.top + gap * 2, right, area.bottom - xLabelHeight);
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(0xFFDDDDDD);
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            for (float y : yLabels) {
                canvas.drawLine(content.left, py(y), content.right, py(y), paint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float x : xLabels) {
                canvas.drawLine(px(x), content.top, px(x), content.bottom, paint);
            }
        }
        paint.setColor(0xFF999999);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        if (axisLeft.isEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        drawYLabels(canvas, axisLeft, yLabels, text, content.left - gap, Paint.Align.RIGHT);
        drawYLabels(canvas, axisRight, yLabels, text, content.right + gap, Paint.Align.LEFT);
        if (xAxis.isEnabled()) {
            text.setTextSize(xAxis.getTextSize() * density);
            text.setColor(xAxis.getTextColor());
            text.setTextAlign(Paint.Align.LEFT);
            for (float x : xLabels) {
                String label = xAxis.getFormattedLabel(x);
                float width = text.measureText(label);
                float start = px(x) - width / 2;
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    start = Math.max(0, Math.min(getWidth() - width, start));
                }
                canvas.drawText(label, start, content.bottom + gap - text.ascent(), text);
            }
        }
        int saved = canvas.save();
        canvas.clipRect(content.left, area.top, content.right, content.bottom);
        drawData(canvas);
        canvas.restoreToCount(saved);
        MarkerView marker = getMarker();
        Entry picked = highlight == null ? null : highlightedEntry();
        if (marker != null && picked != null) {
            marker.refreshContent(picked, highlight);
            marker.draw(canvas, px(picked.getX()), py(picked.getY()));
        }
    }

    private float labelWidth(YAxis axis, float[] labels, Paint text, float gap) {
        if (!axis.isEnabled()) {
            return 0;
        }
        text.setTextSize(axis.getTextSize() * density);
        float width = 0;
        for (float y : labels) {
            width = Math.max(width, text.measureText(axis.getFormattedLabel(y)));
        }
        return width + 2 * gap;
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float[] labels, Paint text, float x, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        text.setTextSize(axis.getTextSize() * density);
        text.setColor(axis.getTextColor());
        text.setTextAlign(align);
        for (float y : labels) {
            canvas.drawText(axis.getFormattedLabel(y), x, py(y) - (text.ascent() + text.descent()) / 2, text);
        }
    }

    /** The entry the highlight stands for, or null if the data no longer holds it. */
    protected Entry highlightedEntry() {
        List<DataSet<? extends Entry>> sets = data.getDataSets();
        if (highlight.getDataSetIndex() >= sets.size()) {
            return null;
        }
        for (Entry e : sets.get(highlight.getDataSetIndex()).getValues()) {
            if (e.getX() == highlight.getX() && e.getY() == highlight.getY()) {
                return e;
            }
        }
        return null;
    }

    /** The entry nearest to x on screen; among equally near ones, the one nearest to y. */
    @Override
    protected Highlight pick(float x, float y) {
        if (!content.contains(x, y)) {
            return null;
        }
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        List<DataSet<? extends Entry>> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            for (Entry e : sets.get(i).getValues()) {
                float dx = Math.abs(px(e.getX()) - x);
                float dy = Math.abs(py(e.getY()) - y);
                if (dx < bestDx - 1 || (dx <= bestDx + 1 && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }
}
