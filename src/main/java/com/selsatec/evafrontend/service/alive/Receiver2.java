/*
 * Broadcast receiver that accepts any intent delivered to it and does nothing with it.
 */
package com.selsatec.evafrontend.service.alive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver2 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
