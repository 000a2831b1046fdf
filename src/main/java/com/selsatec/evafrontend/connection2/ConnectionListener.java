/*
 * Service listener that the ConnectManager constructor registers on the connector. It only logs
 * session creation and session destruction.
 */
package com.selsatec.evafrontend.connection2;

import com.selsatec.evafrontend.util.LogUtils;

import org.apache.mina.core.session.IoSession;

/**
 * 连接线程监听
 *
 */
class ConnectionListener extends ConnectManager.ServiceListenerAdapter {
     final ConnectManager manager;

     ConnectionListener(ConnectManager manager) {
        // ServiceListenerAdapter is an inner class of ConnectManager, so its constructor needs the
        // manager as the enclosing instance.
        manager.super();
        this.manager = manager;
    }

    @Override
    public void sessionCreated(IoSession ioSession) {
        super.sessionCreated(ioSession);
        LogUtils.logError(LogUtils.getCallerInfo(),"--Test--"+"IoSession连接建立......");
            }

    @Override
    public void sessionDestroyed(IoSession ioSession) {
        super.sessionDestroyed(ioSession);
        LogUtils.logError(LogUtils.getCallerInfo(),"--Test--"+"断开连接,开启连接线程,"+
                "正在尝试重新连接......");

    }
}
