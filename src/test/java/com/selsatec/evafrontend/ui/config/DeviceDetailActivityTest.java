/*
 * Reaches a module's detail screen the way a user would, from the device list of station S101, and
 * checks that the first telemetry row shows the report time. openFirstModule is also used by the
 * debugging log test.
 */
package com.selsatec.evafrontend.ui.config;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceDetailActivityTest {

    /** The detail screen as a tap on a module row of the device list opens it. */
    static DeviceDetailActivity openFirstModule() {
        DeviceListActivity list = DeviceListActivityTest.openStation("S101", "1号楼配电房");
        list.adapter.selectItem(list.adapter.getItem(0));
        // Four rows: the gateway and its three modules.
        TestBackend.waitFor(() -> list.adapter.getItemCount() == 4);
        RecyclerView rows = list.findViewById(R.id.swipe_menu_recycler_view);
        // Position 2 is one of the module rows; the click starts the detail screen, which is then
        // opened from that intent.
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.device_item_layout).performClick();
        return TestBackend.open(DeviceDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void deviceDetailShowsReportTimeAndReadings() {
        DeviceDetailActivity detail = openFirstModule();
        TestBackend.waitFor(() -> detail.telemetryAdapter.getItemCount() > 0);
        RecyclerView rows = detail.findViewById(R.id.swipe_recycler_view);
        TextView time = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.folder_name);
        // The label must be followed by a time whose year begins with 20.
        assertTrue(time.getText().toString().startsWith("上报时间 : 20"));
    }
}
