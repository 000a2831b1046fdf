// Stand-in for the chart library's PieEntry: a slice's value and label.
package com.github.mikephil.chart_3_0_1v.data;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0, value);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
