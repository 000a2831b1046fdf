/*
 * Checks the electrical energy analysis screen with S101 in the session. After launch, the module
 * list's first module must come back as moduleConfig and the line chart must get data. The tab
 * switch above the cards is then clicked, and for each tab the test polls mode together with the
 * visibility of the content and energy source containers. A second test sorts two sub-item records
 * with CommonDataVlpComparator to show that fractional totals order smallest first.
 */
package com.selsatec.evafrontend.ui.main;

import static com.selsatec.evafrontend.TestBackend.waitFor;
import static com.selsatec.evafrontend.ui.main.LoaderTelemetryCurveActivityTest.views;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.chart_3_0_1v.charts.LineChart;
import com.github.mikephil.chart_3_0_1v.charts.PieChart;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.mainconsole.SubItemRankBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** The module list picks the module (1403), its 7-day curve (2130), totals (1207) or sources (1229). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp") // all three cards on screen
public class ElectricalEnergyAnalysisActivityTest {
    @Before
    public void setUp() {
        ElecEnerAnalysisActivityTest.loginAtS101();
    }

    @Test
    public void theListedModuleComesBackAndItsCurveAndSourcesShow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElectricalEnergyAnalysisActivity.class);
        ElectricalEnergyAnalysisActivity activity =
                Robolectric.buildActivity(ElectricalEnergyAnalysisActivity.class, intent).setup().get();
        View root = activity.findViewById(R.id.swipe_menu_recycler_view);
        // the module list's first module comes back to the screen, which loads its curve and totals
        waitFor(() -> activity.moduleConfig != null
                && ((LineChart) root.findViewById(R.id.lineChart_line_title)).getData() != null);
        // W101001 is the first module the backend lists for S101.
        assertEquals("W101001", activity.moduleConfig.getGatewayId());

        // the switch's second tab shows the energy sources, its first tab the energy again
        Callable<ViewGroup> tabs = () -> (ViewGroup) ((ViewGroup) views(root, R.id.first_tab_indicator).get(0)).getChildAt(0);
        // The tab strip is re-found through the Callable on every click, so a rebound recycler
        // can't leave a stale view. views comes from the telemetry curve test.
        tabs.call().getChildAt(1).performClick();
        // Mode 1, a filled pie chart and a visible sources container together mark the second tab.
        waitFor(() -> activity.mode == 1 && ((PieChart) root.findViewById(R.id.second_chart)).getData() != null
                && root.findViewById(R.id.energy_resources_container).getVisibility() == View.VISIBLE);
        tabs.call().getChildAt(0).performClick();
        // Back on the first tab, mode returns to 0, the content layout shows, and the sources
        // container is GONE rather than INVISIBLE.
        waitFor(() -> activity.mode == 0 && root.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE
                && root.findViewById(R.id.energy_resources_container).getVisibility() == View.GONE);
    }

    @Test
    public void itemsWithFractionalTotalsAreListedSmallestFirst() {
        SubItemRankBean bean = new SubItemRankBean();
        // CommonData is an inner class, so instances are created through an outer bean with
        // bean.new.
        SubItemRankBean.CommonData a = bean.new CommonData();
        SubItemRankBean.CommonData b = bean.new CommonData();
        a.totalVLP = 5.9f;
        b.totalVLP = 5.2f;
        List<SubItemRankBean.CommonData> items = new ArrayList<>(Arrays.asList(a, b));
        // 5.9 and 5.2 share the whole part 5, so the expected order 5.2 then 5.9 only holds if the
        // comparator uses the fractions.
        Collections.sort(items, new CommonDataVlpComparator(null));
        // A delta of 0 demands the exact float values set above.
        assertEquals(5.2f, items.get(0).totalVLP, 0f);
        assertEquals(5.9f, items.get(1).totalVLP, 0f);
    }
}
