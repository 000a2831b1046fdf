// Stand-in for the chart library's BarEntry: a bar made of stacked values; its y is their sum.
package com.github.mikephil.chart_3_0_1v.data;

public class BarEntry extends Entry {
    private final float[] yVals;

    public BarEntry(float x, float[] yVals) {
        super(x, sum(yVals));
        this.yVals = yVals.clone();
    }

    private static float sum(float[] values) {
        float sum = 0;
        for (float v : values) {
            sum += v;
        }
        return sum;
    }

    public float[] getYVals() {
        return yVals.clone();
    }
}
