/*
 * Work unit of the asynchronous close. When subscribed, it stops the heartbeat of the
 * ConnectionManager singleton, then emits a single 0 and completes.
 */
package com.selsatec.evafrontend.connection2;

import com.selsatec.evafrontend.connection.ConnectionManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 关闭连接
 *
 */
class CloseTask implements ObservableOnSubscribe<Integer> {

     final ConnectManager manager ;

     CloseTask(ConnectManager manager) {
       this.manager = manager;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {
        // This is the ConnectionManager singleton from the connection package, not ConnectManager.
        ConnectionManager cm = ConnectionManager.getInstance();
        cm.stopHeartbeat();
        cm.isReady();
        cm.isHealthy();

        if (emitter != null) {
            // 0 is the success value that CloseCallback logs.
            emitter.onNext(0);
            emitter.onComplete();
        }
    }
}
