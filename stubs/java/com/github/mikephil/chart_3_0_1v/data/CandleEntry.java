// Stand-in for the chart library's CandleEntry: an entry whose value is the high of its period.
package com.github.mikephil.chart_3_0_1v.data;

public class CandleEntry extends Entry {
    private final float high;

    public CandleEntry(float x, float high) {
        super(x, high);
        this.high = high;
    }

    public float getHigh() {
        return high;
    }
}
