// Stand-in for the chart library's PieData: the one data set of a PieChart.
package com.github.mikephil.chart_3_0_1v.data;

import java.util.Collections;

public class PieData extends ChartData {

    public PieData(PieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }

    public PieDataSet getDataSet() {
        return (PieDataSet) getDataSets().get(0);
    }
}
