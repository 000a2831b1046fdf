package com.selsatec.evafrontend.baidumap.clusterutil.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container of a cluster icon's content; IconGenerator draws it and applies the rotation.
 */
public class RotationLayout extends FrameLayout {

    public RotationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
