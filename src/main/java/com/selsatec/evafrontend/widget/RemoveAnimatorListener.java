/*
 * Listens to one item's removal animation for CustomItemAnimator. The start is reported to the
 * owner. At the end the view's alpha goes back to 1, the finish is reported, the holder leaves
 * removeAnimations and dispatchFinishedWhenDone runs last.
 */
package com.selsatec.evafrontend.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewPropertyAnimator;

class RemoveAnimatorListener extends AnimatorListenerAdapter {
    final CustomItemAnimator owner;
    final RecyclerView.ViewHolder holder;
    final ViewPropertyAnimator animator;
    final View itemView;

    RemoveAnimatorListener(CustomItemAnimator itemAnimator, RecyclerView.ViewHolder viewHolder,
            ViewPropertyAnimator animator, View view) {
        super();
        this.owner = itemAnimator;
        this.holder = viewHolder;
        this.animator = animator;
        this.itemView = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The listener is detached first because a ViewPropertyAnimator keeps its listener for
        // later animations on the same view.
        this.animator.setListener(null);
        View listener = this.itemView;
        listener.setAlpha(1);
        this.owner.dispatchRemoveFinished(this.holder);
        this.owner.removeAnimations.remove(this.holder);
        this.owner.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.owner.dispatchRemoveStarting(this.holder);
    }
}
