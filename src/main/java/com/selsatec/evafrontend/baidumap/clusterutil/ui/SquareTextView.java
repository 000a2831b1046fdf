/*
 * Makes a text view square by first measuring it normally, then growing the shorter side to match
 * the longer one. While drawing, it shifts the content by half the added space so the original
 * text sits centred in the square.
 */
package com.selsatec.evafrontend.baidumap.clusterutil.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Square text view, which has the same width and height.
 */
public class SquareTextView extends TextView {

    /**
     * Extra width or height added during measuring; at most one of these is nonzero after each
     * measure pass.
     */
    private int offsetX = 0;
    private int offsetY = 0;

    public SquareTextView(Context context) {
        super(context);
    }

    public SquareTextView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public SquareTextView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public void draw(Canvas canvas) {
        // Halving centres the content, with integer division. For example, a 40x30 measure gives
        // offsetY 10, so drawing moves 5 pixels down inside the 40x40 square.
        canvas.translate(offsetX / 2, offsetY / 2);
        super.draw(canvas);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        int d = Math.max(w, h);

        if (w > h) {
            offsetX = 0;
            offsetY = w - h;
        } else {
            offsetX = h - w;
            offsetY = 0;
        }

        setMeasuredDimension(d, d);
    }
}
