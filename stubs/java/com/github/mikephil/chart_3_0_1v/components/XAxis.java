// Stand-in for the chart library's XAxis: the horizontal axis, labelled along the bottom.
package com.github.mikephil.chart_3_0_1v.components;

public class XAxis extends AxisBase {

    /** Only the bottom is called for, so labels are always drawn there. */
    public enum XAxisPosition {
        BOTTOM
    }

    private boolean avoidFirstLastClipping;

    public void setPosition(XAxisPosition position) {
    }

    /** Keeps the outermost labels inside the view instead of centring them on their positions. */
    public void setAvoidFirstLastClipping(boolean avoid) {
        avoidFirstLastClipping = avoid;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }
}
