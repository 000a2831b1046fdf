// Stand-in for the chart library's YAxis: a vertical axis, with room above and below the data.
package com.github.mikephil.chart_3_0_1v.components;

public class YAxis extends AxisBase {

    /** Only outside the chart is called for, so labels are always drawn there. */
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private boolean startAtZero = true;
    private float spaceTop = 10f;
    private float spaceBottom = 10f;

    public void setPosition(YAxisLabelPosition position) {
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    /** Room above the data, in percent of the data's range. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }

    /** This stand-in draws no limit lines, so there are none to remove. */
    public void removeAllLimitLines() {
    }

    /** The {min, max} the axis shows for data from dataMin to dataMax. */
    public float[] range(float dataMin, float dataMax) {
        float min = dataMin;
        float max = dataMax;
        if (startAtZero) {
            min = Math.min(0, min);
            max = Math.max(0, max);
        }
        float span = max - min;
        if (getAxisMinimum() == null && !(startAtZero && min == 0)) {
            min -= span * spaceBottom / 100f;
        }
        if (getAxisMaximum() == null) {
            max += span * spaceTop / 100f;
        }
        if (getAxisMinimum() != null) {
            min = getAxisMinimum();
        }
        if (getAxisMaximum() != null) {
            max = getAxisMaximum();
        }
        if (max <= min) {
            max = min + 1;
        }
        return new float[]{min, max};
    }
}
