// Stand-in for ViewPagerIndicator's OnTransitionTextListener: colours the tab text as selected or not.
package com.shizhefei.view.indicator.transition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class OnTransitionTextListener {
    private int selectColor;
    private int unselectColor;

    public OnTransitionTextListener setColorId(Context context, int selectColorId, int unselectColorId) {
        selectColor = context.getResources().getColor(selectColorId);
        unselectColor = context.getResources().getColor(unselectColorId);
        return this;
    }

    /** Colours the tab's text: the tab itself when it is a TextView, else the first TextView in it. */
    public void showTab(View tab, boolean selected) {
        TextView text = findText(tab);
        if (text != null) {
            text.setTextColor(selected ? selectColor : unselectColor);
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
