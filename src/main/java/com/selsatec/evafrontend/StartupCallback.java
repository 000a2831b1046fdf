/*
 * Registered by EApplication.onCreate with ServiceRegistry; it marks the application initialized
 * and runs initApp only when result equals service and both are 1, so onResult(1, 2, x) does
 * nothing.
 */
package com.selsatec.evafrontend;

import com.selsatec.evafrontend.service.ResultCallback;

class StartupCallback implements ResultCallback {
    final EApplication application;

    StartupCallback(EApplication application) {
        super();
        this.application = application;
    }

    @Override
    public <T> void onResult(int result, int service, T t) {
        if (result != service) return;

        if (result == 1) {
            EApplication.initialized = true;
            application.initApp();
        }
    }
}
