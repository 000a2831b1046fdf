// Stand-in for Android-PullToRefresh's PullToRefreshBase: a header, a refreshable view and a footer, refreshing on a pull past either end.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Once a refresh listener is set, dragging down while the refreshable view is at its top (or up
 * while it is at its end) shows the header (or footer) with its label; releasing after more than
 * 64dp shows the spinner and calls the listener, releasing earlier hides it again.
 * onRefreshComplete() hides both. Children given in a layout file go into the refreshable view
 * when it can hold them (a ScrollView).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final ViewGroup header;
    private final ViewGroup footer;
    private final boolean built;
    private final int touchSlop;
    private final int threshold;
    private OnRefreshListener2<T> listener;
    private float downY;
    /** The header or footer being pulled, null while not pulling. */
    private ViewGroup pulled;
    private boolean refreshing;

    /**
     * Only the LinearLayout's own attributes are applied; unlike the library, which reads ptrMode
     * and its other ptr attributes from attrs, this stub ignores them.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * context.getResources().getDisplayMetrics().density);
        header = (ViewGroup) inflate(context, R.layout.ptr_header, null);
        footer = (ViewGroup) inflate(context, R.layout.ptr_header, null);
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        built = true;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public ViewGroup getHeaderLayout() {
        return header;
    }

    public ViewGroup getFooterLayout() {
        return footer;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                for (ViewGroup layout : new ViewGroup[]{header, footer}) {
                    TextView sub = (TextView) layout.findViewById(R.id.ptr_sub_label);
                    if (sub != null) {
                        sub.setText(label);
                        sub.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
                    }
                }
            }
        };
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /**
     * Hides both layouts at once, whereas the library scrolls the header or footer back out of
     * sight.
     */
    public void onRefreshComplete() {
        refreshing = false;
        pulled = null;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (built && refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Here both ends can be pulled whenever a listener is set; in the library's default mode
        // only the start can be pulled, and the end needs a mode such as BOTH.
        if (listener == null || refreshing) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulled = null;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && isReadyForPullStart()) {
                pulled = header;
            } else if (dy < -touchSlop && isReadyForPullEnd()) {
                pulled = footer;
            }
        }
        return pulled != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pulled == null || refreshing) {
            return super.onTouchEvent(event);
        }
        // The release point is 64dp against half the finger's travel, whereas the library compares
        // the pull with the size of its header or footer.
        boolean far = Math.abs(event.getY() - downY) / 2 >= threshold;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                show(pulled, far ? R.string.ptr_release : pulled == header ? R.string.ptr_pull_down : R.string.ptr_pull_up, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (far && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    show(pulled, R.string.ptr_refreshing, true);
                    if (pulled == header) {
                        listener.onPullDownToRefresh(this);
                    } else {
                        listener.onPullUpToRefresh(this);
                    }
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }

    private void show(ViewGroup layout, int label, boolean spinning) {
        layout.setVisibility(VISIBLE);
        View progress = layout.findViewById(R.id.ptr_progress);
        TextView text = (TextView) layout.findViewById(R.id.ptr_label);
        if (progress != null) {
            progress.setVisibility(spinning ? VISIBLE : GONE);
        }
        if (text != null) {
            text.setText(label);
        }
    }
}
