/*
 * Holds an error code and payload and, when run, hands both to addMessage on the HomeNewsHolder's
 * activity, on whichever thread runs it.
 */
package com.selsatec.evafrontend.ui.config;

final class HomeNewsDelayRunnable implements Runnable {

    final HomeNewsHolder owner;
    final int errorCode;
    final Object obj;

    HomeNewsDelayRunnable(HomeNewsHolder owner, int errorCode,
                          Object obj){

        this.owner = owner;
        this.errorCode = errorCode;
        this.obj = obj;
    }

    @Override
    public void run() {

        owner.activity.addMessage(errorCode, obj);

    }
}
