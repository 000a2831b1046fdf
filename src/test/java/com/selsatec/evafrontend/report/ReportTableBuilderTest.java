/*
 * Checks ReportTableBuilder.createDeviceRows, which flattens a device list into one ConsoleItem
 * per cell. The row width depends on the operation type. Cell counts are width plus width per
 * device, so a first row of width cells comes before the device rows, and cell c of device d sits
 * at width × (d + 1) + c.
 */
package com.selsatec.evafrontend.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.selsatec.evafrontend.entity.mainconsole.ConsoleItem;
import com.selsatec.evafrontend.entity.mainconsole.DeviceAbnormalStatisticsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The device statistics table: one row of cells per device, its width set by the operation type. */
@RunWith(RobolectricTestRunner.class)
public class ReportTableBuilderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<DeviceAbnormalStatisticsBean.DeviceBean> devices = new Gson().fromJson(
            "{\"data\":[{\"projName\":\"P\",\"areaName\":\"A\",\"devName\":\"D1\",\"devId\":\"7\","
                    + "\"time\":\"2024-05-01 10:00:00\",\"alarmType\":1},"
                    + "{\"projName\":\"P\",\"areaName\":\"A\",\"devName\":\"D2\",\"devId\":\"8\","
                    + "\"time\":\"2024-05-02 11:00:00\",\"alarmType\":9}]}",
            DeviceAbnormalStatisticsBean.class).data;

    @Test
    public void alarmTableHasSixColumnsWithTheAlarmTypeText() {
        // Type 4 gives 6 columns, so D1's row starts at 6, its name is at column 2 and the alarm
        // text at column 5.
        List<ConsoleItem> cells = ReportTableBuilder.createDeviceRows(context, devices, 4);
        assertEquals(6 + 2 * 6, cells.size());
        assertEquals("D1", cells.get(6 + 2).getValue());
        assertEquals("过流", cells.get(6 + 5).getValue());
        // an unknown alarm code leaves its cell empty
        assertEquals("", cells.get(12 + 5).getValue());
    }

    @Test
    public void offlineTableHasFiveColumnsAndOtherTypesNone() {
        List<ConsoleItem> cells = ReportTableBuilder.createDeviceRows(context, devices, 2);
        assertEquals(5 + 2 * 5, cells.size());
        // Type 2 gives 5 columns, so the second device starts at 10, with devId at column 3 and
        // time at column 4.
        assertEquals("8", cells.get(10 + 3).getValue());
        assertEquals("2024-05-02 11:00:00", cells.get(10 + 4).getValue());
        // Type 1 gives no cells at all, not even the first row.
        assertTrue(ReportTableBuilder.createDeviceRows(context, devices, 1).isEmpty());
    }
}
