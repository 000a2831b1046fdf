/*
 * A ViewPager whose swiping can be switched off at run time: while the flag is false, both touch
 * hooks return false, so the pager neither intercepts nor handles drags and the touches pass to
 * its children.
 */
package com.selsatec.evafrontend.commonwrapper.chart.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    /**
     * Starts true, so the pager swipes normally until setScrollEnabled(false) is called.
     */
    private boolean scrollEnabled=true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
    public void  setScrollEnabled(boolean _scrollEnabled){
        this.scrollEnabled=_scrollEnabled;
    }
}
