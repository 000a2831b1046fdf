/*
 * Drives the station list reached from the map screen's title. The title click's intent opens the
 * list, and three taps walk group, project and station. The test then checks that the list closes,
 * the shared station session switches and the map's title follows.
 */
package com.selsatec.evafrontend.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.ui.config.StationLocationActivity;
import com.selsatec.evafrontend.ui.config.StationLocationActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StationListActivityTest {

    @Test
    public void stationTreeFromTheMapsTitleSwitchesTheMapsStation() {
        StationLocationActivity map = StationLocationActivityTest.openMap();
        map.findViewById(R.id.project_name).performClick();
        // The list is opened with the very intent the title click started, so it gets whatever
        // extras the map put in.
        StationListActivity stations = TestBackend.open(StationListActivity.class, shadowOf(map).getNextStartedActivity());
        View list = stations.findViewById(R.id.recyclerview);
        TestBackend.tapText(list, "华南集团");
        TestBackend.tapText(list, "深圳园区");
        TestBackend.tapText(list, "深圳配电站");
        assertTrue(stations.isFinishing());
        assertEquals("S201", StationSession.getInstance().getStation().getStationID());
        // The title shows the label of the tapped project row, not the label of the tapped
        // station.
        assertEquals("深圳园区", ((TextView) map.findViewById(R.id.project_name)).getText().toString());
    }
}
