// Stand-in for the chart library's DataSet: the entries, label, colours and value text of one series.
package com.github.mikephil.chart_3_0_1v.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class DataSet<E extends Entry> {
    private final List<E> values;
    private final String label;
    private List<Integer> colors = Collections.singletonList(0xFF8CEAFF);
    private int valueTextColor = 0xFF000000;
    private float valueTextSize = 10f;
    private boolean drawValues = true;

    public DataSet(List<E> values, String label) {
        this.values = values == null ? new ArrayList<E>() : values;
        this.label = label;
    }

    public List<E> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        colors = Collections.singletonList(color);
    }

    public void setColors(int... colors) {
        List<Integer> list = new ArrayList<Integer>();
        for (int c : colors) {
            list.add(c);
        }
        setColors(list);
    }

    public void setColors(List<Integer> colors) {
        // A null or empty list leaves the colours unchanged, where the library takes the given
        // list as it is.
        if (colors != null && !colors.isEmpty()) {
            this.colors = new ArrayList<Integer>(colors);
        }
    }

    /** The colour of the entry at index; the colours repeat when there are fewer than entries. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /** In dp. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setDrawValues(boolean draw) {
        drawValues = draw;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
