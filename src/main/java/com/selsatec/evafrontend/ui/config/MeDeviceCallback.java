/*
 * Receives the reply to the command sent by MeLogoutSubscriber and only writes the reply's
 * request/response ID to the log; it emits nothing to the logout stream.
 */
package com.selsatec.evafrontend.ui.config;

import com.selsatec.evafrontend.connection.CommandCallback;
import com.selsatec.evafrontend.util.LogUtils;

class MeDeviceCallback extends CommandCallback {
    final MeLogoutSubscriber outer;

    MeDeviceCallback(MeLogoutSubscriber outer) {
        this.outer = outer;
    }

    @Override
    protected void handleResult(int messageId, int reqRespId, int result, byte[] value, String descr) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout-- result=" + reqRespId);
    }
}
