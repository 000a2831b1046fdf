/*
 * Lazily created singleton that owns one MINA NioSocketConnector and the list of open
 * ConnectChannels, and acts as that connector's IoHandler. connect opens a session, wraps it in a
 * channel and stores it. messageReceived routes each decoded LnccResponse to the channel whose id
 * equals the session id. ReconnectFilter calls back into notifySessionsClosed, removeChannel and
 * closeConnectionAsync on close, idle and error events. disposeConnector releases the connector
 * and clears the singleton, so the next getInstance starts from scratch.
 */
package com.selsatec.evafrontend.connection2;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.connection.ConnectionManager;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.service.IoService;
import org.apache.mina.core.service.IoServiceListener;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * 连接管理
 *
 */
public class ConnectManager extends IoHandlerAdapter {

    /**
     * A field initializer runs before the constructor body, so the filter exists when the
     * constructor adds it to the chain.
     */
    private  IoFilterAdapter reconnectFilter = new ReconnectFilter(this);

    /**
     * Becomes null after disposeConnector. connect then hands the call to the instance from
     * getInstance.
     */
    private  NioSocketConnector mConnector;

    // Read on the io threads while MINA's threads remove closed channels: a copy-on-write list.
    private  CopyOnWriteArrayList<ConnectChannel> mConnectChannelArray;
    /**
     * Declared volatile for the double-checked locking in getInstance. disposeConnector sets it
     * back to null.
     */
    private  static volatile ConnectManager sConnectManager;

    /**
     * 通道移除监听
     */
    private ChannelRemovalListener listener;
    /**
     * ReconnectFilter calls this on exceptions, close requests, input close, idle and session
     * close. One disconnect can therefore run it several times, and each run broadcasts again for
     * every pending command.
     */
    final void notifySessionsClosed() {

        // The keys of the callback map in the ConnectionManager singleton are treated as command
        // codes.
        ConcurrentHashMap callbacks = ConnectionManager.getInstance().getCallbacks();
        // A null map gives -1 and an empty map gives 0. Both skip the loop, so nothing is
        // broadcast.
        int mLongCn = callbacks == null ? -1 : callbacks.size();
        int connectChannelCount = mConnectChannelArray == null ? -1 : mConnectChannelArray.size();

        if (mLongCn > 0){
            Set<Integer> in = callbacks.keySet();
            for(int command :in){
                if(command > 0){
                    // A fresh random value from 0 to 64534... correction: a fresh random value
                    // from 0 to 65534 goes into each response. It is not linked to any request.
                    int randomNum = generateKey();
                    ResultJsonBean resultJsonBean = new ResultJsonBean();
                    // Every listener receives the JSON body built from -1113 and the localized
                    // connection_fail text.
                    resultJsonBean.result = -1113;
                    resultJsonBean.desc = EApplication.getInstance().getString(R.string.connection_fail);
                    Gson gson = new Gson();
                    String jsonStr = gson.toJson(resultJsonBean);
                    // Only the command and the random value differ between responses. All other
                    // constructor arguments are constant.
                    com.selsatec.evafrontend.connection2.LnccResponse responser = new com.selsatec.evafrontend.connection2.LnccResponse((byte)0x18,(char)0x02,(char)command,randomNum,(byte)0x16,(byte)0x00,(byte) 0x01,(byte)0x01,(byte) 0x02, jsonStr,"1");

                    // An exception from a listener is printed, and the loop moves on to the next
                    // command.
                    try {
                        //发送消息
                        broadcastMessage(responser);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    LogUtils.logError(LogUtils.getCallerInfo(),"--发送消息告知会话session已经断开连接---->command="+command+"-->ConcurrentHashMap="+callbacks.size()+"-->connectChannelCount="+connectChannelCount);
                }
            }
        }

    }

    /**
     * 生成key
     *
     */
    private int generateKey() {
        // A new Random is created on each call. nextInt(65535) yields 0 to 65534, so values can
        // repeat across commands.
        Random r = new Random();
        int numseq = r.nextInt(65535);
        LogUtils.logInfo(LogUtils.getCallerInfo(),"getkeyNum = " + numseq);
        return  numseq;
    }

    /**
     * 异步关闭连接
     */
     final void closeConnectionAsync() {
        // Builds a one-shot pipeline. CloseTask runs on an I/O thread, any error becomes -1100,
        // the value is delayed 100 ms, and CloseCallback receives it on the Android main thread.
        // The method returns at once.
        Observable.create(new CloseTask(ConnectManager.this)).onErrorReturn(new ErrorCodeMapper(ConnectManager.this))
                .delay(100L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers
                .io()).unsubscribeOn(Schedulers
                .io()).unsubscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CloseCallback(ConnectManager.this));
    }

