// Stand-in for the chart library's Easing: the easing curves the charts animate with.
package com.github.mikephil.chart_3_0_1v.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public enum EasingOption implements TimeInterpolator {
        EaseInOutQuad {
            @Override
            public float getInterpolation(float t) {
                return t < 0.5f ? 2 * t * t : 1 - (float) Math.pow(2 - 2 * t, 2) / 2;
            }
        },
        EaseInOutQuart {
            @Override
            public float getInterpolation(float t) {
                return t < 0.5f ? 8 * t * t * t * t : 1 - (float) Math.pow(2 - 2 * t, 4) / 2;
            }
        }
    }
}
