/*
 * Collects RecyclerView item changes as animateRemove, animateMove, animateChange and animateAdd
 * report them, then plays them in runPendingAnimations: removals start at once, moves and changes
 * after the remove duration, and additions after that plus the longer of the move and change
 * durations. Each waiting batch is copied into the matching list field and handed to a runnable so
 * it can start later. Started animations are tracked per kind; every finish path drops its holder
 * and calls dispatchFinishedWhenDone, which reports completion only once no queue, batch or
 * started list holds anything. endAnimation and endAnimations jump holders straight to their final
 * state.
 */
package com.selsatec.evafrontend.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

/**
 * Item animator of the lists: removed rows fade out, then the others slide into place and changed
 * rows cross-fade, then added rows fade in. Each step is queued as a batch and started by the
 * Pending*Runnable helpers.
 */
public class CustomItemAnimator extends SimpleItemAnimator {

    /**
     * Holders reported since the last runPendingAnimations; each queue is emptied there when its
     * step is started or handed to a batch.
     */
    private final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final ArrayList<MoveInfo> pendingMoves = new ArrayList<>();
    private final ArrayList<ChangeInfo> pendingChanges = new ArrayList<>();

    /**
     * Batches waiting for their delay; endAnimation and hasNoBatch scan them, and endAnimations
     * clears them.
     */
    final ArrayList<ArrayList<RecyclerView.ViewHolder>> additionsList = new ArrayList<>();
    final ArrayList<ArrayList<MoveInfo>> movesList = new ArrayList<>();
    final ArrayList<ArrayList<ChangeInfo>> changesList = new ArrayList<>();

    /**
     * Holders whose animation has started; add, move and change entries are removed in their
     * onAnimationEnd callbacks.
     */
    final ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    final ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    final ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    final ArrayList<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();

    /**
     * A move in parent coordinates; fromX and fromY already include any translation the view had
     * when the move was reported.
     */
    static class MoveInfo {
        RecyclerView.ViewHolder holder;
        int fromX, fromY, toX, toY;

        MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * Pairs the outgoing and incoming view of one item; newHolder may be null, which
     * animateChangeImpl and endChangeHolder allow for.
     */
    static class ChangeInfo {
        RecyclerView.ViewHolder oldHolder, newHolder;
        int fromX, fromY, toX, toY;

        ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                   int fromX, int fromY, int toX, int toY) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    @Override
    public void runPendingAnimations() {
        boolean removals = !pendingRemovals.isEmpty();
        boolean moves = !pendingMoves.isEmpty();
        boolean changes = !pendingChanges.isEmpty();
        boolean additions = !pendingAdditions.isEmpty();
        // With nothing queued the method returns without starting or dispatching anything.
        if (!removals && !moves && !changes && !additions) {
            return;
        }
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            animateRemoveImpl(holder);
        }
        pendingRemovals.clear();
        // Later steps wait for the removals to fade out; with no removals the delay is 0 and the
        // next steps start at once. Example with durations remove 120, move 250 and change 250:
        // moves and changes start at 120 ms and additions at 120 + 250 = 370 ms.
        long removeDelay = removals ? getRemoveDuration() : 0;
        if (moves) {
            // Copying lets the pending list be cleared and refilled while this batch waits; the
            // first holder's view only serves to post the runnable.
            ArrayList<MoveInfo> batch = new ArrayList<>(pendingMoves);
            movesList.add(batch);
            pendingMoves.clear();
            start(batch.get(0).holder.itemView, new PendingMovesRunnable(this, batch), removeDelay);
        }
        if (changes) {
            ArrayList<ChangeInfo> batch = new ArrayList<>(pendingChanges);
            changesList.add(batch);
            pendingChanges.clear();
            start(batch.get(0).oldHolder.itemView, new PendingChangesRunnable(this, batch), removeDelay);
        }
        if (additions) {
            ArrayList<RecyclerView.ViewHolder> batch = new ArrayList<>(pendingAdditions);
            additionsList.add(batch);
            pendingAdditions.clear();
            // Only kinds present in this pass count, so additions with no moves or changes wait
            // for the removals alone.
            long delay = removeDelay + Math.max(moves ? getMoveDuration() : 0, changes ? getChangeDuration() : 0);
            start(batch.get(0).itemView, new PendingAddsRunnable(this, batch), delay);
        }
    }

