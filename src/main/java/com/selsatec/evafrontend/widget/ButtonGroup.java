package com.selsatec.evafrontend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selsatec.evafrontend.R;

/**
 * The bottom tab bar of the main screens: one button per page. A tap tells the listener the
 * position it leaves and the one tapped; the listener keeps the selection position.
 */
public class ButtonGroup extends LinearLayout implements View.OnClickListener {

    private int selectionPosition = -1;
    private OnSelectionChangeListener listener = null;

    public ButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.layout_button_group, this);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int position = indexOfChild(v);
        selectPosition(position);
        if (listener != null && position != selectionPosition) {
            listener.onSelectionChanged(selectionPosition, position);
        }
    }

    /**
     * Marks the button at position as the selected one.
     */
    public void selectPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public int getSelectionPosition() {
        return selectionPosition;
    }

    public void setSelectionPosition(int position) {
        this.selectionPosition = position;
    }

    public void setSelectBtnGroupPosListner(OnSelectionChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged(int position, int curPosition);
    }
}