    /**
     * Returns null once disposeConnector has run.
     */
    public NioSocketConnector getConnector(){
        return  mConnector;
    }

    /**
     * 接收消息并分发到对应通道
     */
    public void messageReceived(IoSession session, Object message) throws Exception {
        super.messageReceived(session, message);
         com.selsatec.evafrontend.connection2.LnccResponse responseMessage = (com.selsatec.evafrontend.connection2.LnccResponse) message;
        char cmd = responseMessage.getCommand();
        int result = responseMessage.getResult();
        LogUtils.logInfo(LogUtils.getCallerInfo(),"--cmd=1004--Test--消息接收源头-mOnMessageReceived.message = " + message+",cmd="+(int)cmd+",result="+result);

        // Every channel is checked, and the message goes to each channel whose id equals the
        // session id. Iterating the copy-on-write list reads a snapshot, so a channel removed
        // concurrently by removeChannel does not break the loop.
        for(ConnectChannel channel :mConnectChannelArray){
            LogUtils.logInfo(LogUtils.getCallerInfo(),"--cmd=1004--Test--消息接收源头-mOnMessageReceived.message = " + message+",cmd="+(int)cmd+",result="+result+",channel.getId()="+(channel != null ?channel.getId(): -9998L)+",session.getId()=" + (session != null? session.getId(): -9999L));
            if(channel != null && session != null){
                if(channel.getId() == session.getId()){
                    channel.dispatchMessage(message);
                    LogUtils.logError(LogUtils.getCallerInfo(),"messageReceived.message="+message);
                }
            }
        }

    }


    /**
     * 移除通道
     */
    void removeChannel(IoSession session){

        // Removes the first channel whose id matches the session, after telling the removal
        // listener. If no channel matches, nothing happens.
        for(ConnectChannel channelCurrent :mConnectChannelArray) {
            if(channelCurrent.getId() == session.getId()){
                ChannelRemovalListener l = listener;
                if (l != null) {
                    l.onChannelRemoved(channelCurrent);
                }
                mConnectChannelArray.remove(channelCurrent);
                break;
            }
        }

    }

    /**
     * 通道断开释放
     */
    public  void disposeConnector(){
        // After this, existing references keep this instance without a connector, and getInstance
        // builds a new manager with its own connector.
        if(mConnector != null){
            mConnector.dispose();
            mConnector = null;
            sConnectManager = null;
        }
        LogUtils.logError(LogUtils.getCallerInfo(),"channel is disconnect! " +
                "--------->mConnector="+mConnector+ "-->sConnectManager="+ sConnectManager);
    }
    /**
     * Double-checked locking on the class together with the volatile field. It yields one instance
     * at a time until disposeConnector clears it.
     */
    public static ConnectManager getInstance(){
        if(sConnectManager == null){
            synchronized (ConnectManager.class) {
                if (sConnectManager == null) {
                    sConnectManager = new ConnectManager();
                }
            }
        }
        return sConnectManager;
    }

    /**
     * 建立session连接
     */
    public ConnectChannel connect(String ipAddress,int port){

        // A disposed instance has no connector, so the call goes to the instance returned by
        // getInstance.
        if (mConnector == null){
            return getInstance().connect(ipAddress, port);
        }

        InetSocketAddress socketAddress = new InetSocketAddress(ipAddress, port);
        LogUtils.logError(LogUtils.getCallerInfo(),"--Test-----是否关闭---- "+ "mConnector.isDisposed()="+mConnector.isDisposed()+ "-->mConnector.isDisposing()="+mConnector.isDisposing());

        //连接给定地址
        ConnectFuture connectFuture = mConnector.connect(socketAddress);

        //连接等待,连接结束
        connectFuture.awaitUninterruptibly(5000, TimeUnit.MILLISECONDS);

        // The caller blocks up to 5 s. A timeout, a failed connect and a session that is not
        // connected all return null.
        if (connectFuture.isConnected() ){
            IoSession mIoSession = connectFuture.getSession();

            if(mIoSession.isConnected()){
                LogUtils.logError(LogUtils.getCallerInfo(),"--Test--connect success! " + mIoSession);

                // Read operations must be on for ConnectChannel.send to call session.read(). The
                // 25 s BOTH_IDLE time makes ReconnectFilter.sessionIdle fire.
                IoSessionConfig ioSessionConfig = mIoSession.getConfig();
                if(ioSessionConfig != null){
                    //使用异步读取操作
                    ioSessionConfig.setUseReadOperation(true);
                    //设置读写空闲时间
                    ioSessionConfig.setIdleTime(IdleStatus.BOTH_IDLE, 25);
                }

                ConnectChannel connectChannel = new ConnectChannel(mIoSession);
                // Only connected sessions are added, and routing and removal depend on this entry.
                mConnectChannelArray.add(connectChannel);
                return connectChannel;
            }
            LogUtils.logError(LogUtils.getCallerInfo(),"--Test--channel is disconnect! " + mIoSession);
        } else {
            LogUtils.logError(LogUtils.getCallerInfo(),"--Test--connect failed ! host = " + ipAddress + ":" + port);
        }

        return null;
    }

