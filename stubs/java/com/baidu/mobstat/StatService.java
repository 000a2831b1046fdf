// Stand-in for Baidu's mobile statistics StatService: analytics are not collected here, every call does nothing.
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {
    private StatService() {
    }

    public static void setDebugOn(boolean debugOn) {
    }

    public static void start(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
