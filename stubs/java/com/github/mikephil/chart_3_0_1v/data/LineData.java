// Stand-in for the chart library's LineData: the line data sets of a LineChart.
package com.github.mikephil.chart_3_0_1v.data;

import com.github.mikephil.chart_3_0_1v.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends ChartData {

    public LineData(List<ILineDataSet> dataSets) {
        super(dataSets);
    }
}
