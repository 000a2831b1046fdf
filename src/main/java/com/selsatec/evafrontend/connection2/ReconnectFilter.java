/*
 * MINA filter placed first in the connector chain that reports session trouble to ConnectManager.
 * On exceptions, close requests, input close and idle events, it forwards the event through super
 * and then calls notifySessionsClosed, which sends every channel a failure response for each
 * pending command. sessionClosed also removes the closed session's channel and starts the
 * asynchronous close. No hook here opens a new connection.
 */
package com.selsatec.evafrontend.connection2;

import com.selsatec.evafrontend.util.ErrorUtil;
import com.selsatec.evafrontend.util.LogUtils;

import javax.net.ssl.SSLException;

import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.proxy.ProxyAuthException;

/**
 * 断线重连过滤器
 */
class ReconnectFilter extends IoFilterAdapter {

    final ConnectManager manager;

    ReconnectFilter(ConnectManager manager) {
        super();
        this.manager = manager;
    }
    /**
     * 异常触发
     */
    @Override
    public void exceptionCaught(IoFilter.NextFilter nextFilter, IoSession session, Throwable t) throws Exception {
        // The exception is forwarded down the chain before the failure broadcast runs.
        super.exceptionCaught(nextFilter, session, t);

        String errMessage = ErrorUtil.getErrorMessage(t);
        LogUtils.logError(LogUtils.getCallerInfo(),"--exceptionCaught--session closed id = " + "-->errorMessage="+errMessage);

        manager.notifySessionsClosed();

    }
    /**
     * 关闭请求
     */
    @Override
    public void filterClose(IoFilter.NextFilter nextFilter, IoSession session) throws Exception {
        super.filterClose(nextFilter, session);

        // The broadcast runs while the close is still in progress, and sessionClosed can broadcast
        // again afterwards.
        manager.notifySessionsClosed();

    }
    /**
     * 输入关闭
     */
    @Override
    public void inputClosed(IoFilter.NextFilter nextFilter, IoSession session) throws Exception {
        super.inputClosed(nextFilter, session);

        manager.notifySessionsClosed();

    }

    /**
     * 回调数据会话关闭状态
     */
    @Override
    public void sessionClosed(IoFilter.NextFilter nextFilter, IoSession session) {

        // Unlike the other hooks, this one does not call super; it passes the event to nextFilter
        // directly once local cleanup is done.
        LogUtils.logError(LogUtils.getCallerInfo(),"session closed id = " + session.getId()+","+session);
        //发送服务端出错提示
        manager.notifySessionsClosed();

        // Listeners receive the failure responses while the channel is still in the list. Then the
        // channel is removed, and then the delayed asynchronous close begins.
        manager.removeChannel(session);
        manager.closeConnectionAsync();

        // Forwarding last means later filters and the handler see the close only after cleanup.
        // Without this call, the event would stop here.
        nextFilter.sessionClosed(session);

    }

    /**
     * 回调数据会话创建
     */
    @Override
    public void sessionCreated(IoFilter.NextFilter nextFilter, IoSession ioSession) throws Exception {
        super.sessionCreated(nextFilter, ioSession);
        LogUtils.logError(LogUtils.getCallerInfo(),"--sessionCreated--session closed id = " +
                ioSession.getId() + "-->ioSession=" + ioSession );

    }

    /**
     * 回调数据会话闲置状态
     */
    @Override
    public void sessionIdle(IoFilter.NextFilter nextFilter, IoSession session, IdleStatus status) throws Exception {

        // Fires after 25 s with no reads or writes, so an idle but working session also sends
        // failure responses for pending commands.
        super.sessionIdle(nextFilter, session, status);

        manager.notifySessionsClosed();

    }

}
