/*
 * Launches the telemetry curve screen for module W101001, address 1, passed as a Serializable
 * extra, and waits until all four curve beans are filled from the backend. views, a recursive id
 * collector also used by the energy analysis test, then finds the charts and tab strips. The test
 * clicks phase B on the second card and checks that curveCommand10 follows the tab: 2 for B, 1 for
 * A. The tab strip is re-found after each click because redrawing the card replaces its views.
 */
package com.selsatec.evafrontend.ui.main;

import static com.selsatec.evafrontend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.chart_3_0_1v.charts.LineChart;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.entity.ModuleConfigBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The four curve cards of a module (1404 types 2, 10, 11 and 1) and their phase tabs. */
@RunWith(RobolectricTestRunner.class)
public class LoaderTelemetryCurveActivityTest {
    @Before
    public void setUp() {
        TestBackend.login();
    }

    @Test
    public void allFourCardsLoadAndAPhaseTabRedrawsItsCard() throws Exception {
        ModuleConfigBean module = new ModuleConfigBean();
        module.setGatewayId("W101001");
        module.setAddress(1);
        module.setName("照明回路");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoaderTelemetryCurveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ModuleConfigBean", module);
        LoaderTelemetryCurveActivity activity =
                Robolectric.buildActivity(LoaderTelemetryCurveActivity.class, intent).setup().get();

        // type 2 on the first card, 10 on the second, 11 on the third and 1 on the fourth
        waitFor(() -> activity.primaryCurveBean != null && activity.secondaryCurveBean != null
                && activity.tertiaryCurveBean != null && activity.quaternaryCurveBean != null);
        // A bean could arrive holding no points, so each one must also carry data.
        assertFalse(activity.primaryCurveBean.data.isEmpty());
        assertFalse(activity.secondaryCurveBean.data.isEmpty());
        assertFalse(activity.tertiaryCurveBean.data.isEmpty());
        assertFalse(activity.quaternaryCurveBean.data.isEmpty());
        // Charts are listed in tree order, so index 1 is the second card's chart, the same card
        // whose tabs are clicked below.
        List<View> charts = views(activity.findViewById(R.id.recycle_view_main), R.id.telemetry_curve_chart);
        waitFor(() -> ((LineChart) charts.get(1)).getData() != null);

        // phase B of the current card, then back to phase A once the card is drawn again with B
        Callable<ViewGroup> tabs = () -> (ViewGroup) ((ViewGroup) views(activity.findViewById(R.id.recycle_view_main),
                R.id.curve_card_indicator).get(1)).getChildAt(0);
        // Kept for an identity check: once the card is redrawn, the view at this position is a
        // different object.
        View phaseB = tabs.call().getChildAt(1);
        phaseB.performClick();
        // Asserted right after the click with no wait, so the command is already set when the
        // click returns.
        assertEquals(2, activity.curveCommand10);
        // A new view object at this position shows the card was redrawn. Clicking A before that
        // could hit the old strip.
        waitFor(() -> tabs.call().getChildAt(1) != phaseB);
        // The rebuilt strip must show phase B as selected.
        assertTrue(tabs.call().getChildAt(1).isSelected());
        tabs.call().getChildAt(0).performClick();
        assertEquals(1, activity.curveCommand10);
    }

    static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View view, int id, List<View> out) {
        // Matching is by id only. Every match at any depth is collected in pre-order, so get(0) or
        // get(1) picks by position in the tree.
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }
}
