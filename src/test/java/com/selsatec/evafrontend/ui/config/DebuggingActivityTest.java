/*
 * Checks that a module's debugging log lists the backend's notes and that pulling to refresh adds
 * a newer one. Notes are written into the shared backend data at set ages. The log is reached from
 * a module's detail screen through the 调试 button, and row counts are awaited before the assertion.
 */
package com.selsatec.evafrontend.ui.config;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DebuggingActivityTest {

    @Test
    public void debugLogShowsTheLastHour() {
        JsonObject data = TestBackend.start().getData();
        // Two notes, ten and five minutes old.
        note(data, 600000, "读取参数");
        note(data, 300000, "写入参数");
        DeviceDetailActivity detail = DeviceDetailActivityTest.openFirstModule();
        TestBackend.waitFor(() -> detail.telemetryAdapter.getItemCount() > 0);
        RecyclerView rows = detail.findViewById(R.id.swipe_recycler_view);
        TestBackend.tapText(rows.findViewHolderForAdapterPosition(0).itemView, "调试");
        DebuggingActivity log = TestBackend.open(DebuggingActivity.class,
                org.robolectric.Shadows.shadowOf(detail.getApplication()).getNextStartedActivity());
        TestBackend.waitFor(() -> log.adapter.getItemCount() == 2);

        note(data, 60000, "复位"); // a pull adds only the new entry
        TestBackend.pull(log.findViewById(R.id.ptr_frame_layout));
        TestBackend.waitFor(() -> log.adapter.getItemCount() > 2);
        // Exactly 3, so the two earlier notes must not be listed twice.
        assertEquals(3, log.adapter.getItemCount());
    }

    /** A debugging note of the first module's gateway, the given milliseconds ago. */
    static void note(JsonObject data, long ago, String comment) {
        // Formatted in the default time zone; for example, ago 600000 gives a time ten minutes
        // back and the id N9600000, so each distinct age gives a distinct id.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - ago));
        synchronized (data) {
            // Gson parses this lenient JSON with its single quotes, so a comment holding a single
            // quote would break it.
            data.getAsJsonArray("notes").add(JsonParser.parseString("{noteId:'N9" + ago + "',noteType:3,stationId:'S101',userId:'admin',"
                    + "devId:'W101001',addr:1,name:'调试',time:'" + time + "',comment:'" + comment + "'}"));
        }
    }
}
