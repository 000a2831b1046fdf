/*
 * Captures an error code and payload at construction and delivers them to the holder's activity
 * through addMessage when run.
 */
package com.selsatec.evafrontend.ui.config;

final class HomeNewsRunnable implements Runnable {

    final HomeNewsHolder owner;
    final int errorCode;
    final Object obj;

    HomeNewsRunnable(HomeNewsHolder owner, int errorCode, Object ob) {

        this.owner = owner;
        this.errorCode = errorCode;
        this.obj = ob;
    }

    @Override
    public void run() {

        owner.activity.addMessage(errorCode, obj);

    }
}
