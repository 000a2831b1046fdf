/*
 * Watches each gesture from its down event and, once the finger has moved sideways by more than
 * the touch slop and more than it moved vertically, marks the gesture horizontal. Every later move
 * of that gesture is routed through dispatchTouchEventSupper instead of this layout's own pull
 * handling. The flag is reset on each new down, and all other events go the normal way.
 */
package com.selsatec.evafrontend.widget.PtrFrameLayoutAndRescylerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * PtrFrameLayout that leaves a sideways drag to its content (pagers, horizontal lists) instead of
 * starting a pull.
 */
public class FixScrollerPtrFrameLayout extends PtrFrameLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontalDrag;

    public FixScrollerPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = e.getX();
                startY = e.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(e.getX() - startX);
                float dy = Math.abs(e.getY() - startY);
                // Once set the flag holds until the next down, so a drag that later turns vertical
                // is still not taken as a pull. With slop 8, dx 20 and dy 5 mark it horizontal; dx
                // 20 and dy 30 do not.
                if (!horizontalDrag && dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                }
                if (horizontalDrag) {
                    return dispatchTouchEventSupper(e);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }
}
