/*
 * Records the result of the login that reconnectAndLogin sends, in a one-element array shared with
 * that method. Only command 1200 is handled. Results 0 and -3 count as success, but only a result
 * of 0 is parsed by UserResultParser and logged. Any other result sets the flag to false.
 */
package com.selsatec.evafrontend.connection;

import android.content.Context;

import com.selsatec.evafrontend.entity.LoginBean;
import com.selsatec.evafrontend.handler.UserResultParser;
import com.selsatec.evafrontend.util.LogUtils;

class ReconnectCallback extends CommandCallback {
    final BaseConnectionManager manager;
    /**
     * The same array that reconnectAndLogin reads back, so a write here is the only way the
     * outcome reaches it.
     */
    final boolean[] result;
    final Context context;

    ReconnectCallback(BaseConnectionManager baseManager, boolean[] finalLoginSuccess, Context context) {
        super();
        manager = baseManager;
        result = finalLoginSuccess;
        this.context = context;
    }

    @Override
    protected void handleResult(int command, int resultCode, int flags, byte[] data, String str) {
        if (command == 1200) {
            LogUtils.logError(LogUtils.getCallerInfo(), "---\u6253\u5370\u8c03\u5f0f--->line number\u884c\u53f7=-->result=" + resultCode);
            if (resultCode == 0 || resultCode == -3) {
                LogUtils.logInfo(LogUtils.getCallerInfo(), "reConnectAndLogin-login success");
                result[0] = true;
                if (resultCode == 0) {
                    Object obj = UserResultParser.getInstance().parseResponse(context, command, data, str);
                    if (obj instanceof LoginBean) {
                        LogUtils.logInfo(LogUtils.getCallerInfo(), "--\u91cd\u8fde\u767b\u5f55\u8fd4\u56de\u89e3\u6790\u6253\u5370-->bean=" + ((LoginBean) obj).toString());
                    }
                    LogUtils.logInfo(LogUtils.getCallerInfo(), "--\u91cd\u8fde\u767b\u5f55\u8fd4\u56de\u89e3\u6790\u6253\u5370-->obj=" + obj);
                }
                return;
            }
            LogUtils.logInfo(LogUtils.getCallerInfo(), "reConnectAndLogin-login failure");
            LogUtils.logError(LogUtils.getCallerInfo(), "---\u6253\u5370\u8c03\u5f0f--->line number\u884c\u53f7=-->result=" + resultCode);
            result[0] = false;
        }
    }
}
