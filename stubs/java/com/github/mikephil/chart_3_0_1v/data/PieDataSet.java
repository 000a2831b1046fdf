// Stand-in for the chart library's PieDataSet: the slices of a pie, and how their texts are placed.
package com.github.mikephil.chart_3_0_1v.data;

import java.util.List;

/**
 * Sizes are in dp. A text placed OUTSIDE_SLICE hangs on a line that runs out from the slice by
 * part1 of the radius, then sideways by part2 of the radius.
 */
public class PieDataSet extends DataSet<PieEntry> {

    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    private float sliceSpace;
    private float selectionShift = 18f;
    private float valueLinePart1Length = 0.3f;
    private float valueLinePart2Length = 0.4f;
    private int valueLineColor = 0xFF000000;
    private ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public void setSliceSpace(float space) {
        sliceSpace = space;
    }

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public void setValueLinePart1Length(float length) {
        valueLinePart1Length = length;
    }

    public void setValueLinePart2Length(float length) {
        valueLinePart2Length = length;
    }

    public void setValueLineColor(int color) {
        valueLineColor = color;
    }

    /** Where the entry labels go. */
    public void setXValuePosition(ValuePosition position) {
        xValuePosition = position;
    }

    /** Where the values go. */
    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public float getValueLinePart1Length() {
        return valueLinePart1Length;
    }

    public float getValueLinePart2Length() {
        return valueLinePart2Length;
    }

    public int getValueLineColor() {
        return valueLineColor;
    }

    public ValuePosition getXValuePosition() {
        return xValuePosition;
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }
}
