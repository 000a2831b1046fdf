/*
 * Opens the device statistics list with an OperationType extra after the login in setUp, and reads
 * the table back as one flat list of cell texts. cells walks the view tree depth-first and keeps
 * every view with the cell title id, so header cells come first, followed by the data cells row by
 * row. Row boundaries are found only by counting columns: six for alarms and five for offline
 * devices.
 */
package com.selsatec.evafrontend.ui.main;

import static com.selsatec.evafrontend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The abnormal devices of the map's alarm and offline tiles (2131). */
@RunWith(RobolectricTestRunner.class)
public class DeviceStatisticsListActivityTest {
    @Before
    public void setUp() {
        TestBackend.login();
    }

    @Test
    public void alarmTileListsAlarmedDevicesWithTheirAlarmType() {
        DeviceStatisticsListActivity activity = open(2);
        assertEquals("告警设备", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        View list = activity.findViewById(R.id.recycler_view);
        // Index 6 is the first cell after the six header cells, so this waits until one data row
        // exists and its first cell is filled.
        waitFor(() -> cells(list).size() > 6 && !cells(list).get(6).isEmpty());
        List<String> cells = cells(list);
        assertEquals(Arrays.asList("项目名称", "区域名称", "设备名称", "设备ID", "时间", "告警类型"), cells.subList(0, 6));
        // A multiple of six means every row has all six columns. Cell 11 is the last column, the
        // alarm type, of the first data row: 6 header cells plus 5.
        assertEquals(0, cells.size() % 6);
        assertTrue(Arrays.asList("过流", "欠压", "过压", "漏电流", "超温").contains(cells.get(11)));
    }

    @Test
    public void offlineTileHasFiveColumnsFromTheStart() {
        // OperationType 4 gives the offline list. The header is read right after setup, with no
        // wait for any reply.
        DeviceStatisticsListActivity activity = open(4);
        assertEquals("离线设备", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        // before any reply the header already matches the five-column grid
        assertEquals(Arrays.asList("项目名称", "区域名称", "设备名称", "设备ID", "时间"),
                cells(activity.findViewById(R.id.recycler_view)).subList(0, 5));
    }

    static DeviceStatisticsListActivity open(int operationType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceStatisticsListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("OperationType", operationType);
        // setup() takes the activity through create, start and resume, so whatever the header
        // builds in those phases is present when this returns.
        return Robolectric.buildActivity(DeviceStatisticsListActivity.class, intent).setup().get();
    }

    /** The table's cell texts on screen, in order. */
    static List<String> cells(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Each view is checked before its children, which yields pre-order: cells come out in each
        // group's child order.
        if (view.getId() == R.id.list_item_status_text_title_field) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
