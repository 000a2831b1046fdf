package com.selsatec.evafrontend.report;

import android.graphics.Color;

/**
 * 颜色调色板
 *
 */
public class ColorPalette {
    /**
     * 图标颜色的主色调
     */
    public static final int[] primaryColors = new int[]{
            Color.parseColor("#F08C38"),
            Color.parseColor("#D656B4"),
            Color.parseColor("#2572D9"),
            Color.parseColor("#8B70EF"),
            Color.parseColor("#23C68E")
    };

    /**
     * 图标颜色的辅助色调
     */
    public static final int[] gradientColors = new int[]{
            Color.parseColor("#fcec6f"),
            Color.parseColor("#5be8e7"),
            Color.parseColor("#03da97"),
            Color.parseColor("#6a4bfe"),
            Color.parseColor("#19aaf2"),
            Color.parseColor("#fa5aa2"),
            Color.parseColor("#fcec6f"),
            Color.parseColor("#5be8e7"),
            Color.parseColor("#03da97"),
            Color.parseColor("#6a4bfe"),
            Color.parseColor("#19aaf2"),
            Color.parseColor("#fa5aa2"),
            Color.parseColor("#fcec6f"),
            Color.parseColor("#5be8e7"),
            Color.parseColor("#03da97"),
            Color.parseColor("#6a4bfe"),
            Color.parseColor("#19aaf2"),
            Color.parseColor("#fa5aa2")
    };

    /**
     * 图标颜色线条颜色
     */
    public static final int[] chartColors = new int[]{
            Color.parseColor("#356EFF"),
            Color.parseColor("#01B4FF"),
            Color.parseColor("#9B4BFE"),
            Color.parseColor("#E94141"),
            Color.parseColor("#03DA97"),
            Color.parseColor("#FA5AA2"),
            Color.parseColor("#19AAF2"),
            Color.parseColor("#5BE8E7"),
            Color.parseColor("#23C68E"),
            Color.parseColor("#356EFF"),
            Color.parseColor("#01B4FF"),
            Color.parseColor("#9B4BFE"),
            Color.parseColor("#E94141"),
            Color.parseColor("#03DA97"),
            Color.parseColor("#FA5AA2"),
            Color.parseColor("#19AAF2"),
            Color.parseColor("#5BE8E7"),
            Color.parseColor("#23C68E"),
            Color.parseColor("#356EFF"),
            Color.parseColor("#01B4FF"),
            Color.parseColor("#9B4BFE"),
            Color.parseColor("#E94141"),
            Color.parseColor("#03DA97"),
            Color.parseColor("#FA5AA2"),
            Color.parseColor("#19AAF2"),
            Color.parseColor("#5BE8E7"),
            Color.parseColor("#23C68E"),
            Color.parseColor("#356EFF"),
            Color.parseColor("#01B4FF"),
            Color.parseColor("#9B4BFE"),
            Color.parseColor("#E94141"),
            Color.parseColor("#03DA97"),
            Color.parseColor("#FA5AA2"),
            Color.parseColor("#19AAF2"),
            Color.parseColor("#5BE8E7"),
            Color.parseColor("#23C68E")
    };

    /**
     * 图标颜色的灰色
     */
    public static final int[] grayColors = new int[]{
            Color.parseColor("#d9d9d9")
    };
}
