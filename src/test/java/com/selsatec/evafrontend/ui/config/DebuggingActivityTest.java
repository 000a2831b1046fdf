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
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 600000));
        JsonObject data = TestBackend.start().getData();
        synchronized (data) {
            data.getAsJsonArray("notes").add(JsonParser.parseString("{noteId:'N9001',noteType:3,stationId:'S101',userId:'admin',"
                    + "devId:'W101001',addr:1,name:'调试',time:'" + time + "',comment:'读取参数'}"));
        }
        DeviceDetailActivity detail = DeviceDetailActivityTest.openFirstModule();
        TestBackend.waitFor(() -> detail.telemetryAdapter.getItemCount() > 0);
        RecyclerView rows = detail.findViewById(R.id.swipe_recycler_view);
        TestBackend.tapText(rows.findViewHolderForAdapterPosition(0).itemView, "调试");
        DebuggingActivity log = TestBackend.open(DebuggingActivity.class,
                org.robolectric.Shadows.shadowOf(detail.getApplication()).getNextStartedActivity());
        TestBackend.waitFor(() -> log.adapter.getItemCount() == 1);
        assertEquals(1, log.adapter.getItemCount());
    }
}
