/*
 * Receives the single value from the asynchronous close pipeline started by
 * ConnectManager.closeConnectionAsync and only logs it.
 */
package com.selsatec.evafrontend.connection2;

import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.util.LogUtils;

/**
 * 关闭连接
 *
 */
class CloseCallback extends BaseObserver<Integer>{

     final ConnectManager manager;

    CloseCallback(ConnectManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onValue(Integer integer) {
        LogUtils.logInfo(LogUtils.getCallerInfo(),"--- onCloseConnection-- result="+integer);
    }
}
