/*
 * Runs a connection test and a login request and reports their results through an RxJava
 * ObservableEmitter. check opens a connection with ConnectionManager and emits 0 on success or
 * -1100 on failure. checkConnection starts a login whose reply LoginCallback emits. Every path
 * here that emits a value calls onComplete right after it.
 */
package com.selsatec.evafrontend.service.impl;

import io.reactivex.ObservableEmitter;
import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.connection.ConnectionManager;
import com.selsatec.evafrontend.service.ConnectionTester;
import com.selsatec.evafrontend.service.LoginRequester;
import com.selsatec.evafrontend.service.ServerRequester;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.LogUtils;

public class ServerConnectionChecker implements ConnectionTester, LoginRequester, ServerRequester {
    @Override
    public void check(Context context, final ObservableEmitter emitter,
                                int type, String ip, String port,
                                int timeout, UserInfo user,boolean isGetCode) {
        // Without an emitter there is nowhere to report, so the call returns silently.
        if(null==emitter) return;
        // A type of 0, a null context, or an empty ip or port counts as invalid and is reported as
        // -1100 without connecting.
        if(context == null || 0==type || TextUtils.isEmpty(ip)||TextUtils.isEmpty(port)){
            emitter.onNext(-1100);
            emitter.onComplete();
            return;
        }
        // parseInt throws NumberFormatException on a non-numeric port, before anything is emitted.
        boolean conn = ConnectionManager.getInstance().connect(ip,Integer.parseInt(port));
        LogUtils.logInfo(LogUtils.getCallerInfo(),"--注册连接测试--conn-->conn="+conn);
        if(conn) {
            emitter.onNext(0);
            emitter.onComplete();
        }else {
            LogUtils.logInfo(LogUtils.getCallerInfo(),"--注册连接测试--conn-->result=-1100");
            emitter.onNext(-1100);
            emitter.onComplete();
        }
    }

    @Override
    public void checkConnection(final Context context, final ObservableEmitter emitter,
                      int timeout, int appId, UserInfo user,String codeM) {
        // A null emitter returns silently; a null context is reported as -1100.
        if(context == null || null==emitter){
            if(emitter != null){
                emitter.onNext(-1100);
                emitter.onComplete();
            }
            return;
        }
        // An empty codeM is reported as -15, and no login is sent.
        if(TextUtils.isEmpty(codeM)){
            if(emitter != null){
                emitter.onNext(-15);
                emitter.onComplete();
            }
            return;
        }
        ConnectionManager.getInstance().requestLogin(context,timeout,appId, user, codeM, new LoginCallback(this,context,emitter));
    }

}
