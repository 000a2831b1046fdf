/*
 * Keeps one message channel open, routes each reply to the callback waiting on its command number,
 * and runs a heartbeat. Callers register a CommandCallback under a command number and then send.
 * messageReceived hands each reply to the subclass's onCommandReceived, which usually calls
 * dispatchResult to fire and drop that callback. A login reply with result 0 starts the heartbeat
 * on a main-thread Handler. reconnectAndLogin closes the old channel, connects to the configured
 * server and logs in again with the stored credentials.
 */
package com.selsatec.evafrontend.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selsatec.evafrontend.connection2.ConnectChannel;
import com.selsatec.evafrontend.connection2.ConnectManager;
import com.selsatec.evafrontend.connection2.LnccMessage;
import com.selsatec.evafrontend.connection2.LnccResponse;
import com.selsatec.evafrontend.connection2.ChannelMessage;
import com.selsatec.evafrontend.session.ServerConfig;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseConnectionManager implements ConnectChannel.MessageListener {
    public static int version = 11;
    protected ConnectChannel connection;
    private String fallbackId;
    private Handler handler;
    private Runnable heartbeatTask;
    /**
     * Pending callbacks keyed by command number, one per command; created lazily by
     * registerCallback, so readers must check for null.
     */
    private ConcurrentHashMap<Integer, CommandCallback> callbacks;
    UserInfo userSession;

    /**
     * Queues one heartbeat run 40 seconds from now on the main looper; startHeartbeat must have
     * set heartbeatTask first. Each run sends a single beat, so the next one is only queued when
     * this is called again, as on a heartbeat reply.
     */
    public void scheduleHeartbeat() {
        handler.postDelayed(heartbeatTask, 40000L);
    }

    public BaseConnectionManager() {
        handler = new Handler(Looper.getMainLooper());
        fallbackId = "00000000";
        callbacks = null;
    }

    /**
     * Replaces the held task; stopHeartbeat removes only the task held here, so an earlier task
     * that is already queued stays queued.
     */
    protected void startHeartbeat() {
        heartbeatTask = new HeartbeatTask(this);
        scheduleHeartbeat();
    }


    @Override
    public void messageReceived(Object obj) {
        LogUtils.logDebug("AbsMinaManager-BuildingManager", "messageReceived() is running");
        // The incoming object must be an LnccResponse; any other type throws ClassCastException on
        // one of these casts.
        ChannelMessage message = (LnccMessage) obj;
        char command = message.getCommand();
        LnccResponse response = (LnccResponse) message;
        // getResult() fills the result parameter and getContentType() the flags parameter.
        onCommandReceived(command, response.getResult(), response.getContentType(), message.getData(), message.getToken(), message);
    }

    /**
     * Opens a channel only when none is connected, and attaches this manager as listener only to a
     * live channel. The result only tests for a non-null channel, connected or not.
     */
    protected boolean connect(String str, int i) {
        if (!isConnected()) {
            connection = ConnectManager.getInstance().connect(str, i);
        }
        if (isConnected()) {
            connection.setListener(this);
        }
        if (connection == null) {
            return false;
        }
        return true;
    }

    /**
     * Only marks the message as flagged and does not send it; callers follow it with send.
     */
    public void sendMessage(LnccMessage lnccMessage) {
        lnccMessage.markFlagged();
    }

    /**
     * A later registration for the same command replaces the earlier callback, while a null
     * callback is ignored and leaves the earlier one in place.
     */
    protected synchronized void registerCallback(int command, CommandCallback cmd) {
        if (callbacks == null) {
            callbacks = new ConcurrentHashMap<>();
        }
        if (cmd != null) {
            if (callbacks.containsKey(Integer.valueOf(command))) {
                callbacks.remove(Integer.valueOf(command));
            }
            callbacks.put(Integer.valueOf(command), cmd);
        }
    }

    /**
     * Fires the callback for a command at most once and then removes it. Example:
     * registerCallback(1200, cb) then dispatchResult(1200, 0, 0, data, token) calls cb.onResult,
     * drops cb, and starts the heartbeat because this is a login success.
     */
    protected synchronized void dispatchResult(int command, int resultCode, int resultCode2, byte[] bytes, String str) {
        if (callbacks != null) {
            if (callbacks.containsKey(Integer.valueOf(command))) {
                CommandCallback cmd = callbacks.get(Integer.valueOf(command));
                if (cmd != null) {
                    cmd.onResult(command, resultCode, resultCode2, bytes, str);
                }
                callbacks.remove(Integer.valueOf(command));
            }
        }
        // a successful login starts the heartbeat
        if (command == 1200 && resultCode == 0) {
            startHeartbeat();
        }
        LogUtils.logError(LogUtils.getCallerInfo(), "---\u53d1\u9001\u547d\u4ee4\u56de\u4f20\u7ed3\u679c-----command=" + command + "--result=" + resultCode + "--bytes=" + (bytes != null ? bytes.toString() : (Object) bytes) + "-->ConcurrentHashMap=" + (callbacks == null ? "" : (Object) callbacks.size()));
    }

    protected void stopHeartbeat() {
        if (handler != null) {
            handler.removeCallbacks(heartbeatTask);
        }
        LogUtils.logDebug("AbsMinaManager-BuildingManager", " HeartInterrupt!! ");
    }


    /**
     * Returns false without trying when no channel is connected, so callers treat that case the
     * same as a failed write.
     */
    protected boolean send(ChannelMessage message) {
        if (isConnected()) {
            return connection.send(message);
        }
        return false;
    }

    protected ConcurrentHashMap<Integer, CommandCallback> getCallbacks() {
        return callbacks;
    }

    protected int getFlags() {
        return 0;
    }

    protected boolean isConnected() {
        if (!(connection == null || !connection.isConnected())) {
            return true;
        }
        return false;
    }

    /**
     * Returns the result of awaitClose on a connected channel, otherwise true; reconnectAndLogin
     * calls it before isHealthy, which closes the channel.
     */
    protected boolean isReady() {
        if (isConnected()) {
            return connection.awaitClose();
        }
        return true;
    }

    protected boolean isHealthy() {
        if (isConnected()) {
            return connection.close();
        }
        return true;
    }

    protected boolean isActive() {
        if (isConnected() && connection != null) {
            return connection.disconnect();
        }
        return true;
    }

    protected abstract void onCommandReceived(int command, int result, int flags, byte[] data, String token, ChannelMessage message);

    /**
     * type is the callback key and response goes into the message's third field. Reports -1100 for
     * a missing user or context and -1101 for a failed send; a null username gives length 0.
     */
    public void requestLogin(Context context, int type, int response, UserInfo user, String str, CommandCallback cmd) {
        userSession = user;
        registerCallback(type, cmd);
        if (user == null || context == null) {
            dispatchResult(type, -1100, 0, null, null);
            return;
        }
        LnccMessage message = new LnccMessage(
                1200, 0, response,
                1, user.getUsername() == null ? 0 : user.getUsername().getBytes().length,
                str, user.getUsername()
        );
        if (!send((ChannelMessage) message)) {
            dispatchResult(type, -1101, 0, null, null);
        }
    }

    /**
     * Stops the beats and closes the current channel, printing any exception, then connects to the
     * ServerConfig address. The shared array lets ReconnectCallback record the outcome, and the
     * method returns what the array holds once requestLogin returns. It returns false when connect
     * fails.
     */
    protected boolean reconnectAndLogin(final Context context) {
        handler.removeCallbacks(heartbeatTask);
        final boolean[] loginSuccess = {false};
        try {
            stopHeartbeat();
            isReady();
            isHealthy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (connect(ServerConfig.getInstance().getIp(), Integer.parseInt(ServerConfig.getInstance().getPort()))) {
            String str = LogUtils.getCallerInfo();
            LogUtils.logError(str, "--\u83b7\u5f97\u5f53\u524d\u7ebf\u7a0b\u7684\u540d\u79f0=" + Thread.currentThread().getName());
            LogUtils.logError(LogUtils.getCallerInfo(), "-----\u6253\u5370\u8c03\u5f0f------->line number\u884c\u53f7=");
            LogUtils.logInfo(LogUtils.getCallerInfo(), "reConnectAndLogin-connect success");
            Map<String, Object> map = new HashMap<>();
            map.put("userId", UserInfo.getInstance().getUsername());
            map.put("md5", UserInfo.getInstance().getPassword());
            map.put("type", Integer.valueOf(1));
            map.put("auth", Integer.valueOf(0));
            String json = new Gson().toJson((Object) map);
            // 1200 is both the callback key and the login command, so the reply reaches
            // ReconnectCallback and, on result 0, also starts the heartbeat.
            requestLogin(context, 1200, 1, UserInfo.getInstance(), json, new ReconnectCallback(this, loginSuccess, context));
            return loginSuccess[0];
        } else {
            LogUtils.logError(LogUtils.getCallerInfo(), "-----\u6253\u5370\u8c03\u5f0f------->line number\u884c\u53f7=");
            return false;
        }
    }

    /**
     * Works like requestLogin but sends command 1005, reports -1100 for both failures, and reads
     * the username without a null check.
     */
    protected void sendAuth(Context context, int type, UserInfo userInfo, CommandCallback commandCallback) {
        userSession = userInfo;
        registerCallback(type, commandCallback);
        if (userInfo == null || context == null) {
            dispatchResult(type, -1100, 0, null, null);
            return;
        }
        LnccMessage message = new LnccMessage(
                1005, getFlags(), 0,
                1, userInfo.getUsername().getBytes().length, userInfo.getUsernameBytes(),
                userInfo.getUsername()
        );
        sendMessage(message);
        if (!send((ChannelMessage) message)) {
            dispatchResult(type, -1100, 0, null, null);
        }
    }

}
