/*
 * Checks the data sets that ChartBuilder puts into pie and line charts. Each test parses a JSON
 * reply with Gson into the app's bean, passes a new chart built on the Robolectric application
 * context, then reads the entries back from the chart's data.
 */
package com.selsatec.evafrontend.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.github.mikephil.chart_3_0_1v.charts.LineChart;
import com.github.mikephil.chart_3_0_1v.charts.PieChart;
import com.github.mikephil.chart_3_0_1v.data.Entry;
import com.github.mikephil.chart_3_0_1v.data.PieDataSet;
import com.github.mikephil.chart_3_0_1v.data.PieEntry;
import com.google.gson.Gson;
import com.selsatec.evafrontend.entity.AlarmStatisticsBean;
import com.selsatec.evafrontend.entity.mainconsole.EnergyResourceBean;
import com.selsatec.evafrontend.entity.mainconsole.TelemetryCurveBean;
import com.selsatec.evafrontend.report.ColorPalette;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The slices the pie builders make from a server reply. */
@RunWith(RobolectricTestRunner.class)
public class ChartBuilderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void alarmPieKeepsFiveTypesOrderedByKindWithTheMainColours() {
        // Seven records with different values. The two largest, 60 and 70, get no slice, so the
        // slices are chosen by name and not by size.
        AlarmStatisticsBean reply = new Gson().fromJson("{\"result\":0,\"data\":["
                + "{\"name\":\"A过流\",\"value\":50},{\"name\":\"B漏电流\",\"value\":10},"
                + "{\"name\":\"C超温\",\"value\":30},{\"name\":\"D欠压\",\"value\":40},"
                + "{\"name\":\"E过压\",\"value\":20},{\"name\":\"F其他\",\"value\":60},"
                + "{\"name\":\"G其他\",\"value\":70}]}", AlarmStatisticsBean.class);

        PieChart chart = ChartBuilder.buildAlarmPieChart(context, new PieChart(context), reply.data);

        PieDataSet set = chart.getData().getDataSet();
        List<PieEntry> slices = set.getValues();
        // The slices do not follow the input order A to E. Sorted by kind, the values come out as
        // 10, 20, 30, 40, 50.
        assertEquals(5, slices.size());
        // leakage, over-voltage, over-temperature, under-voltage, over-current
        float[] expected = {10, 20, 30, 40, 50};
        for (int i = 0; i < 5; i++) {
            assertEquals(expected[i], slices.get(i).getY(), 0f);
            // The colour follows the slice position after sorting, so slice i gets
            // primaryColors[i].
            assertEquals(ColorPalette.primaryColors[i], set.getColor(i));
        }
    }

    @Test
    public void energyPieSlicesAddPeakLevelAndValleyLeavingOutMissingParts() {
        // -99 marks a missing part. The first slice is 3 + 2 = 5 without the level, and the second
        // is 1 + 1 + 1 = 3.
        EnergyResourceBean reply = new Gson().fromJson("{\"result\":0,\"curData\":["
                + "{\"name\":\"照明\",\"peak\":3,\"level\":-99,\"valley\":2},"
                + "{\"name\":\"空调\",\"peak\":1,\"level\":1,\"valley\":1}]}", EnergyResourceBean.class);

        PieChart chart = ChartBuilder.buildEnergyPieChart(context, new PieChart(context), reply.curData);

        List<PieEntry> slices = chart.getData().getDataSet().getValues();
        assertEquals(2, slices.size());
        assertEquals(5f, slices.get(0).getY(), 0f);
        // Only the start of the label is checked: the name, then an opening parenthesis.
        assertTrue(slices.get(0).getLabel().startsWith("照明("));
        assertEquals(3f, slices.get(1).getY(), 0f);
    }

    @Test
    public void telemetryCurveWithALaterMissingReadingShowsOnlyTheResetPoint() {
        // The first reading is 5 and the later one is the missing marker -99.
        TelemetryCurveBean reply = new Gson().fromJson("{\"result\":0,\"data\":["
                + "{\"time\":\"2024-05-01 10:00\",\"value\":5},"
                + "{\"time\":\"2024-05-01 11:00\",\"value\":-99}]}", TelemetryCurveBean.class);

        LineChart chart = ChartBuilder.buildTelemetryCurveChart(context, new LineChart(context), reply, 2, 0);

        List<? extends Entry> points = chart.getData().getDataSets().get(0).getValues();
        // Only one point is plotted, at 0. Neither the reading of 5 nor the -99 appears as a
        // point.
        assertEquals(1, points.size());
        assertEquals(0f, points.get(0).getY(), 0f);
    }
}
