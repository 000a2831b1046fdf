package com.selsatec.evafrontend.service.impl;

import io.reactivex.ObservableEmitter;
import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.connection.ConnectionManager;
import com.selsatec.evafrontend.service.ConnectionService;
import com.selsatec.evafrontend.service.RequestService;

public class RequestServiceImpl implements RequestService, ConnectionService {

    @Override
    public void sendRequest(Context context, final ObservableEmitter observer, int command, int type, String content, int requestType) {

        // A missing context or observer, or command 0, fails the stream with -1100. With no
        // observer, nothing is emitted. The stream is typed to the command's reply bean, so the
        // error goes to the caller's error mapper, which emits that bean.
        if (context != null && observer != null && command != 0) {

            // Null or empty content fails the stream with -22 without sending.
            if (TextUtils.isEmpty(content)) {
                if (observer != null) {
                    observer.onError(new IllegalArgumentException("result=-22, empty content, command=" + command));
                }
                return;
            }
            ConnectionManager.getInstance().sendCommand(context, command, type, content, new BeanResponseHandler(this, context, observer, requestType));
        } else {
            if (observer != null) {
                observer.onError(new IllegalArgumentException("result=-1100, command=" + command));
            }
            return;
        }

    }

}
