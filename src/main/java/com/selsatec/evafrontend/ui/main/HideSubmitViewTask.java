/*
 * Runnable that hides OrderDetailsActivity's photoView with View.GONE so it no longer takes layout
 * space. Because it changes a view, it has to run on the UI thread.
 */
package com.selsatec.evafrontend.ui.main;

import android.view.View;

class HideSubmitViewTask implements Runnable {
        final OrderDetailsActivity activity;

        HideSubmitViewTask(OrderDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.photoView.setVisibility(View.GONE);
        }
    }
