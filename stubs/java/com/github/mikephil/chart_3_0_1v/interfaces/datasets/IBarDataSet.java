// Stand-in for the chart library's IBarDataSet: the type of the data sets a BarData holds (BarDataSet).
package com.github.mikephil.chart_3_0_1v.interfaces.datasets;

public interface IBarDataSet {
}
