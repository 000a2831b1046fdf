/*
 * Serves as the load-more footer of a SwipeMenuRecyclerView, whose LoadMoreView callbacks move it
 * between states: loading shows spinner and loading text, waiting stores the listener and asks for
 * a tap, an error shows its message, and a finished load either hides the footer or shows the end
 * or empty text. A tap calls the stored listener only while the spinner is hidden.
 */
package com.selsatec.evafrontend.widget.swipemenurecyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsatec.evafrontend.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Footer of the paged lists: a spinner and a text that tell whether more rows are loading, can be
 * loaded by a tap, or have run out.
 */
public class DefineLoadMoreView extends LinearLayout implements SwipeMenuRecyclerView.LoadMoreView, View.OnClickListener {

    private final ProgressBar progressBar;
    private final TextView messageView;
    private String messageOnNullData;
    private boolean showHaveNoDataTextView = true;
    private SwipeMenuRecyclerView.LoadMoreListener loadMoreListener;

    public DefineLoadMoreView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        // Hidden until the list reports its first state.
        setVisibility(GONE);
        inflate(context, R.layout.layout_load_more, this);
        progressBar = (ProgressBar) findViewById(R.id.load_more_progress);
        messageView = (TextView) findViewById(R.id.load_more_message);
        // The empty-list text defaults to the no-more text until setMessageTextViewOnNullData
        // replaces it.
        messageOnNullData = context.getString(R.string.data_no_more);
        setOnClickListener(this);
    }

    /**
     * The text shown when the first page is empty.
     */
    public void setMessageTextViewOnNullData(String message) {
        this.messageOnNullData = message;
    }

    /**
     * Whether the footer says so when no more rows remain.
     */
    public void setShowHaveNoDataTextView(boolean show) {
        this.showHaveNoDataTextView = show;
    }

    @Override
    public void onLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        messageView.setVisibility(VISIBLE);
        messageView.setText(R.string.load_more_loading);
    }

    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        if (hasMore) {
            // INVISIBLE instead of GONE keeps the footer's height in the layout while more pages
            // remain.
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        if (dataEmpty) {
            // A null or empty message hides the text, leaving a blank footer when the first page
            // had no rows.
            messageView.setVisibility(TextUtils.isEmpty(messageOnNullData) ? GONE : VISIBLE);
            messageView.setText(messageOnNullData);
        } else {
            messageView.setVisibility(showHaveNoDataTextView ? VISIBLE : GONE);
            messageView.setText(R.string.data_no_more);
        }
    }

    @Override
    public void onWaitToLoadMore(SwipeMenuRecyclerView.LoadMoreListener loadMoreListener) {
        // The listener stays stored in later states; onClick decides whether a tap loads from the
        // spinner's visibility, not from a state flag.
        this.loadMoreListener = loadMoreListener;
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        messageView.setVisibility(VISIBLE);
        messageView.setText(R.string.load_more_click);
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        messageView.setVisibility(VISIBLE);
        messageView.setText(errorMessage);
    }

    @Override
    public void onClick(View v) {
        // The spinner is visible only while loading, so a tap during a load does not request the
        // same page again.
        if (loadMoreListener != null && progressBar.getVisibility() != VISIBLE) {
            loadMoreListener.onLoadMore();
        }
    }
}
