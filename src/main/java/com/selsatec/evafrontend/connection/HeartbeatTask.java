/*
 * Each run sends one heartbeat message, command 1006, through the manager's channel. It never
 * requeues itself; the heartbeat reply or a successful command reply queues the next run.
 */
package com.selsatec.evafrontend.connection;

import com.selsatec.evafrontend.connection2.LnccMessage;
import com.selsatec.evafrontend.connection2.ChannelMessage;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.LogUtils;

class HeartbeatTask implements Runnable {
    final BaseConnectionManager manager;

    HeartbeatTask(BaseConnectionManager baseManager) {
        manager = baseManager;
    }

    @Override
    public void run() {
        LogUtils.logDebug("AbsMinaManager-BuildingManager", " reBeat()!! " + System.currentTimeMillis());
        try {
            // The length comes from manager.userSession and the content from
            // UserInfo.getInstance(). Any exception, such as one from a null session, is printed,
            // and that beat is not sent.
            LnccMessage msg = new LnccMessage(
                    1006,
                    manager.getFlags(), 0,
                    1, manager.userSession.getUsername().getBytes().length,
                    LnccMessage.encodeString(UserInfo.getInstance().getUsername()),
                    UserInfo.getInstance().getUsername()
            );

            manager.sendMessage(msg);
            LogUtils.logInfo("AbsMinaManager-BuildingManager", "heartResult =" + manager.send((ChannelMessage) msg));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
