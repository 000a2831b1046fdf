// Stand-in for the chart library's PieChart: the entries drawn as slices of a pie or a ring, with their labels and values.
package com.github.mikephil.chart_3_0_1v.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.chart_3_0_1v.data.PieData;
import com.github.mikephil.chart_3_0_1v.data.PieDataSet;
import com.github.mikephil.chart_3_0_1v.data.PieEntry;
import com.github.mikephil.chart_3_0_1v.highlight.Highlight;

import java.util.List;

/**
 * Slices run clockwise from the rotation angle. Values go through the data's formatter, as
 * percentages of the total when percent values are on. Radii are in percent of the pie's radius,
 * sizes and offsets in dp. A tapped slice moves out by the selection shift. The pie does not turn
 * under the finger here, so rotation and friction change nothing. A marker is not drawn on a pie.
 */
public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private final RectF extraOffsets = new RectF();
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int transparentCircleColor = 0xFFFFFFFF;
    private int transparentCircleAlpha = 100;
    private boolean drawCenterText = true;
    private String centerText = "";
    private int centerTextColor = 0xFF000000;
    private float centerTextSize = 12f;
    private float rotationAngle = 270f;
    private boolean highlightPerTap = true;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = 0xFFFFFFFF;
    private float entryLabelTextSize = 13f;
    private float centerX;
    private float centerY;
    private float radius;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }

    public void setExtraOffsets(float left, float top, float right, float bottom) { extraOffsets.set(left, top, right, bottom); }

    public void setDragDecelerationFrictionCoef(float coefficient) { }

    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }

    public void setHoleRadius(float percent) { holeRadius = percent; }

    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }

    public void setTransparentCircleColor(int color) { transparentCircleColor = color; }

    public void setTransparentCircleAlpha(int alpha) { transparentCircleAlpha = alpha; }

    public void setDrawCenterText(boolean enabled) { drawCenterText = enabled; }

    public void setCenterText(String text) { centerText = text; }

    public void setCenterTextColor(int color) { centerTextColor = color; }

    public void setCenterTextSize(float size) { centerTextSize = size; }

    public void setRotationAngle(float angle) { rotationAngle = angle; }

    public void setRotationEnabled(boolean enabled) { }

    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }

    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }

    public void setEntryLabelColor(int color) { entryLabelColor = color; }

    public void setEntryLabelTextSize(float size) { entryLabelTextSize = size; }

    @Override
    protected void legendEntries(List<String> labels, List<Integer> colors) {
        PieDataSet set = data.getDataSet();
        for (int i = 0; i < set.getValues().size(); i++) {
            labels.add(set.getValues().get(i).getLabel());
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        RectF room = new RectF(area.left + extraOffsets.left * density, area.top + extraOffsets.top * density,
                area.right - extraOffsets.right * density, area.bottom - extraOffsets.bottom * density);
        PieDataSet set = data.getDataSet();
        List<PieEntry> values = set.getValues();
        boolean outside = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
                || set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        centerX = room.centerX();
        centerY = room.centerY();
        radius = Math.min(room.width(), room.height()) / 2 * (outside ? 0.65f : 0.95f);
        float total = 0;
        for (PieEntry e : values) {
            total += Math.abs(e.getY());
        }
        if (radius <= 0 || total == 0) {
            return;
        }
        float angle = rotationAngle;
        for (int j = 0; j < values.size(); j++) {
            float sweep = 360f * Math.abs(values.get(j).getY()) / total * phaseY;
            double mid = Math.toRadians(angle + sweep / 2);
            float shift = highlight != null && (int) highlight.getX() == j ? set.getSelectionShift() * density : 0;
            RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            // This stub moves the picked slice outward along its middle angle by the selection
            // shift, while the library keeps the slice in place and draws it with a radius larger
            // by that shift.
            oval.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(j));
            canvas.drawArc(oval, angle, sweep, true, paint);
            // This stub marks the slice space by stroking white borders over the slices, while the
            // library cuts real gaps of that width between them.
            if (set.getSliceSpace() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(set.getSliceSpace() * density);
                paint.setColor(0xFFFFFFFF);
                canvas.drawArc(oval, angle, sweep, true, paint);
            }
            angle += sweep;
        }
        paint.setStyle(Paint.Style.FILL);
        if (drawHole && holeRadius > 0) {
            if (transparentCircleRadius > holeRadius) {
                paint.setColor(transparentCircleColor);
                paint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100, paint);
            }
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100, paint);
        }
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextAlign(Paint.Align.CENTER);
        if (drawCenterText && centerText != null && centerText.length() > 0) {
            text.setColor(centerTextColor);
            text.setTextSize(centerTextSize * density);
            canvas.drawText(centerText, centerX, centerY - (text.ascent() + text.descent()) / 2, text);
        }
        drawTexts(canvas, set, values, total, text);
    }

    private void drawTexts(Canvas canvas, PieDataSet set, List<PieEntry> values, float total, Paint text) {
        float inner = drawHole ? radius * (1 + holeRadius / 100) / 2 : radius * 0.65f;
        float angle = rotationAngle;
        for (int j = 0; j < values.size(); j++) {
            PieEntry e = values.get(j);
            float sweep = 360f * Math.abs(e.getY()) / total * phaseY;
            double mid = Math.toRadians(angle + sweep / 2);
            angle += sweep;
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            String value = set.isDrawValuesEnabled()
                    ? data.formatValue(usePercentValues ? Math.abs(e.getY()) / total * 100 : e.getY(), e, 0, viewPortHandler) : "";
            String label = drawEntryLabels && e.getLabel() != null ? e.getLabel() : "";
            boolean labelOut = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
            boolean valueOut = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
            float x = centerX + cos * inner;
            float y = centerY + sin * inner;
            text.setTextAlign(Paint.Align.CENTER);
            if (!labelOut && label.length() > 0) {
                text.setColor(entryLabelColor);
                text.setTextSize(entryLabelTextSize * density);
                canvas.drawText(label, x, y, text);
                y += text.getFontSpacing();
            }
            if (!valueOut && value.length() > 0) {
                text.setColor(set.getValueTextColor());
                text.setTextSize(set.getValueTextSize() * density);
                canvas.drawText(value, x, y, text);
            }
            String out = ((labelOut ? label : "") + " " + (valueOut ? value : "")).trim();
            if (out.length() > 0) {
                float bendX = centerX + cos * radius * (1 + set.getValueLinePart1Length());
                float bendY = centerY + sin * radius * (1 + set.getValueLinePart1Length());
                float endX = bendX + (cos >= 0 ? 1 : -1) * radius * set.getValueLinePart2Length();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(density);
                paint.setColor(set.getValueLineColor());
                canvas.drawLine(centerX + cos * radius, centerY + sin * radius, bendX, bendY, paint);
                canvas.drawLine(bendX, bendY, endX, bendY, paint);
                text.setColor(set.getValueTextColor());
                text.setTextSize(set.getValueTextSize() * density);
                text.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(out, endX + (cos >= 0 ? 2 : -2) * density, bendY - (text.ascent() + text.descent()) / 2, text);
            }
        }
    }

    /** The slice under (x, y), as a highlight whose x is the slice's index. */
    @Override
    protected Highlight pick(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        if (!highlightPerTap || radius <= 0 || dx * dx + dy * dy > radius * radius) {
            return null;
        }
        List<PieEntry> values = data.getDataSet().getValues();
        float total = 0;
        for (PieEntry e : values) {
            total += Math.abs(e.getY());
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle;
        angle = ((angle % 360) + 360) % 360;
        float start = 0;
        for (int j = 0; j < values.size(); j++) {
            start += 360f * Math.abs(values.get(j).getY()) / total;
            if (angle < start) {
                return new Highlight(j, values.get(j).getY(), 0);
            }
        }
        return null;
    }
}
