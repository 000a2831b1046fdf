package com.selsatec.evafrontend.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.entity.StationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StationListActivityTest {

    @Test
    public void stationTreeHandsTheTappedStationOnAndCloses() {
        TestBackend.login();
        StationListActivity stations = TestBackend.open(StationListActivity.class, new Intent());
        View list = stations.findViewById(R.id.recyclerview);
        TestBackend.tapText(list, "华南集团");
        TestBackend.tapText(list, "深圳园区");
        StationBean station = StationListSelectedActivityTest.picked(() -> TestBackend.tapText(list, "深圳配电站"));
        assertEquals("S201", station.getStationID());
        assertTrue(stations.isFinishing());
    }
}
