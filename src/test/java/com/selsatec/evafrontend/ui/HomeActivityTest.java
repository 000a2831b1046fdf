package com.selsatec.evafrontend.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.ui.config.DeviceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void projectTreeOpensTheDeviceListOfAStation() {
        TestBackend.login();
        HomeActivity home = TestBackend.open(HomeActivity.class, new Intent());
        View tree = home.findViewById(R.id.tree_list);
        TestBackend.tapText(tree, "华东集团");
        TestBackend.tapText(tree, "浦东园区");
        TestBackend.tapText(tree, "2号楼配电房");
        Intent devices = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), devices.getComponent().getClassName());
        assertEquals("S102", ((StationBean) devices.getSerializableExtra("StationBean")).getStationID());
    }
}
