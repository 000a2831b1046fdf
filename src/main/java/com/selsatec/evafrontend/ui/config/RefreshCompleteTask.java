/*
 * Wraps the call to ptrFrame.refreshComplete() on ModuleConfigActivity in a Runnable so it can run
 * later.
 */
package com.selsatec.evafrontend.ui.config;

class RefreshCompleteTask implements Runnable {
    final ModuleConfigActivity activity;

    RefreshCompleteTask(ModuleConfigActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void run() {
        activity.ptrFrame.refreshComplete();
    }
}
