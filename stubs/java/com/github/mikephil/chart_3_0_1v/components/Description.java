// Stand-in for the chart library's Description: a line of text drawn on the chart.
package com.github.mikephil.chart_3_0_1v.components;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Drawn right-aligned at the position given (in pixels), by default at the view's bottom right. */
public class Description extends ComponentBase {
    private String text = "";
    private Float x;
    private Float y;

    public Description() {
        setTextSize(8f);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void draw(Canvas canvas, int viewWidth, int viewHeight, float density) {
        if (!isEnabled() || text == null || text.length() == 0) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getTextColor());
        paint.setTextSize(getTextSize() * density);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, x != null ? x : viewWidth - 5 * density, y != null ? y : viewHeight - 5 * density, paint);
    }
}
