/*
 * Handles the server's reply to the login request started by
 * ServerConnectionChecker.checkConnection. It parses the reply into a LoginBean with
 * UserResultParser and stores the bean's signature and authority in the UserInfo singleton. It
 * then pushes the bean to the Rx emitter and completes it. The two branches on
 * BaseConnectionManager.version parse and store the same way and differ only in their log text.
 */
package com.selsatec.evafrontend.service.impl;

import io.reactivex.ObservableEmitter;
import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.connection.BaseConnectionManager;
import com.selsatec.evafrontend.connection.CommandCallback;
import com.selsatec.evafrontend.entity.LoginBean;
import com.selsatec.evafrontend.handler.UserResultParser;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.LogUtils;

class LoginCallback extends CommandCallback {
    private final ServerConnectionChecker outer;
    private final Context context;
    /**
     * Emitter of the observable waiting on checkConnection; this callback is what ends that
     * stream.
     */
    private final ObservableEmitter emitter;

    LoginCallback(ServerConnectionChecker outer, Context context, ObservableEmitter emitter) {
        this.outer = outer;
        this.context = context;
        this.emitter = emitter;
    }

    @Override
    protected void handleResult(int msgType, int msgId, int resultCode,
                                byte[] msg, String resultInfo) {
        // Stays null when resultInfo is empty or the parser returns nothing, and is emitted as it
        // is.
        LoginBean login = null;
        if(!TextUtils.isEmpty(resultInfo)){
            if (BaseConnectionManager.version!=5){
                login = (LoginBean) UserResultParser.getInstance().parseResponse(context, msgType,
                        msg, resultInfo);
                // Session values change only after a successful parse, so a failed login leaves
                // the previous signature and authority in place.
                if(login!=null){
                    UserInfo.getInstance().setSignature(login.getSign());
                    UserInfo.getInstance().setAuthority(login.getAuth());
                }
                LogUtils.logInfo(LogUtils.getCallerInfo(),"--------->LoginBean="+login);
                LogUtils.logInfo(LogUtils.getCallerInfo(),"--打印登录返回的------>sign="+(login==null?"":login.sign));

            }else {
                login = (LoginBean) UserResultParser.getInstance().parseResponse(context, msgType,
                        msg, resultInfo);
                if(login!=null){
                    UserInfo.getInstance().setSignature(login.getSign());
                    UserInfo.getInstance().setAuthority(login.getAuth());
                }
                LogUtils.logInfo(LogUtils.getCallerInfo(),"--tourist--------->LoginBean="+login);
                LogUtils.logInfo(LogUtils.getCallerInfo(),"--打印登录返回的------>sign="+(login==null?"":login.sign));

            }
        }
        emitter.onNext(login);
        emitter.onComplete();
    }
}
