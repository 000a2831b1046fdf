/*
 * Sends commands on behalf of callers through one process-wide manager and sorts each incoming
 * reply by its command number. sendCommand registers the callback and checks for a user and a
 * context. It reconnects and logs in again when the channel is down, then builds the message and
 * sends it. onCommandReceived passes push commands to PushMessageHelper and treats 1006 as a
 * heartbeat reply. Other replies go to dispatchResult, and for the listed commands a successful
 * reply first postpones the next beat.
 */
package com.selsatec.evafrontend.connection;

import android.content.Context;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.connection2.LnccMessage;
import com.selsatec.evafrontend.connection2.ChannelMessage;
import com.selsatec.evafrontend.handler.PushMessageHelper;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.concurrent.ConcurrentHashMap;

public class ConnectionManager extends BaseConnectionManager {
    /**
     * Lazy singleton with double-checked locking; volatile makes the fully built instance visible
     * to other threads.
     */
    private static volatile ConnectionManager instance = null;
    /**
     * Added to the shifted callback key for 1028 and 7003 replies; the constructor sets it to 0
     * and nothing here changes it.
     */
    private int offset;

    public static ConnectionManager getInstance() {
        if (instance == null) {
            synchronized (ConnectionManager.class) {
                if (instance == null) {
                    instance = new ConnectionManager();
                }
            }
        }
        return instance;
    }

    private ConnectionManager() {
        offset = 0;
    }

