/*
 * Base for reply handlers: onResult, called from dispatchResult, passes every argument unchanged
 * to handleResult.
 */
package com.selsatec.evafrontend.connection;

public abstract class CommandCallback {
    public void onResult(int command, int resultCode, int flag, byte[] data, String token) {
        handleResult(command, resultCode, flag, data, token);
    }

    protected abstract void handleResult(int command, int resultCode, int flag, byte[] data, String token);
}
