// Stand-in for Android-PullToRefresh's PullToRefreshScrollView: a ScrollView that reports its scroll position.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** The content given in the layout file goes into the ScrollView; each scroll reports scrollY. */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public interface OnScrollChangeListener {
        void OnHandleScrollChangeListener(int scrollY);
    }

    private OnScrollChangeListener scrollListener;

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        scrollListener = listener;
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (scrollListener != null) {
                    scrollListener.OnHandleScrollChangeListener(t);
                }
            }
        };
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView scroll = getRefreshableView();
        View content = scroll.getChildAt(0);
        // With no child this gives true, whereas the library returns false when the ScrollView has
        // no child.
        return content == null || scroll.getScrollY() >= content.getHeight() - scroll.getHeight();
    }
}
