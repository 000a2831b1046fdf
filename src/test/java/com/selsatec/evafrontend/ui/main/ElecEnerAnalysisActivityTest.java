/*
 * Checks the sub-item energy analysis screen with station S101 placed in StationSession after
 * login. loginAtS101 is shared with the other energy screen's test. The tall qualifier keeps all
 * cards laid out, so views inside the recycler can be found by id. The test waits for a selected
 * sub-item, a total in kwh and line chart data. It then clicks the second item and waits for the
 * selection to change.
 */
package com.selsatec.evafrontend.ui.main;

import static com.selsatec.evafrontend.TestBackend.waitFor;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.chart_3_0_1v.charts.LineChart;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.session.StationSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The station's sub-item energy against the previous period (1207) and its daily curve. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp") // all three cards on screen
public class ElecEnerAnalysisActivityTest {
    @Before
    public void setUp() {
        loginAtS101();
    }

    /** Logs in with S101 as the session's station, as the console leaves it (both energy screens' tests). */
    static void loginAtS101() {
        TestBackend.login();
        // The intent carries no station, so the station these screens see is the one set here in
        // StationSession; it must be set after login.
        StationSession.getInstance().setStation(new StationBean("P11", "S101", "1号楼配电房"));
    }

    @Test
    public void showsTheSubItemTotalsAndCurveAndSwitchesSubItem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElecEnerAnalysisActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ElecEnerAnalysisActivity activity = Robolectric.buildActivity(ElecEnerAnalysisActivity.class, intent).setup().get();
        View root = activity.findViewById(R.id.swipe_menu_recycler_view);
        // The test treats 0 as no selection. It waits for a selection, the kwh total and the
        // chart's data together, so every card is filled before the assertions.
        waitFor(() -> activity.selectedItemId != 0 && text(root, R.id.first_total_id).contains("kwh")
                && ((LineChart) root.findViewById(R.id.lineChart_line_title)).getData() != null);
        // The change against the previous period must end with a percent sign.
        assertTrue(text(root, R.id.change_text_id).endsWith("%"));

        // Copied into an effectively final local so the lambda can compare the later selection
        // against it.
        int first = activity.selectedItemId;
        root.findViewById(R.id.item_two_id).performClick();
        waitFor(() -> activity.selectedItemId != first);
        assertNotEquals(0, activity.selectedItemId);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
