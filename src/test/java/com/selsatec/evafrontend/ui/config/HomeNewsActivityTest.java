package com.selsatec.evafrontend.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.ui.main.ParamsSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeNewsActivityTest {

    @Test
    public void messageListLoadsPrependsALivePushAndOpeningItOpensItsParameters() {
        TestBackend.login();
        HomeNewsActivity news = TestBackend.open(HomeNewsActivity.class, new Intent());
        int loaded = TestBackend.waitFor(() -> news.adapter.getCount() > 0 ? news.adapter.getCount() : null);
        // a live alarm push is prepended, then opened
        JsonObject alarm = new JsonObject();
        alarm.addProperty("stationId", "S101");
        alarm.addProperty("devId", "W101001");
        alarm.addProperty("addr", 1);
        alarm.addProperty("alarmType", 6);
        TestBackend.start().addAlarm(alarm);
        // the push is added from a runnable posted 100 ms later, so the clock moves on while waiting
        TestBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return news.adapter.getCount() == loaded + 1;
        });
        assertEquals(alarm.get("noteId").getAsString(), news.messages.get(0).getNoteId());
        news.adapter.getView(0, null, new FrameLayout(news)).findViewById(R.id.ll_content_container).performClick();
        Intent params = TestBackend.waitFor(() -> shadowOf(news).getNextStartedActivity());
        assertEquals(ParamsSettingActivity.class.getName(), params.getComponent().getClassName());
        ModuleConfigBean module = (ModuleConfigBean) params.getSerializableExtra("ModuleConfigBean");
        assertEquals("W101001", module.getGatewayId());
        assertEquals(1, module.getAddress());
        assertNotNull(params.getSerializableExtra("timePick"));
    }
}
