/*
 * Records where each gesture starts and declines to intercept any move that has gone further
 * sideways than vertically, so a child that scrolls sideways keeps the touch; in every other case
 * RecyclerView's own intercept decides.
 */
package com.selsatec.evafrontend.widget.PtrFrameLayoutAndRescylerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Vertical RecyclerView that does not take a sideways drag from its rows (tab bars, charts).
 */
public class FixScrollerRecyclerView extends RecyclerView {

    private float startX;
    private float startY;

    public FixScrollerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            startX = e.getX();
            startY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(e.getX() - startX) > Math.abs(e.getY() - startY)) {
            // There is no slop threshold here: dx 3 and dy 2 already leave the move to the child.
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }
}
