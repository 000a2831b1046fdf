// Stand-in for the chart library's Legend: a colour mark and label per data set (per slice in a pie).
package com.github.mikephil.chart_3_0_1v.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Sizes are in dp. A horizontal legend runs in rows (wrapping at the chart's width) below or
 * above the chart; a vertical one is a column at the left. Unless drawn inside, the legend takes
 * its room from the chart area.
 */
public class Legend extends ComponentBase {

    public enum LegendForm {
        DEFAULT, LINE, SQUARE
    }

    public enum LegendPosition {
        BELOW_CHART_LEFT, ABOVE_CHART_CENTER
    }

    public enum LegendVerticalAlignment {
        TOP, BOTTOM
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    private LegendForm form = LegendForm.SQUARE;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside;
    private float formSize = 8f;
    private float formToTextSpace = 5f;
    private float xEntrySpace = 6f;
    private float yEntrySpace;
    private float xOffset = 5f;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    /** Sets the alignments and orientation the position stands for. */
    public void setPosition(LegendPosition position) {
        // Only the alignments and orientation change here, so drawInside keeps whatever it was set
        // to, whereas the library's setPosition also clears drawInside for both of these
        // positions.
        verticalAlignment = position == LegendPosition.ABOVE_CHART_CENTER ? LegendVerticalAlignment.TOP : LegendVerticalAlignment.BOTTOM;
        horizontalAlignment = position == LegendPosition.ABOVE_CHART_CENTER ? LegendHorizontalAlignment.CENTER : LegendHorizontalAlignment.LEFT;
        orientation = LegendOrientation.HORIZONTAL;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setDrawInside(boolean inside) {
        drawInside = inside;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setFormToTextSpace(float space) {
        formToTextSpace = space;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public void setXOffset(float offset) {
        xOffset = offset;
    }

    /** Rows always wrap at the chart's width here, so this changes nothing. */
    public void setWordWrapEnabled(boolean enabled) {
    }

    /** Draws the entries with a label into area and returns what is left of area for the chart. */
    public RectF draw(Canvas canvas, RectF area, List<String> labels, List<Integer> colors, float density) {
        List<Integer> shown = new ArrayList<Integer>();
        for (int i = 0; i < labels.size(); i++) {
            if (labels.get(i) != null && labels.get(i).length() > 0) {
                shown.add(i);
            }
        }
        if (!isEnabled() || shown.isEmpty()) {
            return area;
        }
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(getTextColor());
        text.setTextSize(getTextSize() * density);
        Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);
        mark.setStrokeWidth(3 * density);
        float formPx = formSize * density;
        float lineHeight = Math.max(formPx, text.getFontSpacing()) + yEntrySpace * density;
        float[] widths = new float[shown.size()];
        for (int i = 0; i < widths.length; i++) {
            widths[i] = formPx + formToTextSpace * density + text.measureText(labels.get(shown.get(i)));
        }
        RectF rest = new RectF(area);
        if (orientation == LegendOrientation.VERTICAL) {
            float x = area.left + xOffset * density;
            float y = verticalAlignment == LegendVerticalAlignment.TOP ? area.top : area.bottom - lineHeight * widths.length;
            float columnWidth = 0;
            for (int i = 0; i < widths.length; i++) {
                drawEntry(canvas, x, y + i * lineHeight, lineHeight, labels.get(shown.get(i)), colors.get(shown.get(i)), text, mark, formPx, density);
                columnWidth = Math.max(columnWidth, widths[i]);
            }
            if (!drawInside) {
                rest.left += columnWidth + 2 * xOffset * density;
            }
            return rest;
        }
        List<List<Integer>> rows = new ArrayList<List<Integer>>();
        List<Float> rowWidths = new ArrayList<Float>();
        float maxWidth = area.width() - 2 * xOffset * density;
        float rowWidth = 0;
        for (int i = 0; i < widths.length; i++) {
            if (rows.isEmpty() || rowWidth + widths[i] > maxWidth) {
                rows.add(new ArrayList<Integer>());
                rowWidths.add(0f);
                rowWidth = 0;
            }
            rows.get(rows.size() - 1).add(i);
            rowWidth += widths[i] + xEntrySpace * density;
            rowWidths.set(rows.size() - 1, rowWidth - xEntrySpace * density);
        }
        float height = rows.size() * lineHeight;
        float y = verticalAlignment == LegendVerticalAlignment.TOP ? area.top : area.bottom - height;
        for (int r = 0; r < rows.size(); r++) {
            float x = horizontalAlignment == LegendHorizontalAlignment.CENTER
                    ? area.centerX() - rowWidths.get(r) / 2 : area.left + xOffset * density;
            for (int i : rows.get(r)) {
                drawEntry(canvas, x, y + r * lineHeight, lineHeight, labels.get(shown.get(i)), colors.get(shown.get(i)), text, mark, formPx, density);
                x += widths[i] + xEntrySpace * density;
            }
        }
        if (!drawInside) {
            if (verticalAlignment == LegendVerticalAlignment.TOP) {
                rest.top += height;
            } else {
                rest.bottom -= height;
            }
        }
        return rest;
    }

    private void drawEntry(Canvas canvas, float x, float top, float lineHeight, String label, int color,
                           Paint text, Paint mark, float formPx, float density) {
        float centerY = top + lineHeight / 2;
        mark.setColor(color);
        if (form == LegendForm.LINE) {
            canvas.drawLine(x, centerY, x + formPx, centerY, mark);
        } else {
            // Every form but LINE is drawn as a square here, DEFAULT included; the library draws
            // DEFAULT as a circle.
            canvas.drawRect(x, centerY - formPx / 2, x + formPx, centerY + formPx / 2, mark);
        }
        Paint.FontMetrics metrics = text.getFontMetrics();
        canvas.drawText(label, x + formPx + formToTextSpace * density, centerY - (metrics.ascent + metrics.descent) / 2, text);
    }
}
