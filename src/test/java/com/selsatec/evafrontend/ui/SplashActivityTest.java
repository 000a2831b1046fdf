/*
 * Covers the launcher screen's privacy dialog and storage-permission flow against the test
 * backend. start opens the activity and lets its fade run, after which the privacy dialog is the
 * latest dialog. Accepting stores the choice and opens the login screen, refusing exits without
 * storing it, and the dialog's link opens the user agreement. The last test refuses storage
 * access, follows the settings prompt, then grants access and resumes the activity to reach the
 * login screen.
 */
package com.selsatec.evafrontend.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.session.ServerConfig;
import com.selsatec.evafrontend.session.ServerSettings;
import com.selsatec.evafrontend.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Both storage permissions, denied and later granted together in the permission test.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        // A backend is started before every test.
        TestBackend.start();
    }

    /** Opens the launcher activity and lets the fade run out. */
    private ActivityController<SplashActivity> start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // Advances the main looper by one second, so delayed work from the fade has run before a
        // test looks for the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash;
    }

    private SplashActivity launch() {
        return start().get();
    }

    private static boolean privacyAccepted() {
        // The stored privacy flag, false when it was never written.
        return (Boolean) PreferenceUtils.getPreference(RuntimeEnvironment.getApplication(), ServerSettings.getPrivacyKey(), false, ServerSettings.getServerKey());
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void acceptingPrivacyOpensTheLoginScreen() {
        launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        assertTrue(privacyAccepted());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Accepting also leaves ServerConfig pointing at 127.0.0.1.
        assertEquals("127.0.0.1", ServerConfig.getInstance().getIp());
    }

    @Test
    public void refusingPrivacyLeavesTheApp() {
        SplashActivity splash = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // TestBackend.exits runs the click and must report that the app exited.
        assertTrue(TestBackend.exits(() -> privacy.findViewById(R.id.btn_exit).performClick()));
        assertTrue(splash.isFinishing());
        assertEquals(false, privacyAccepted());
    }

    @Test
    public void privacyLinkOpensTheUserAgreement() {
        SplashActivity splash = launch();
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_tips);
        ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class)[0].onClick(tips);
        TermsActivity terms = TestBackend.open(TermsActivity.class, shadowOf(splash).getNextStartedActivity());
        assertEquals(splash.getString(R.string.privacy_tips_key1), ((TextView) terms.findViewById(R.id.tv_info_detail_title)).getText().toString());
        // The agreement is loaded from the app's assets into the web view.
        assertEquals("file:///android_asset/user_agreement.html", shadowOf((WebView) terms.findViewById(R.id.body_video_webview)).getLastLoadedUrl());
    }

    @Test
    public void storagePermissionRefusedThenGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        ActivityController<SplashActivity> splash = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        // Runs the queued permission request, so its headless fragment exists.
        shadowOf(Looper.getMainLooper()).idle();
        // Answers that fragment's request directly with both permissions denied, since Robolectric
        // shows no system prompt.
        splash.get().getFragmentManager().findFragmentByTag("SoulPermissionRequest").onRequestPermissionsResult(1, STORAGE,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(taiang.libdialog.R.id.libdialog_positive).performClick();
        // The positive button of the follow-up dialog must open the app's details page in system
        // settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(splash.get()).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Pausing and resuming makes the activity check the permissions again, now granted, and
        // move on to login.
        splash.pause().resume();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
