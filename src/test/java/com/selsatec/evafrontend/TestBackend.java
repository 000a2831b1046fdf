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
import com.selsatec.evafrontend.util.AppUtils;
import com.selsatec.evafrontend.util.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Starts the backend stand-in for the tests, points the app's server settings at it, logs in. */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    /** The backend (started once per test JVM on free ports), with the app's settings pointed at it. */
    public static BackendServer start() {
        keepTestJvm();
        if (server == null) {
            server = BackendServer.start(0, 0);
        }
        ServerConfig.getInstance().setIp("127.0.0.1");
        ServerConfig.getInstance().setPort(String.valueOf(server.getTcpPort()));
        ServerSettings.setServiceIp(RuntimeEnvironment.getApplication(), "127.0.0.1:" + server.getHttpPort());
        ServerConfig cfg = ServerConfig.getInstance(); // stored as the server dialog stores them, for the splash to read
        PreferenceUtils.putPreference(RuntimeEnvironment.getApplication(), cfg.getIpKey(), cfg.getIp(), cfg.getFilenameKey());
        PreferenceUtils.putPreference(RuntimeEnvironment.getApplication(), cfg.getPortKey(), cfg.getPort(), cfg.getFilenameKey());
        PreferenceUtils.putPreference(RuntimeEnvironment.getApplication(), cfg.getAppVersionKey(),
                AppUtils.getInstance(RuntimeEnvironment.getApplication()).getVersionName(RuntimeEnvironment.getApplication()), cfg.getFilenameKey());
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

    /** Runs the main looper, its clock 50 ms on a turn, until the value is there (the backend answers on other threads). */
    public static <T> T waitFor(Callable<T> value) {
        keepTestJvm();
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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

    /** Whether the action asks to end the process (System.exit, caught here instead). */
    public static boolean exits(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            System.setSecurityManager(old);
        }
    }

    /** Taps the row of a list whose text starts with the prefix (its nearest clickable view), once it is shown. */
    public static void tapText(android.view.View list, String prefix) {
        android.view.View text = waitFor(() -> {
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(3000, android.view.View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 3000);
            return findText(list, prefix);
        });
        while (!text.hasOnClickListeners()) {
            text = (android.view.View) text.getParent();
        }
        text.performClick();
    }

    private static android.view.View findText(android.view.View v, String prefix) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().startsWith(prefix)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = findText(((android.view.ViewGroup) v).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A pull-to-refresh as the user's pull ends it (the header animation never ends under the paused looper). */
    public static void pull(in.srain.cube.views.ptr.PtrFrameLayout frame) {
        try {
            java.lang.reflect.Field handler = in.srain.cube.views.ptr.PtrFrameLayout.class.getDeclaredField("mPtrHandler");
            handler.setAccessible(true);
            ((in.srain.cube.views.ptr.PtrHandler) handler.get(frame)).onRefreshBegin(frame);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The app's start-up (EApplication.initApp) installs its crash handler, which ends the process on
     * an uncaught exception; in the tests such an exception fails its own test instead.
     */
    private static void keepTestJvm() {
        if (Thread.getDefaultUncaughtExceptionHandler() instanceof com.selsatec.evafrontend.util.CrashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }

    /** Starts the activity that an intent names, as Android would. */
    public static <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