    /**
     * 等待所有channel关闭
     *
     */
    public void closeAllChannels(){
        // Waits on each channel in turn, up to 1 s each. This method closes nothing itself.
        for(ConnectChannel channel :mConnectChannelArray) {
            channel.awaitClose();
        }

    }


    /**
     * 构造方法,初始化对象
     */
    private ConnectManager(){

        // Setup order: the read buffer, the codec, the reconnection filter added with addFirst so
        // it sits ahead of the codec, the service listener and the handler are all in place before
        // any connect call.
        if(mConnectChannelArray == null){
            mConnectChannelArray = new CopyOnWriteArrayList<>();
        }

        if(mConnector == null){
            mConnector = new NioSocketConnector();
        }

        //设置缓存容量为240K
        mConnector.getSessionConfig().setReadBufferSize(240 * 1024);
        //自定义的编解码器
        mConnector.getFilterChain().addLast("codec",new ProtocolCodecFilter(new LnccEncoder(), new LnccDecoder()));
        // 25 s is the same interval ConnectChannel sets after each send.
        mConnector.setConnectTimeoutCheckInterval(25 * 1000);

        //会话关闭及异常处理过滤器
        mConnector.getFilterChain().addFirst("reconnection",reconnectFilter);

        //设置用于接收IoService触发事件的监听器
        mConnector.addListener(new ConnectionListener(this));

        //设置业务逻辑处理工作类
        mConnector.setHandler(this);

    }

    /**
     * 广播异步消息给所有通道
     */
    private void broadcastMessage(Object message){
        // Returns without dispatching if the list is missing.
        if(mConnectChannelArray == null) {
            LogUtils.logInfo(LogUtils.getCallerInfo(),"--cmd=1004--Test--自定义发送超时消息--mConnectChannelArray = " + mConnectChannelArray);
            return;
        }

        // Unlike messageReceived, this sends the same message to every channel regardless of
        // session id. A null channel is skipped.
        for(ConnectChannel channel :mConnectChannelArray){
                com.selsatec.evafrontend.connection2.LnccResponse responseMessage = (com.selsatec.evafrontend.connection2.LnccResponse) message;
                char cmd = responseMessage.getCommand();
                int result = responseMessage.getResult();
                LogUtils.logInfo(LogUtils.getCallerInfo(),"--cmd=1004--Test--自定义发送超时消息--消息接收源头-mOnMessageReceived.message = " + message+",cmd="+(int)cmd+",result="+result+",channel.getId()="+(channel != null ? channel.getId():-9998L));

                if(channel != null){
                    channel.dispatchMessage(message);
                    LogUtils.logError(LogUtils.getCallerInfo(),"messageReceived.message="+message);

                }

            }

    }

    /**
     * IoService事件监听的空实现
     */
    public  class ServiceListenerAdapter implements IoServiceListener {
        /**
         * Empty IoServiceListener, so subclasses override only the events they need. As an inner
         * class, it needs an enclosing ConnectManager instance.
         */
        public void serviceActivated(IoService service) {
        }

        public void serviceDeactivated(IoService service) {
        }

        public void serviceIdle(IoService service, IdleStatus status) {
        }

        public void sessionClosed(IoSession session) {
        }

        public void sessionCreated(IoSession session) {
        }

        public void sessionDestroyed(IoSession session) {
        }
    }


    /**
     * 通道变更 接口
     */
    public interface ChannelRemovalListener {
        /**
         * removeChannel calls this before the channel leaves the list.
         */
        void onChannelRemoved(ConnectChannel channel);
    }



}
