// Stand-in for ViewPagerIndicator's ScrollIndicatorView: a horizontally scrolling strip of tabs with a selection bar.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * setAdapter builds the tabs and keeps the selected tab while it still exists, else selects the
 * first one; tabs share out any spare width. While items are clickable, a tap selects its tab,
 * scrolls it into the middle and tells the listener the new and the old position. The ColorBar is
 * drawn under the selected tab and the text listener colours the tabs' text.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
    private final LinearLayout tabs;
    private OnItemSelectedListener listener;
    private ColorBar bar;
    private OnTransitionTextListener transition;
    private boolean itemClickable = true;
    private int selected = -1;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
    }

    public void setItemClickable(boolean clickable) {
        itemClickable = clickable;
    }

    public void setScrollBar(ColorBar bar) {
        this.bar = bar;
        invalidate();
    }

    public void setOnTransitionListener(OnTransitionTextListener transition) {
        this.transition = transition;
        showSelection();
    }

    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setAdapter(IndicatorAdapter adapter) {
        tabs.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View tab = adapter.getView(i, null, tabs);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickable) {
                        select(position);
                    }
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        selected = selected >= 0 && selected < count ? selected : count > 0 ? 0 : -1;
        showSelection();
    }

    private void select(int position) {
        int previous = selected;
        selected = position;
        showSelection();
        View tab = tabs.getChildAt(position);
        smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        if (listener != null) {
            listener.onItemSelected(tab, position, previous);
        }
    }

    private void showSelection() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == selected);
            if (transition != null) {
                transition.showTab(tabs.getChildAt(i), i == selected);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (bar != null && selected >= 0 && selected < tabs.getChildCount()) {
            View tab = tabs.getChildAt(selected);
            bar.draw(canvas, tabs.getLeft() + tab.getLeft(), tabs.getLeft() + tab.getRight(), getHeight());
        }
    }
}
