/*
 * Replays a batch of deferred add animations for CustomItemAnimator, with one animateAddImpl call
 * for each queued holder, when the runnable is run.
 */
package com.selsatec.evafrontend.widget;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

class PendingAddsRunnable implements Runnable {
    final CustomItemAnimator owner;
    final ArrayList pendingAdds;

    PendingAddsRunnable(CustomItemAnimator itemAnimator, ArrayList arrayList) {
        super();
        this.owner = itemAnimator;
        this.pendingAdds = arrayList;
    }

    @Override
    public void run() {
        RecyclerView.ViewHolder holder;
        Iterator iterator = this.pendingAdds.iterator();
        while (iterator.hasNext()) {
            holder = (RecyclerView.ViewHolder) iterator.next();
            owner.animateAddImpl(holder);
        }
        // The batch is emptied and then removed from the owner's additionsList once every holder
        // in it has been started.
        this.pendingAdds.clear();
        this.owner.additionsList.remove(this.pendingAdds);
    }
}
