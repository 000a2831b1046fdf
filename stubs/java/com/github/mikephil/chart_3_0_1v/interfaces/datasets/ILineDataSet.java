// Stand-in for the chart library's ILineDataSet: the type of the data sets a LineData holds (LineDataSet).
package com.github.mikephil.chart_3_0_1v.interfaces.datasets;

public interface ILineDataSet {
}
