/*
 * Drives the login screen against the in-process test backend and checks where each path leads.
 * Account and tourist logins must start the station map. Bad credentials must leave a toast
 * carrying the server's text and start nothing. The server and resource-path dialogs must store
 * what is typed and refuse an invalid IP. One test moves the login to a second backend by changing
 * only the port, and the last follows an update offer from download through the unknown-sources
 * prompt to the install intent. Every test but the first calls TestBackend.start before the
 * activity is built.
 */
package com.selsatec.evafrontend.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.connection.BaseConnectionManager;
import com.selsatec.evafrontend.connection.ConnectionManager;
import com.selsatec.evafrontend.service.UpdateDownloadService;
import com.selsatec.evafrontend.session.ServerConfig;
import com.selsatec.evafrontend.session.ServerSettings;
import com.selsatec.evafrontend.util.PreferenceUtils;

import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.ui.config.StationLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void accountLoginOpensTheStationMap() {
        // TestBackend.login hands back the intent started after the login, and UserInfo must then
        // hold the account name.
        Intent next = TestBackend.login();
        assertEquals(StationLocationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("admin", UserInfo.getInstance().getUsername());
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        TestBackend.start();
        // setup takes the activity through its start-up lifecycle, so its views exist and can be
        // clicked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("admin");
        ((EditText) login.findViewById(R.id.password)).setText("654321");
        // The tv_tip view submits the typed credentials, as in the other login tests.
        login.findViewById(R.id.tv_tip).performClick();
        // The reply is asynchronous, so the test waits until a toast exists; startsWith allows the
        // server's message after the fixed prefix.
        String toast = TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast());
        assertTrue(toast, toast.startsWith(login.getString(R.string.login_error)));
        // A failed login must start no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unknownChineseAccountShowsTheServersError() {
        TestBackend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("王工");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.tv_tip).performClick();
        String toast = TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast());
        // Exact match: the login_error string followed directly by the server's message, with no
        // separator between them.
        assertEquals(login.getString(R.string.login_error) + "帐户不存在", toast);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void touristLoginOpensTheStationMap() {
        TestBackend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The tourist entry needs no typed credentials.
        login.findViewById(R.id.tv_quick_check).performClick();
        Intent next = TestBackend.waitFor(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(StationLocationActivity.class.getName(), next.getComponent().getClassName());
        // After the tourist login, the shared static version field must read 5.
        assertEquals(5, BaseConnectionManager.version);
    }

    @Test
    public void serverSettingStoredAndInvalidIpRefused() {
        TestBackend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Opens the bottom menu, whose more_uncard_item entry leads to the server dialog.
        login.findViewById(R.id.tv_address_config).performClick();
        TextView menuItem = ShadowDialog.getLatestDialog().findViewById(R.id.more_uncard_item);
        TestBackend.waitFor(() -> menuItem.getWidth() > 0); // the bottom menu is laid out across the screen
        menuItem.performClick();
        Dialog server = ShadowDialog.getLatestDialog();
        EditText ip = server.findViewById(taiang.libdialog.R.id.libdialog_input_ip);
        TextView ok = server.findViewById(taiang.libdialog.R.id.libdialog_positive);
        assertEquals("确定", ok.getText().toString());
        // 300 lies beyond the 0 to 255 range of an IPv4 part, so this address must be refused.
        ip.setText("300.1.2.3");
        ok.performClick();
        assertEquals(login.getString(R.string.alarm_ip_not_valid), ShadowToast.getTextOfLatestToast());
        // On refusal the dialog stays open and keeps the typed text so it can be corrected.
        assertTrue(server.isShowing());
        assertEquals("300.1.2.3", ip.getText().toString());
        ip.setText("127.0.0.2");
        ok.performClick();
        assertEquals(login.getString(R.string.alarm_config_success), ShadowToast.getTextOfLatestToast());
        assertFalse(server.isShowing());
        // An accepted address is set in ServerConfig and also written to the preference file and
        // key that ServerConfig names.
        assertEquals("127.0.0.2", ServerConfig.getInstance().getIp());
        assertEquals("127.0.0.2", PreferenceUtils.getPreference(login, ServerConfig.getInstance().getIpKey(), "", ServerConfig.getInstance().getFilenameKey()));
        TestBackend.start();
    }

    @Test
    public void resourcePathTypedInItsDialogIsStored() {
        TestBackend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_address_config).performClick();
        // The more_setting_item entry opens the resource-path dialog, which reuses the dialog
        // library's IP input field.
        ShadowDialog.getLatestDialog().findViewById(R.id.more_setting_item).performClick();
        Dialog path = ShadowDialog.getLatestDialog();
        EditText field = path.findViewById(taiang.libdialog.R.id.libdialog_input_ip);
        assertEquals(View.VISIBLE, field.getVisibility());
        // The field starts out holding the current service address.
        assertEquals(ServerSettings.getServiceIp(), field.getText().toString());
        field.setText("127.0.0.1");
        TextView ok = path.findViewById(taiang.libdialog.R.id.libdialog_positive);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        assertEquals("127.0.0.1", ServerSettings.getServiceIp());
    }

    @Test
    public void changedServerTakesTheNextLogin() {
        TestBackend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waiting for the first connection means the later port change has to replace a live
        // connection.
        TestBackend.waitFor(() -> ConnectionManager.getInstance().isConnected()); // the screen connects on start
        // A second backend; the port it got is read back through getTcpPort and typed into the
        // server dialog.
        BackendServer other = BackendServer.start(0, 0);
        synchronized (other.getData()) { // admin's password there is wang's
            JsonArray users = other.getData().getAsJsonArray("users");
            // Copies the second user's md5 over the first user's, so on this server admin answers
            // to the other user's password.
            users.get(0).getAsJsonObject().add("md5", users.get(1).getAsJsonObject().get("md5"));
        }
        login.findViewById(R.id.tv_address_config).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.more_uncard_item).performClick();
        Dialog server = ShadowDialog.getLatestDialog();
        ((EditText) server.findViewById(taiang.libdialog.R.id.libdialog_input_port)).setText(String.valueOf(other.getTcpPort()));
        server.findViewById(taiang.libdialog.R.id.libdialog_positive).performClick();
        ((EditText) login.findViewById(R.id.username)).setText("admin");
        ((EditText) login.findViewById(R.id.password)).setText("888888");
        login.findViewById(R.id.tv_tip).performClick();
        // Reaching the station map with this password shows the login went to the second server.
        Intent next = TestBackend.waitFor(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(StationLocationActivity.class.getName(), next.getComponent().getClassName());
        // The second server is stopped and the test waits for the connection to drop, so it does
        // not outlive the test.
        other.stop();
        TestBackend.waitFor(() -> !ConnectionManager.getInstance().isConnected());
    }

    @Test
    public void newerVersionOfferedAndDownloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.start();
        Intent service = new Intent(app, UpdateDownloadService.class);
        // Robolectric hands this binder to any bindService call for the intent, so the activity
        // talks to a service instance built here.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, service.getComponent(),
                Robolectric.buildService(UpdateDownloadService.class).create().get().onBind(service));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits for the update dialog whose message holds the offered version and notes; text
        // returns null until such a dialog exists.
        TestBackend.waitFor(() -> "1.1.2: 修复已知问题".equals(text(ShadowDialog.getLatestDialog(), taiang.libdialog.R.id.libdialog_msg)));
        ShadowDialog.getLatestDialog().findViewById(taiang.libdialog.R.id.libdialog_positive).performClick();
        if (ShadowDialog.getLatestDialog().isShowing()) { // the cost warning on a mobile network
            ShadowDialog.getLatestDialog().findViewById(taiang.libdialog.R.id.libdialog_positive).performClick();
        }
        // The unknown-sources prompt comes after the download, so the file check follows it.
        TestBackend.waitFor(() -> login.getString(R.string.open_the_unknow_source).equals(text(ShadowDialog.getLatestDialog(), taiang.libdialog.R.id.libdialog_msg)));
        // The downloaded package must be non-empty in the app's external files folder.
        assertTrue(new File(app.getExternalFilesDir("updateApkDemo"), "eva_evafrontend_3GQQ_AppUpdate.apk").length() > 0);
        ShadowDialog.getLatestDialog().findViewById(taiang.libdialog.R.id.libdialog_positive).performClick();
        // Confirming the prompt must open the system page for unknown app sources.
        Intent settings = shadowOf(login).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // Install permission is granted before RESULT_OK is delivered, so the activity goes on to
        // the install step.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(login).receiveResult(settings, Activity.RESULT_OK, null);
        Intent install = shadowOf(app).getNextStartedActivity();
        // The package must be handed over as a content URI, with read permission granted to the
        // installer.
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Null-safe text lookup for polling: it gives null while there is no dialog or the dialog
     * lacks the view.
     */
    private static String text(Dialog dialog, int id) {
        TextView msg = dialog == null ? null : (TextView) dialog.findViewById(id);
        return msg == null ? null : msg.getText().toString();
    }
}
