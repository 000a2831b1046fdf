package com.selsatec.evafrontend.service.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.connection.ConnectionManager;
import com.selsatec.evafrontend.service.ConnectionService;
import com.selsatec.evafrontend.service.RequestService;

public class RequestServiceImpl implements RequestService, ConnectionService {

    @Override
    public void sendRequest(Context context, final io.reactivex.m observer, int command, int type, String content, int requestType) {

        // A missing context or observer, or command 0, emits -1100 and completes. With no
        // observer, nothing is emitted.
        if (context != null && observer != null && command != 0) {

            // Null or empty content emits -22 and completes without sending.
            if (TextUtils.isEmpty(content)) {
                if (observer != null) {
                    observer.onNext(-22);
                    observer.onComplete();
                }
                return;
            }
            ConnectionManager.getInstance().sendCommand(context, command, type, content, new BeanResponseHandler(this, context, observer, requestType));
        } else {
            if (observer != null) {
                observer.onNext(-1100);
                observer.onComplete();
            }
            return;
        }

    }

}
