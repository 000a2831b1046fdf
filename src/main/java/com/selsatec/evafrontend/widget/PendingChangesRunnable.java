/*
 * Replays a batch of deferred change animations for CustomItemAnimator, passing each queued
 * ChangeInfo to animateChangeImpl when the runnable is run.
 */
package com.selsatec.evafrontend.widget;

import java.util.ArrayList;
import java.util.Iterator;

class PendingChangesRunnable implements Runnable {
    final CustomItemAnimator owner;
    final ArrayList pendingChanges;

    PendingChangesRunnable(CustomItemAnimator itemAnimator, ArrayList arrayList) {
        super();
        this.owner = itemAnimator;
        this.pendingChanges = arrayList;
    }

    @Override
    public void run() {
        CustomItemAnimator.ChangeInfo changeInfo;
        Iterator iterator = this.pendingChanges.iterator();
        while (iterator.hasNext()) {
            changeInfo = (CustomItemAnimator.ChangeInfo) iterator.next();
            owner.animateChangeImpl(changeInfo);
        }
        // The batch is emptied and then removed from the owner's changesList once every ChangeInfo
        // in it has been started.
        this.pendingChanges.clear();
        this.owner.changesList.remove(this.pendingChanges);
    }
}
