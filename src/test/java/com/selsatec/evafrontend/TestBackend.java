package com.selsatec.evafrontend;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.selsatec.evafrontend.session.ServerConfig;
import com.selsatec.evafrontend.session.ServerSettings;
import com.selsatec.evafrontend.ui.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.BackendServer;

/** Starts the backend stand-in for the tests, points the app's server settings at it, logs in. */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    /** The backend (started once per test JVM, HTTP on port 80), with the app's settings pointed at it. */
    public static BackendServer start() {
        if (server == null) {
            server = BackendServer.start(0, 80);
        }
        ServerConfig.getInstance().setIp("127.0.0.1");
        ServerConfig.getInstance().setPort(String.valueOf(server.getTcpPort()));
        ServerSettings.setServiceIp(RuntimeEnvironment.getApplication(), "127.0.0.1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        return server;
    }

    /** Logs in on the login screen as a user would; returns the intent of the screen it opened. */
    public static Intent login(String user, String password) {
        start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.tv_tip).performClick();
        return waitFor(() -> shadowOf(login).getNextStartedActivity());
    }

    /** The admin of the data file, who sees every station. */
    public static Intent login() {
        return login("admin", "123456");
    }

    /** Runs the main looper until the value is there (the backend answers on other threads). */
    public static <T> T waitFor(Callable<T> value) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                T v = value.call();
                if (v != null && !Boolean.FALSE.equals(v)) {
                    return v;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Starts the activity that an intent names, as Android would. */
    public static <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
