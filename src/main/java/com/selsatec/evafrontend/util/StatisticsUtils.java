/*
 * Keeps one shared instance, created on the first getInstance call, that finds the largest and
 * smallest value in a list of floats and returns 0 for a null or empty list.
 */
package com.selsatec.evafrontend.util;

import android.content.Context;

import java.util.ArrayList;

/**
 * Description: 统计工具类
 */
public class StatisticsUtils {

    private static StatisticsUtils instance;

    /**
     * The context is not used; the first call creates the instance and every later call returns
     * that same one.
     */
    public static StatisticsUtils getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticsUtils();
        }
        return instance;
    }

    /** 最大值, 空列表为 0 */
    public float getMax(ArrayList<Float> values) {
        if (values == null || values.isEmpty()) {
            return 0f;
        }
        // Seeding with the first element instead of 0 makes an all-negative list such as [-3, -1]
        // give -1 rather than 0.
        float max = values.get(0);
        for (float value : values) {
            max = Math.max(max, value);
        }
        return max;
    }

    /** 最小值, 空列表为 0 */
    public float getMin(ArrayList<Float> values) {
        if (values == null || values.isEmpty()) {
            return 0f;
        }
        float min = values.get(0);
        for (float value : values) {
            min = Math.min(min, value);
        }
        return min;
    }
}
