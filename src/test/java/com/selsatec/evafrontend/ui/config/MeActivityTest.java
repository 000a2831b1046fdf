/*
 * Checks the user page reached after a full login to the map. It shows the admin's name and
 * account, and its rows open the user info, note list and about screens. Logging out opens login
 * and leaves the user, project and station stores empty. openMe returns only after loginToMap's
 * wait for the map's own load of the user.
 */
package com.selsatec.evafrontend.ui.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.db.ProjectManager;
import com.selsatec.evafrontend.db.StationManager;
import com.selsatec.evafrontend.db.UserManager;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.ui.AboutActivity;
import com.selsatec.evafrontend.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MeActivityTest {

    /** Runs the start-up the splash runs, logs in and lets the map screen load the user (2027). */
    static void loginToMap(String user, String password) {
        // The user manager outlives a test, so an earlier test's user is dropped first: the wait
        // below then ends with this map's own 2027 reply, not one arriving after the test's taps.
        UserManager.getInstance(RuntimeEnvironment.getApplication()).clearAll();
        // Frames are paused before the map opens so the waits can move the clock without the map's
        // frame requests keeping the looper busy.
        StationLocationActivityTest.pauseFrames();
        ServiceRegistry.getStartupCallback().onResult(1, 1, null);
        TestBackend.open(StationLocationActivity.class, TestBackend.login(user, password));
        // The wait ends once findByAccount gives a user for this account.
        TestBackend.waitFor(() -> UserManager.getInstance(RuntimeEnvironment.getApplication()).findByAccount(user));
    }

    private static MeActivity openMe() {
        loginToMap("admin", "123456");
        return TestBackend.open(MeActivity.class, new Intent(RuntimeEnvironment.getApplication(), MeActivity.class));
    }

    @Test
    public void mePageShowsTheUserAndLinks() {
        MeActivity me = openMe();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("管理员", ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("admin", ((TextView) me.findViewById(R.id.tv_id)).getText().toString());
        me.findViewById(R.id.rl_usericon).performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        me.findViewById(R.id.rl_note).performClick();
        // The note row starts its screen through the application context, so the intent is read
        // from the application's shadow, not the activity's.
        Intent notes = shadowOf(app).getNextStartedActivity();
        assertEquals(NoteActivity.class.getName(), notes.getComponent().getClassName());
        // The note row asks the list for noteType 3.
        assertEquals(3, notes.getIntExtra("noteType", 0));
        me.findViewById(R.id.rl_aboutus).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutFromMeClearsTheUserAndOpensLogin() {
        MeActivity me = openMe();
        me.findViewById(R.id.rl_logout).performClick();
        // Logout asks for confirmation, and the library dialog's positive button carries it out.
        ShadowDialog.getLatestDialog().findViewById(taiang.libdialog.R.id.libdialog_positive).performClick();
        // LoginActivity is also started through the application and may come after the click
        // returns, hence the wait.
        Intent next = TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        TestBackend.waitFor(() -> "".equals(UserInfo.getInstance().getUsername())); // cleared on the io thread
        // Logout also empties the local project and station tables.
        assertEquals(0, ProjectManager.getInstance(me).count());
        assertEquals(0, StationManager.getInstance(me).count());
    }
}
