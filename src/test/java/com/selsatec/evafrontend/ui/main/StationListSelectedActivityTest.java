/*
 * Checks the station picker after a login. The picker opens with an empty intent, and the test
 * taps a group and a project. The station tap must then hand that station to the callback
 * registered in ServiceRegistry and close the picker.
 */
package com.selsatec.evafrontend.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StationListSelectedActivityTest {

    /** Records the station handed to the console's slot. */
    static StationBean picked(Runnable pick) {
        // A one-element array lets the anonymous callback pass its result back to this method.
        final StationBean[] got = new StationBean[1];
        ServiceRegistry.setMainCallback(new ResultCallback() {
            @Override
            public <T> void onResult(int what, int position, T data) {
                // Only a what of 1 is taken as the station. Any other what overwrites the slot
                // with null.
                got[0] = what == 1 ? (StationBean) data : null;
            }
        });
        // The callback is registered before the pick runs, so a result given during the tap is not
        // missed.
        pick.run();
        return TestBackend.waitFor(() -> got[0]);
    }

    @Test
    public void pickerLoadsGroupProjectStationsAndSwitchesTheConsoleStation() {
        TestBackend.login();
        StationListSelectedActivity picker = TestBackend.open(StationListSelectedActivity.class, new Intent());
        View list = picker.findViewById(R.id.recyclerview);
        TestBackend.tapText(list, "华东集团");
        TestBackend.tapText(list, "虹桥园区");
        StationBean station = picked(() -> TestBackend.tapText(list, "虹桥配电站"));
        assertEquals("S103", station.getStationID());
        assertTrue(picker.isFinishing());
    }
}
