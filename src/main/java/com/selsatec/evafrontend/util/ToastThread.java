package com.selsatec.evafrontend.util;

import android.os.Looper;
import android.widget.Toast;

/**
 * Shows the crash notice (CrashHandler's crash tag) while the crashed thread saves its report.
 */
class ToastThread extends Thread {

    final CrashHandler handler;

    ToastThread(CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(handler.context, handler.crashTag, Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
