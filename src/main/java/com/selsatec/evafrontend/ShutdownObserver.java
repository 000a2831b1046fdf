/*
 * Last stage of stopAllServices: on the main thread it receives the status, 0 from
 * ShutdownOnSubscribe or -1100 from ErrorCodeMapper, and writes it to the info log.
 */
package com.selsatec.evafrontend;

import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.util.LogUtils;

class ShutdownObserver extends BaseObserver<Integer> {
	final EApplication application;

	ShutdownObserver(EApplication application) {
		super();
		this.application = application;
	}

	@Override
	public void onValue(Integer status) {
		LogUtils.logInfo(LogUtils.getCallerInfo(), "---shut down all service-- result=" + status);
		LogUtils.logError(LogUtils.getCallerInfo(), "-----打印调式------->line number行号=");
	}
}
