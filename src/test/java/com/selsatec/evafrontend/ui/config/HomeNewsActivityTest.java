/*
 * Checks the message screen. Its first page loads, and a live alarm push is prepended; opening
 * that message starts the parameter screen for the alarm's module. Pulling up after a full page of
 * 20 appends older messages.
 */
package com.selsatec.evafrontend.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.ui.main.ParamsSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class HomeNewsActivityTest {

    @Test
    public void messageListLoadsPrependsALivePushAndOpeningItOpensItsParameters() {
        TestBackend.login();
        HomeNewsActivity news = TestBackend.open(HomeNewsActivity.class, new Intent());
        // The lambda yields null until the first page arrives. The count it finally yields is kept
        // so that exactly one more row is expected after the push.
        int loaded = TestBackend.waitFor(() -> news.adapter.getCount() > 0 ? news.adapter.getCount() : null);
        // a live alarm push is prepended (from a runnable posted 100 ms later, which the wait's clock reaches), then opened
        JsonObject alarm = StationLocationActivityTest.pushAlarm();
        TestBackend.waitFor(() -> news.adapter.getCount() == loaded + 1);
        // Row 0 carries the pushed alarm's noteId, which shows it went in front rather than at the
        // end.
        assertEquals(alarm.get("noteId").getAsString(), news.messages.get(0).getNoteId());
        // The row is built through the adapter with a throwaway parent so that its content
        // container can be clicked.
        news.adapter.getView(0, null, new FrameLayout(news)).findViewById(R.id.ll_content_container).performClick();
        Intent params = TestBackend.waitFor(() -> shadowOf(news).getNextStartedActivity());
        assertEquals(ParamsSettingActivity.class.getName(), params.getComponent().getClassName());
        ModuleConfigBean module = (ModuleConfigBean) params.getSerializableExtra("ModuleConfigBean");
        // W101001 and address 1 are the devId and addr that pushAlarm sends.
        assertEquals("W101001", module.getGatewayId());
        assertEquals(1, module.getAddress());
        assertNotNull(params.getSerializableExtra("timePick"));
    }

    @Test
    public void pullingUpLoadsTheNextOlderPage() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Note i is stamped i hours before now, so all 24 lie in the past in falling order.
        for (int i = 1; i <= 24; i++) { // with the data's own messages, more than the page of 20
            JsonObject note = new JsonObject();
            note.addProperty("noteType", 3);
            note.addProperty("stationId", "S101");
            note.addProperty("time", format.format(new Date(System.currentTimeMillis() - i * 3600000L)));
            TestBackend.start().addNote(note);
        }
        TestBackend.login();
        HomeNewsActivity news = TestBackend.open(HomeNewsActivity.class, new Intent());
        TestBackend.waitFor(() -> news.adapter.getCount() == 20);
        news.onPullUpToRefresh(null);
        TestBackend.waitFor(() -> news.adapter.getCount() > 20);
        // The times are yyyy-MM-dd HH:mm:ss strings, whose fixed-width fields make string order
        // match time order. Row 20, the first of the next page, must be older than row 19.
        assertTrue(news.messages.get(20).getTime().compareTo(news.messages.get(19).getTime()) < 0);
    }
}