    /**
     * A zero delay runs the step right here, in this call, instead of posting it to the view's
     * animation timeline.
     */
    private void start(View view, Runnable runnable, long delay) {
        if (delay > 0) {
            ViewCompat.postOnAnimationDelayed(view, runnable, delay);
        } else {
            runnable.run();
        }
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // An earlier animation on this holder is settled first so its leftover alpha or
        // translation does not mix with the new one.
        endAnimation(holder);
        pendingRemovals.add(holder);
        // Returning true asks RecyclerView to call runPendingAnimations, which is where the
        // fade-out really starts.
        return true;
    }

    private void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        ViewPropertyAnimator animator = view.animate();
        removeAnimations.add(holder);
        animator.setDuration(getRemoveDuration()).alpha(0)
                .setListener(new RemoveAnimatorListener(this, holder, animator, view)).start();
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // The row starts transparent so it does not show at full opacity while its delayed fade-in
        // waits.
        holder.itemView.setAlpha(0);
        pendingAdditions.add(holder);
        return true;
    }

    void animateAddImpl(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        final ViewPropertyAnimator animator = view.animate();
        addAnimations.add(holder);
        animator.alpha(1).setDuration(getAddDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator a) {
                dispatchAddStarting(holder);
            }

            @Override
            public void onAnimationCancel(Animator a) {
                view.setAlpha(1);
            }

            @Override
            public void onAnimationEnd(Animator a) {
                // The listener is detached because a view returns the same animator from
                // animate(), and a later animation on it must not fire these callbacks.
                animator.setListener(null);
                dispatchAddFinished(holder);
                addAnimations.remove(holder);
                dispatchFinishedWhenDone();
            }
        }).start();
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Adding the current translation makes a row caught mid-animation start from where it is
        // drawn, not from its layout position.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // With no distance to travel the move is reported finished at once, and false tells
        // RecyclerView no pending run is needed for it.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        // The view is shifted back by the delta so it stays drawn at its old spot until
        // animateMoveImpl brings the translation to 0; fromY 0 and toY 120 set translationY to
        // -120.
        view.setTranslationX(-deltaX);
        view.setTranslationY(-deltaY);
        pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    void animateMoveImpl(final RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        final View view = holder.itemView;
        final ViewPropertyAnimator animator = view.animate();
        moveAnimations.add(holder);
        animator.translationX(0).translationY(0).setDuration(getMoveDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator a) {
                        dispatchMoveStarting(holder);
                    }

                    @Override
                    public void onAnimationCancel(Animator a) {
                        view.setTranslationX(0);
                        view.setTranslationY(0);
                    }

                    @Override
                    public void onAnimationEnd(Animator a) {
                        animator.setListener(null);
                        dispatchMoveFinished(holder);
                        moveAnimations.remove(holder);
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        // The same holder means the item kept its view, so only its position can change.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        endAnimation(oldHolder);
        if (newHolder != null) {
            endAnimation(newHolder);
            // The new view starts transparent at the old position; animateChangeImpl slides it to
            // 0 and fades it in while the old view slides to the new position and fades out.
            newHolder.itemView.setTranslationX(-(toX - fromX));
            newHolder.itemView.setTranslationY(-(toY - fromY));
            newHolder.itemView.setAlpha(0);
        }
        pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY));
        return true;
    }

    void animateChangeImpl(ChangeInfo info) {
        // The old view travels the full delta, so fromX 0 and toX 50 end it at translationX 50,
        // over the new position, as it vanishes.
        animateChangeView(info.oldHolder, true, info.toX - info.fromX, info.toY - info.fromY);
        if (info.newHolder != null) {
            animateChangeView(info.newHolder, false, 0, 0);
        }
    }

    private void animateChangeView(final RecyclerView.ViewHolder holder, final boolean oldItem, int x, int y) {
        final View view = holder.itemView;
        final ViewPropertyAnimator animator = view.animate().setDuration(getChangeDuration());
        changeAnimations.add(holder);
        animator.translationX(x).translationY(y).alpha(oldItem ? 0 : 1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator a) {
                        dispatchChangeStarting(holder, oldItem);
                    }

                    @Override
                    public void onAnimationEnd(Animator a) {
                        animator.setListener(null);
                        // Alpha and translation are reset once done so the view is opaque and
                        // unshifted when it is shown again.
                        view.setAlpha(1);
                        view.setTranslationX(0);
                        view.setTranslationY(0);
                        dispatchChangeFinished(holder, oldItem);
                        changeAnimations.remove(holder);
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        View view = item.itemView;
        // Stops any running animator on the view; the loops below settle every queued or batched
        // entry that names this holder.
        view.animate().cancel();
        // The loops run backwards so that removing an entry does not skip the one after it.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            if (pendingMoves.get(i).holder == item) {
                view.setTranslationX(0);
                view.setTranslationY(0);
                dispatchMoveFinished(item);
                pendingMoves.remove(i);
            }
        }
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            ChangeInfo info = pendingChanges.get(i);
            if (info.oldHolder == item || info.newHolder == item) {
                endChangeHolder(info.oldHolder, true);
                endChangeHolder(info.newHolder, false);
                pendingChanges.remove(i);
            }
        }
        // List remove returns true only when the holder was queued, so finish is dispatched only
        // for an animation that was pending.
        if (pendingRemovals.remove(item)) {
            view.setAlpha(1);
            dispatchRemoveFinished(item);
        }
        if (pendingAdditions.remove(item)) {
            view.setAlpha(1);
            dispatchAddFinished(item);
        }
        for (ArrayList<MoveInfo> batch : movesList) {
            for (int i = batch.size() - 1; i >= 0; i--) {
                if (batch.get(i).holder == item) {
                    view.setTranslationX(0);
                    view.setTranslationY(0);
                    dispatchMoveFinished(item);
                    batch.remove(i);
                }
            }
        }
        for (ArrayList<ChangeInfo> batch : changesList) {
            for (int i = batch.size() - 1; i >= 0; i--) {
                ChangeInfo info = batch.get(i);
                if (info.oldHolder == item || info.newHolder == item) {
                    endChangeHolder(info.oldHolder, true);
                    endChangeHolder(info.newHolder, false);
                    batch.remove(i);
                }
            }
        }
        for (ArrayList<RecyclerView.ViewHolder> batch : additionsList) {
            if (batch.remove(item)) {
                view.setAlpha(1);
                dispatchAddFinished(item);
            }
        }
        // Reports all animations finished if this holder was the last thing outstanding.
        dispatchFinishedWhenDone();
    }

    private void endChangeHolder(RecyclerView.ViewHolder holder, boolean oldItem) {
        if (holder == null) return;
        View view = holder.itemView;
        view.setAlpha(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        dispatchChangeFinished(holder, oldItem);
    }

    @Override
    public boolean isRunning() {
        // Emptied batches stay in the list fields, so hasNoBatch checks each batch's contents
        // rather than the outer lists.
        return !pendingAdditions.isEmpty() || !pendingChanges.isEmpty() || !pendingMoves.isEmpty()
                || !pendingRemovals.isEmpty() || !moveAnimations.isEmpty() || !removeAnimations.isEmpty()
                || !addAnimations.isEmpty() || !changeAnimations.isEmpty() || !hasNoBatch();
    }

    private boolean hasNoBatch() {
        for (ArrayList<?> batch : movesList) {
            if (!batch.isEmpty()) return false;
        }
        for (ArrayList<?> batch : changesList) {
            if (!batch.isEmpty()) return false;
        }
        for (ArrayList<?> batch : additionsList) {
            if (!batch.isEmpty()) return false;
        }
        return true;
    }

    void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimations() {
        // Holders are gathered first because endAnimation removes entries from the very lists
        // being walked, which would break iterating them directly.
        ArrayList<RecyclerView.ViewHolder> holders = new ArrayList<>(pendingRemovals);
        holders.addAll(pendingAdditions);
        for (MoveInfo info : pendingMoves) holders.add(info.holder);
        for (ChangeInfo info : pendingChanges) {
            holders.add(info.oldHolder);
            if (info.newHolder != null) holders.add(info.newHolder);
        }
        for (ArrayList<MoveInfo> batch : movesList) for (MoveInfo info : batch) holders.add(info.holder);
        for (ArrayList<ChangeInfo> batch : changesList) for (ChangeInfo info : batch) {
            holders.add(info.oldHolder);
            if (info.newHolder != null) holders.add(info.newHolder);
        }
        for (ArrayList<RecyclerView.ViewHolder> batch : additionsList) holders.addAll(batch);
        holders.addAll(removeAnimations);
        holders.addAll(addAnimations);
        holders.addAll(moveAnimations);
        holders.addAll(changeAnimations);
        for (RecyclerView.ViewHolder holder : holders) {
            endAnimation(holder);
        }
        // Batches that endAnimation emptied are dropped here, then completion is reported.
        movesList.clear();
        changesList.clear();
        additionsList.clear();
        dispatchAnimationsFinished();
    }
}
