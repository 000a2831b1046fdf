/*
 * When run, ends the pull-to-refresh state of the note list view, and does nothing if that view is
 * not set.
 */
package com.selsatec.evafrontend.ui.config;

class NoteRefreshCompleteRunnable implements Runnable {

    final NoteActivity activity;

    NoteRefreshCompleteRunnable(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.listView != null) {
            this.activity.listView.onRefreshComplete();
        }
    }
}
