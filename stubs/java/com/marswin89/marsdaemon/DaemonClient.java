// Stand-in for the MarsDaemon keep-alive library's DaemonClient: takes its configuration and starts no watcher process.
package com.marswin89.marsdaemon;

import android.content.Context;

/**
 * The stand-in runs only in the app's main process, which is neither of the configured processes,
 * so the listener is never called.
 */
public class DaemonClient {
    private final DaemonConfigurations configurations;

    public DaemonClient(DaemonConfigurations configurations) {
        this.configurations = configurations;
    }

    public void onAttachBaseContext(Context base) {
    }
}
