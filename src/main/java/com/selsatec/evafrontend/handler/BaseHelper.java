package com.selsatec.evafrontend.handler;

import android.content.Context;

/**
 * 服务端消息处理类的基类
 */
public abstract class BaseHelper<T> {

    /**
     * Parses a reply of command cmd from its binary data or its JSON text. Helpers that only handle
     * pushes keep this default, which parses nothing.
     */
    public Object parseResponse(Context context, int cmd, byte[] data, String json) {
        return null;
    }
}
