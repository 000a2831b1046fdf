/*
 * Wraps one MINA IoSession that ConnectManager.connect created and registered. send writes a
 * message and then blocks on the write and on a following read. awaitClose, close and disconnect
 * wait on the session's close future, and disconnect also disposes the shared connector. Incoming
 * messages reach dispatchMessage from ConnectManager, either routed by session id or broadcast to
 * every channel, and are passed to the listener set through setListener. The session id returned
 * by getId is the key ConnectManager uses to match and remove channels.
 */
package com.selsatec.evafrontend.connection2;

import com.selsatec.evafrontend.util.LogUtils;

import java.util.concurrent.TimeUnit;

import org.apache.mina.core.future.IoFuture;
import org.apache.mina.core.future.ReadFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.service.AbstractIoConnector;
import org.apache.mina.core.session.IoSession;

/**
 * 连接信道管理
 */
public class ConnectChannel {

    /**
     * The session is the channel's identity. ConnectManager compares its id with the id of each
     * event's session to route messages and to remove channels.
     */
    private IoSession mIoSession;
    //消息接收回调
    private MessageListener mOnMessageReceived;


    public ConnectChannel( IoSession ioSession){
        mIoSession = ioSession;
    }
    /**
     * 设置连接超时检测间隔
     */
    private void configureTimeoutCheck(){
        // getInstance builds a new manager, with a new connector, if disposeConnector has cleared
        // the singleton.
        ConnectManager ccManager = ConnectManager.getInstance();
        if (ccManager == null){
            return;
        }
        AbstractIoConnector ioConnector = ccManager.getConnector();
        if (ioConnector == null){
            return;
        }
        // 25000 ms is the same interval the ConnectManager constructor sets.
        ioConnector.setConnectTimeoutCheckInterval(25000);

    }

    public boolean send(ChannelMessage message){
        LogUtils.logInfo("ConnectChannel","write.mIoSession" + mIoSession
                + "\nmessage.getSequenceNumber() = " + message.getSequenceNumber());

        // The caller blocks for up to 25 s on the write and then up to 25 s on the read, about 50
        // s in the worst case. session.read() depends on ConnectManager.connect having enabled
        // setUseReadOperation.
        WriteFuture writrFurtue = mIoSession.write(message);

        //等待写入编码结束
        try {
            writrFurtue.awaitUninterruptibly(25 * 1000, TimeUnit.MILLISECONDS);
            // The read is only waited on. The message it yields is discarded here.
            ReadFuture readFuture =  mIoSession.read();
            //等待读取结束
            readFuture.awaitUninterruptibly(25 * 1000, TimeUnit.MILLISECONDS);
        }catch(Exception e){
            e.printStackTrace();
        }
        configureTimeoutCheck();
        // The result reflects only whether the write succeeded. A failed read wait, or an
        // exception that was printed above, does not change it.
        return writrFurtue.isWritten();
    }

    public boolean awaitClose(){
        LogUtils.logInfo(LogUtils.getCallerInfo(),"--Test--mIoSession id=" + mIoSession.getId());
        if(mIoSession == null){
            return true;
        }

        IoFuture ioFuture = mIoSession.getCloseFuture();
        if(ioFuture == null){
            return true;
        }
        // Waits at most 1 s and returns true whether or not the session closed within that time.
        ioFuture.awaitUninterruptibly(1 * 1000, TimeUnit.MILLISECONDS);
        LogUtils.logInfo(LogUtils.getCallerInfo(),"Test--是否关闭---mIoSession id="+ mIoSession.getId());

        return true;
    }

    public boolean close(){
        LogUtils.logInfo("ConnectChannel","mIoSession id="+ mIoSession.getId());
        if(mIoSession != null) {
                // close(true) closes immediately and does not flush pending writes.
                mIoSession.close(true);
        }

        ConnectManager ccManager = ConnectManager.getInstance();
        if (ccManager != null){
            // Then every channel in the manager, this one included, gets up to 1 s in turn to
            // finish closing, so close can block about one second per channel.
            ccManager.closeAllChannels();
        }

        return true;
    }

    public long getId(){
        return mIoSession.getId();
    }

    public boolean isConnected(){
        boolean cn =  mIoSession.isConnected();
        LogUtils.logInfo(LogUtils.getCallerInfo(),"--是否连接---mIoSession id="+ mIoSession.getId()+"-->cn=" +cn+ "-->mIoSession="+ mIoSession);
        return cn;
    }

    public boolean disconnect(){
        LogUtils.logInfo(LogUtils.getCallerInfo(),"mIoSession id="+ mIoSession.getId());
        if(mIoSession == null){
            return true;
        }

        // Same wait as awaitClose. Afterwards the shared connector is disposed and the manager
        // singleton is cleared, which ends every channel of this manager.
        IoFuture ioFuture = mIoSession.getCloseFuture();
        if(ioFuture == null){
            return true;
        }
        ioFuture.awaitUninterruptibly(1 * 1000, TimeUnit.MILLISECONDS);
        LogUtils.logInfo(LogUtils.getCallerInfo(),"--是否关闭---mIoSession id="+ mIoSession.getId());
        //释放连接器
        ConnectManager.getInstance().disposeConnector();

        return true;
    }

    /**
     * 设置消息接收监听
     */
    public void setListener(MessageListener l){
        this.mOnMessageReceived = l;
    }

    /**
     * 消息接收回调
     */
    public void dispatchMessage(Object message){
        LogUtils.logInfo(LogUtils.getCallerInfo(),"--cmd1004--Test--messageReceived() is running");
        // With no listener set, the message is dropped silently.
        if (mOnMessageReceived != null){
            mOnMessageReceived.messageReceived(message);
            // The cast assumes an LnccResponse and is used only for the log line, after the
            // listener has already received the message.
            LnccResponse response = (LnccResponse) message;
            char cmd = response.getCommand();
            int result = response.getResult();
            LogUtils.logInfo(LogUtils.getCallerInfo(),"--cmd=1004--Test--mOnMessageReceived.message = "
                    + message+",cmd="+(int)cmd+",result="+result+",getIoSessionId()="+this.getId());
        }
    }

    /**
     * Called on the thread that dispatches, which is the MINA I/O thread for routed messages and
     * the thread of the ReconnectFilter hook for synthesized failure responses.
     */
    public  interface MessageListener {
        void messageReceived(Object message);
    }
}
