/*
 * Animates the height of a MoreTextView's inner text view linearly from a start height by a signed
 * delta.
 */
package com.selsatec.evafrontend.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class HeightAnimation extends Animation {
    final int heightDelta;
    final int startHeight;
    final MoreTextView view;

    HeightAnimation(MoreTextView moreTextView, int startHeight, int heightDelta) {
        super();
        this.view = moreTextView;
        this.startHeight = startHeight;
        this.heightDelta = heightDelta;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transform) {
        // Start 100 and delta -60 at time 0.5 give 70; the cast truncates the float result toward
        // zero.
        int newHeight = (int) (((float) this.startHeight) + (((float) this.heightDelta) * interpolatedTime));
        this.view.textView.setHeight(newHeight);
    }

}