    /**
     * Stops the beats and closes the channel, printing rather than throwing any exception; called
     * after a failed send.
     */
    private void reconnect() {
        try {
            stopHeartbeat();
            isReady();
            isHealthy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These overrides only make the base methods public for outside callers.
     */
    @Override
    public boolean connect(String str, int i) {
        return super.connect(str, i);
    }

    @Override
    public boolean isReady() {
        return super.isReady();
    }

    @Override
    public boolean isHealthy() {
        return super.isHealthy();
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    @Override
    public ConcurrentHashMap getCallbacks() {
        return super.getCallbacks();
    }

    @Override
    public boolean isConnected() {
        return super.isConnected();
    }

    @Override
    public void sendAuth(Context context, int command, UserInfo userInfo, CommandCallback cmd) {
        super.sendAuth(context, command, userInfo, cmd);
    }

    @Override
    public void stopHeartbeat() {
        super.stopHeartbeat();
    }

    /**
     * First step of a logout: no further beats. isReady and isHealthy then close the channel.
     */
    public void disconnect() {
        stopHeartbeat();
    }

    /**
     * Drops every pending callback, so no reply of the old session reaches a caller.
     */
    public void clearData() {
        if (getCallbacks() != null) {
            getCallbacks().clear();
        }
    }

    /**
     * Returns true only when there is no user or no context, after reporting -9008 or -9009 to the
     * callback just registered. Otherwise it returns false, first calling reconnectAndLogin if the
     * channel is down. The login outcome is only logged, so sending goes ahead even after a failed
     * login.
     */
    private boolean tryConnect(Context context, int command, CommandCallback cmd) {
        registerCallback(command, cmd);
        if (UserInfo.getInstance() == null) {
            dispatchResult(command, -9008, 0, null, null);
        } else if (context == null) {
            dispatchResult(command, -9009, 0, null, null);
        } else {
            LogUtils.logError(LogUtils.getCallerInfo(), "--cmd=1004--Test=\u91cd\u65b0\u767b\u5f55isConnect()=" + isConnected() + "========");
            if (!isConnected()) {
                boolean isLoginSuccess = reconnectAndLogin(context);
                LogUtils.logError(LogUtils.getCallerInfo(), "--cmd=1004--Test=\u91cd\u65b0\u767b\u5f55isLoginSuccess=" + isLoginSuccess + "========");
            }
            return false;
        }
        return true;
    }

    /**
     * On a failed send, closes the channel so that the next tryConnect reconnects, then reports
     * -9015 to the callback.
     */
    private void sendAndVerify(Context context, int command, LnccMessage message) {
        sendMessage(message);
        if (!send((ChannelMessage) message)) {
            reconnect();
            dispatchResult(command, -9015, 0, null, null);
        }
    }

    /**
     * Goes ahead only when tryConnect returns false. sendAndVerify calls sendMessage again, so the
     * message is marked twice before sending.
     */
    public void sendCommand(Context context, int command, int flags, String content, CommandCallback cmd) {
        if (!tryConnect(context, command, cmd)) {
            LnccMessage message = new LnccMessage(
                    command, getFlags(), flags,
                    1, UserInfo.getInstance().getUsername().getBytes().length,
                    content, UserInfo.getInstance().getUsername()
            );
            sendMessage(message);
            sendAndVerify(context, command, message);
        }
    }

    @Override
    protected void onCommandReceived(int command, int result, int flags, byte[] data, String token, ChannelMessage message) {
        LogUtils.logError(LogUtils.getCallerInfo(), "---\u6253\u5370\u8c03\u5f0f--->line-number\u884c\u53f7=--\u8fd4\u56de\u547d\u4ee4-->cmd=" + command + "--\u8fd4\u56deresult-->result=" + result + "--\u8fd4\u56debytes-->bytes=" + data);
        switch (command) {

            case 1005:
            case 4001:
                dispatchResult(command, result, flags, null, null);
                break;

            // push messages are forwarded to the push handler
            case 1009:
            case 1027:
            case 1037:
            case 1406: {
                LogUtils.logDebug(LogUtils.getCallerInfo(), "--push message --1037-->");
                PushMessageHelper.getInstance().handleMessage(EApplication.getInstance().getApplicationContext(), command, data, token);
                return;
            }
            // Example: with offset 0, a 1028 reply is dispatched to key 6028 and a 7003 reply to
            // key 12003, so callers must register under those keys.
            case 1028:
            case 7003: {
                // A successful reply pushes the pending beat back to a full 40 seconds from now.
                if (result == 0) {
                    stopHeartbeat();
                    scheduleHeartbeat();
                }
                // these results are delivered under a shifted callback key
                dispatchResult(this.offset + command + 5000, result, flags, data, token);
            }
            return;

            // Heartbeat reply: queues the next beat to keep the loop going, and no callback fires.
            case 1006: {
                scheduleHeartbeat();
                return;
            }

            case 1007:
            case 1010:
            case 1011:
            case 1015:
            case 1016:
            case 1019:
            case 1020:
            case 1021:
            case 1022:
            case 1024:
            case 1025:
            case 1029:
            case 1030:
            case 1031:
            case 1033:
            case 1040:
            case 1041:
            case 1045:
            case 1046:
            case 1047:
            case 1048:
            case 1051:
            case 1055:
            case 1056:
            case 1062:
            case 1063:
            case 1064:
            case 1065:
            case 1067:
            case 1069:
            case 1070:
            case 1071:
            case 1072:
            case 1073:
            case 1074:
            case 1077:
            case 1084:
            case 1085:
            case 1086:
            case 1088:
            case 1092:
            case 1096:
            case 1098:
            case 1108:
            case 1121:
            case 1201:
            case 1202:
            case 1207:
            case 1222:
            case 1223:
            case 1228:
            case 1229:
            case 1232:
            case 1233:
            case 1234:
            case 1400:
            case 1401:
            case 1403:
            case 1404:
            case 2003:
            case 2006:
            case 2007:
            case 2008:
            case 2010:
            case 2017:
            case 2018:
            case 2023:
            case 2027:
            case 2029:
            case 2030:
            case 2040:
            case 2041:
            case 2042:
            case 2043:
            case 2044:
            case 2045:
            case 2046:
            case 2047:
            case 2049:
            case 2062:
            case 2064:
            case 2100:
            case 2101:
            case 2102:
            case 2104:
            case 2121:
            case 2123:
            case 2125:
            case 2127:
            case 2128:
            case 2129:
            case 2130:
            case 2131:
            case 2132:
            case 2133:
            case 7004:
            case 7005:
            case 7006:
            case 7008:
            case 7009:
            case 7010:
            case 7011:
            case 7017:
            case 7019:
            case 7020:
            case 7024:
            case 7038:
            case 7039:
            case 7040:
            case 7042: {
                // As above, a successful reply restarts the 40-second beat timer before the
                // callback fires.
                if (result == 0) {
                    stopHeartbeat();
                    scheduleHeartbeat();
                }
                dispatchResult(command, result, flags, data, token);
            }
            break;
            // Login reply: dispatchResult also starts the heartbeat when the result is 0.
            case 1200:
                dispatchResult(command, result, flags, data, token);
                break;
            // Unlisted commands reach any callback registered under their number, but without data
            // or token.
            default:
                dispatchResult(command, result, flags, null, null);
        }
    }
}
