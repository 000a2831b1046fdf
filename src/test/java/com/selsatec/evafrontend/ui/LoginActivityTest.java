package com.selsatec.evafrontend.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.ui.config.StationLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void accountLoginOpensTheStationMap() {
        Intent next = TestBackend.login();
        assertEquals(StationLocationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("admin", UserInfo.getInstance().getUsername());
    }
}
