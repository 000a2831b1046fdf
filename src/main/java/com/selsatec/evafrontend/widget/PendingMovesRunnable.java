/*
 * Replays a batch of deferred move animations for CustomItemAnimator, unpacking each queued
 * MoveInfo into its holder and start and end coordinates for animateMoveImpl.
 */
package com.selsatec.evafrontend.widget;

import java.util.ArrayList;
import java.util.Iterator;

class PendingMovesRunnable implements Runnable {
    final CustomItemAnimator owner;
    final ArrayList pendingMoves;

    PendingMovesRunnable(CustomItemAnimator itemAnimator, ArrayList arrayList) {
        super();
        this.owner = itemAnimator;
        this.pendingMoves = arrayList;
    }

    @Override
    public void run() {
        CustomItemAnimator.MoveInfo moveInfo;
        Iterator iterator = this.pendingMoves.iterator();
        while (iterator.hasNext()) {
            moveInfo = (CustomItemAnimator.MoveInfo) iterator.next();
            owner.animateMoveImpl(moveInfo.holder, moveInfo.fromX, moveInfo.fromY, moveInfo.toX, moveInfo.toY);
        }
        // The batch is emptied and then removed from the owner's movesList once every move in it
        // has been started.
        this.pendingMoves.clear();
        this.owner.movesList.remove(this.pendingMoves);
    }
}
