/*
 * Logs in against the test backend, opens AboutActivity and works through its controls in turn:
 * the version text, the update check, the logo toggle and the two term links. The update dialog
 * and the logo image both depend on replies that arrive on other threads, so those steps poll
 * through TestBackend.waitFor.
 */
package com.selsatec.evafrontend.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutShowsVersionOffersUpdateDrawsQrAndOpensTerms() {
        TestBackend.login();
        AboutActivity about = TestBackend.open(AboutActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.version_text)).getText().toString());
        about.findViewById(R.id.menu_version_layout).performClick();
        // Returns false until the latest dialog shows the expected text. waitFor treats false like
        // null, so it keeps running the looper until then.
        TestBackend.waitFor(() -> {
            TextView msg = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(taiang.libdialog.R.id.libdialog_msg);
            return msg != null && "1.1.2: 修复已知问题".equals(msg.getText().toString());
        });
        about.findViewById(R.id.update_toggle).performClick();
        ImageView logo = about.findViewById(R.id.about_logo);
        // After the toggle, the logo's drawable becomes a bitmap once it has been drawn.
        TestBackend.waitFor(() -> logo.getDrawable() instanceof BitmapDrawable);
        about.findViewById(R.id.term_of_privacy).performClick();
        // getNextStartedActivity removes the intent it returns, so the terms-of-use check sees
        // only its own intent.
        assertEquals(1, shadowOf(about).getNextStartedActivity().getIntExtra("PagerType", -1));
        about.findViewById(R.id.term_of_use).performClick();
        assertEquals(0, shadowOf(about).getNextStartedActivity().getIntExtra("PagerType", -1));
    }
}
