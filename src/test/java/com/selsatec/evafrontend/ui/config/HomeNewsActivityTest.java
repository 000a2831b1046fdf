package com.selsatec.evafrontend.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.ui.main.ParamsSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeNewsActivityTest {

    @Test
    public void messageListLoadsAndOpeningAMessageOpensItsParameters() {
        TestBackend.login();
        HomeNewsActivity news = TestBackend.open(HomeNewsActivity.class, new Intent());
        TestBackend.waitFor(() -> news.adapter.getCount() > 0);
        news.adapter.getView(0, null, new FrameLayout(news)).findViewById(R.id.ll_content_container).performClick();
        Intent params = TestBackend.waitFor(() -> shadowOf(news).getNextStartedActivity());
        assertEquals(ParamsSettingActivity.class.getName(), params.getComponent().getClassName());
        assertNotNull(params.getSerializableExtra("ModuleConfigBean"));
        assertNotNull(params.getSerializableExtra("timePick"));
    }
}
