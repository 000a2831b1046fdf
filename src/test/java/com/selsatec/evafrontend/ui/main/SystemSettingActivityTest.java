/*
 * Toggles the notification and gesture switches on the settings screen after a login. Both values
 * must reach the preference file under the server key, and the notification value must also reach
 * the static flag.
 */
package com.selsatec.evafrontend.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.session.ServerSettings;
import com.selsatec.evafrontend.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest {

    @Test
    public void notificationAndGestureSwitchesAreStored() {
        TestBackend.login();
        SystemSettingActivity settings = TestBackend.open(SystemSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemSettingActivity.class));
        settings.findViewById(R.id.switch_notification).performClick();
        settings.findViewById(R.id.gesture_switch).performClick();
        // the map screen reads the notification switch from the same file when it shows a notice
        assertEquals(false, PreferenceUtils.getPreference(settings, "notificationEnable", true, ServerSettings.getServerKey()));
        assertFalse(ServerSettings.notificationEnable);
        // Each read passes a default opposite to the expected value: true for notifications, false
        // for the gesture. So the asserts hold only if the clicks wrote the preferences.
        assertEquals(true, PreferenceUtils.getPreference(settings, "user.setting.gesture.password", false, ServerSettings.getServerKey()));
        // Resets the static flag the test turned off, so it does not carry into later tests.
        ServerSettings.notificationEnable = true;
    }
}
