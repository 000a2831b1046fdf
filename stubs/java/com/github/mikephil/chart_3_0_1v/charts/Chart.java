// Stand-in for the chart library's Chart: a View that keeps its data, legend, description and marker and draws them.
package com.github.mikephil.chart_3_0_1v.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.chart_3_0_1v.animation.Easing;
import com.github.mikephil.chart_3_0_1v.components.Description;
import com.github.mikephil.chart_3_0_1v.components.Legend;
import com.github.mikephil.chart_3_0_1v.components.MarkerView;
import com.github.mikephil.chart_3_0_1v.data.ChartData;
import com.github.mikephil.chart_3_0_1v.data.DataSet;
import com.github.mikephil.chart_3_0_1v.data.Entry;
import com.github.mikephil.chart_3_0_1v.highlight.Highlight;
import com.github.mikephil.chart_3_0_1v.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * With no entries the view shows the no-data text. Otherwise it draws the legend, then the chart
 * in the room left (drawChart), then the description. A tap picks the value under it (a second
 * tap on it drops it); the animations grow the drawing along x or y from nothing.
 */
public abstract class Chart<T extends ChartData> extends View {
    protected T data;
    protected Highlight highlight;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected final float density;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private MarkerView marker;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        this.data = data;
        highlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return data;
    }

    public void clear() {
        data = null;
        highlight = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    protected MarkerView getMarker() {
        return marker;
    }

    /** Picks the first of the given values, or none for null or empty. */
    public void highlightValues(Highlight[] highlights) {
        // The library keeps and draws every highlight in the array, while this stub keeps only the
        // first one and ignores the rest.
        highlight = highlights == null || highlights.length == 0 ? null : highlights[0];
        invalidate();
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        animate(true, durationMillis, easing);
    }

    public void animateY(int durationMillis) {
        animate(false, durationMillis, null);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animate(false, durationMillis, easing);
    }

    private void animate(final boolean alongX, int durationMillis, TimeInterpolator easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing != null ? easing : new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (alongX) {
                    phaseX = (Float) animation.getAnimatedValue();
                } else {
                    phaseY = (Float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }

    /** Draws the data into area, the room the legend left. */
    protected abstract void drawChart(Canvas canvas, RectF area);

    /** The value at (x, y) in the view, or null. */
    protected abstract Highlight pick(float x, float y);

    /** The legend's labels and colours: one per data set. */
    protected void legendEntries(List<String> labels, List<Integer> colors) {
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor(0));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(0xFF666666);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        RectF area = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        List<String> labels = new ArrayList<String>();
        List<Integer> colors = new ArrayList<Integer>();
        legendEntries(labels, colors);
        drawChart(canvas, legend.draw(canvas, area, labels, colors, density));
        if (description != null) {
            description.draw(canvas, getWidth(), getHeight(), density);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Highlight picked = pick(event.getX(), event.getY());
            boolean same = picked != null && highlight != null && picked.getX() == highlight.getX()
                    && picked.getDataSetIndex() == highlight.getDataSetIndex();
            highlight = same ? null : picked;
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
