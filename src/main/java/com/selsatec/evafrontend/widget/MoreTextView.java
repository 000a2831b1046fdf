package com.selsatec.evafrontend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text that shows its first lines and grows to its full height when expanded.
 */
public class MoreTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 2;
    TextView textView;
    private boolean expanded = false;

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setMaxLines(COLLAPSED_LINES);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        // A row view is reused for another text, so the height an animation left is dropped.
        textView.setMinHeight(0);
        textView.setMaxHeight(Integer.MAX_VALUE);
        textView.setText(text);
    }

    /**
     * Expands to every line or collapses to the first ones, animating the height.
     */
    public void setContentViewExpand(boolean expand) {
        if (expand == expanded) {
            return;
        }
        expanded = expand;
        int startHeight = textView.getHeight();
        textView.setMaxLines(expand ? Integer.MAX_VALUE : COLLAPSED_LINES);
        int lines = Math.min(textView.getLineCount(), expand ? Integer.MAX_VALUE : COLLAPSED_LINES);
        int endHeight = textView.getLineHeight() * lines + textView.getCompoundPaddingTop()
                + textView.getCompoundPaddingBottom();
        if (startHeight <= 0) {
            return;
        }
        HeightAnimation animation = new HeightAnimation(this, startHeight, endHeight - startHeight);
        animation.setDuration(200);
        textView.startAnimation(animation);
    }
}
