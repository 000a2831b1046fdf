/*
 * Tests the fault and alarm statistics screen against the backend's own data. Each expectation is
 * recomputed from the alarms array by alarms(), which filters by month prefix and type, sorts
 * newest first and keeps one page of 20 comments. The alarm test seeds extra leakage alarms so
 * this month and last month differ. It compares the comments shown in the recycler and the card's
 * count with that list, then moves to the previous month with the small time picker button and
 * waits for both to follow. The fault test compares the activity's alarmList instead of the rows
 * on screen.
 */
package com.selsatec.evafrontend.ui.main;

import static com.selsatec.evafrontend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.chart_3_0_1v.charts.LineChart;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.BackendServer;

/** The fault or alarm card of a period (2101/2102) and the alarm list below it (2123). */
@RunWith(RobolectricTestRunner.class)
public class FaultAlarmStatisticsActivityTest {
    BackendServer server;

    @Before
    public void setUp() {
        TestBackend.login();
        server = TestBackend.start();
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp") // the alarm rows on screen
    public void alarmStatisticsShowTheMonthAndReloadForAnotherMonth() {
        // Adds three type 6 alarms: two on the first of this month and one on the first of last
        // month. Each noteId takes the time's hashCode, so every seeded row gets its own id.
        synchronized (server.getData()) { // this month 3 leakage alarms, last month 1: the list gets shorter
            for (String time : new String[]{month(0) + "-01 00:00:01", month(0) + "-01 00:00:02", month(-1) + "-01 00:00:01"}) {
                server.getData().getAsJsonArray("alarms").add(JsonParser.parseString("{noteId:'A9" + time.hashCode()
                        + "',stationId:'S101',devId:'W101001',addr:1,alarmType:6,level:1,time:'" + time + "',comment:'" + time + "'}"));
            }
        }
        // OperationType 2 opens the alarm view and 1 the fault view.
        FaultAlarmStatisticsActivity activity = open(2);
        View root = activity.findViewById(R.id.recycler_detail);
        // Requiring exactly 3 leakage alarms this month confirms the seeded rows are there and no
        // others, and keeps two empty lists from matching early.
        String month = month(0);
        // the leakage alarms (type 6) of the month are listed, and the card counts them
        waitFor(() -> shown(root).equals(alarms(month, 6)) && alarms(month, 6).size() == 3);
        assertEquals(String.valueOf(alarms(month, 6).size()),
                ((TextView) root.findViewById(R.id.leakageValue)).getText().toString());
        // the pie's first slice is the leakage type, as on the card
        waitFor(() -> ((com.github.mikephil.chart_3_0_1v.charts.PieChart) root.findViewById(R.id.pieChart))
                .getData().getDataSet().getValues().get(0).getY() == alarms(month, 6).size());

        // This button moves the period back one month. The list and the card count are then waited
        // for against last month's recomputed expectation.
        root.findViewById(R.id.time_picker_view_small_button1).performClick();
        String last = month(-1);
        waitFor(() -> shown(root).equals(alarms(last, 6)) && ((TextView) root.findViewById(R.id.leakageValue))
                .getText().toString().equals(String.valueOf(alarms(last, 6).size())));
    }

    @Test
    public void faultStatisticsFillTheRunCardAndListTheFaults() {
        FaultAlarmStatisticsActivity activity = open(1);
        View root = activity.findViewById(R.id.recycler_detail);
        String month = month(0);
        // Fault statistics take types 4 and 5 together, which is why alarms() also accepts 5 when
        // asked for type 4.
        List<String> faults = alarms(month, 4);
        waitFor(() -> listed(activity).equals(faults) && ((LineChart) root.findViewById(R.id.lineChart)).getData() != null);
        assertNotNull(activity.faultAdapter);
    }

    static FaultAlarmStatisticsActivity open(int operationType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaultAlarmStatisticsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("OperationType", operationType);
        return Robolectric.buildActivity(FaultAlarmStatisticsActivity.class, intent).setup().get();
    }

    static String month(int offset) {
        // Calendar.add carries into the year, so month 01 with offset -1 gives month 12 of the
        // year before.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, offset);
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }

    /** The comments of the backend's alarms of a type raised in the month (type 4 also takes 5), newest first, one page. */
    List<String> alarms(String month, int type) {
        List<JsonObject> found = new ArrayList<>();
        JsonObject data = server.getData();
        synchronized (data) {
            for (JsonElement e : data.getAsJsonArray("alarms")) {
                JsonObject a = e.getAsJsonObject();
                int t = a.get("alarmType").getAsInt();
                // The month filter is a string prefix on the time field, which is why month()
                // formats as yyyy-MM.
                if (a.get("time").getAsString().startsWith(month) && (t == type || (type == 4 && t == 5))) {
                    found.add(a);
                }
            }
        }
        // With the fixed yyyy-MM-dd HH:mm:ss layout, string order is time order. Comparing y to x
        // gives newest first.
        found.sort((x, y) -> y.get("time").getAsString().compareTo(x.get("time").getAsString()));
        List<String> out = new ArrayList<>();
        // Keeps one page of at most 20; with fewer found, all are kept.
        for (JsonObject a : found.subList(0, Math.min(20, found.size()))) {
            out.add(a.get("comment").getAsString());
        }
        return out;
    }

    /** The comments of the alarm rows the list shows. */
    static List<String> shown(View list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ((android.view.ViewGroup) list).getChildCount(); i++) {
            // Children without a comment_tv are skipped, so only alarm rows contribute.
            TextView comment = ((android.view.ViewGroup) list).getChildAt(i).findViewById(R.id.comment_tv);
            if (comment != null) {
                out.add(comment.getText().toString());
            }
        }
        return out;
    }

    /** The comments of the alarms the screen holds for its list. */
    static List<String> listed(FaultAlarmStatisticsActivity activity) {
        List<String> out = new ArrayList<>();
        // Reads the activity's list field directly, so it covers every alarm the screen holds,
        // including rows not laid out.
        for (AlarmMessage a : activity.alarmList) {
            out.add(a.comment);
        }
        return out;
    }
}
