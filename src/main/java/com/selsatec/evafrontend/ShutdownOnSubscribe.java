/*
 * Shutdown work for stopAllServices: when the connection manager reports a connection, it stops
 * the heartbeat and, if clearData is set, clears its data; in both branches the emitter then gets
 * 0 and completes.
 */
package com.selsatec.evafrontend;

import com.selsatec.evafrontend.connection.ConnectionManager;
import com.selsatec.evafrontend.util.LogUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ShutdownOnSubscribe implements ObservableOnSubscribe<Integer> {

	final EApplication application;
	final boolean clearData;

	ShutdownOnSubscribe(EApplication application, boolean clearData) {
		this.application = application;
		this.clearData = clearData;
	}

	@Override
	public void subscribe(ObservableEmitter<Integer> e) {
		ConnectionManager conn = ConnectionManager.getInstance();
		boolean isConnected = conn.isConnected();
		// A null emitter is tolerated: the connection work still runs, and nothing is emitted.
		if (isConnected) {
			conn.stopHeartbeat();
			conn.isReady();
			conn.isActive();

			if (clearData) {
				conn.clearData();
			}

			LogUtils.logError(LogUtils.getCallerInfo(), "-----打印调式------->line number行号=");
			if (e != null) {
				e.onNext(0);
				e.onComplete();
			}
		}else {
			if (e != null) {
				e.onNext(0);
				e.onComplete();
			}
		}
	}
}
