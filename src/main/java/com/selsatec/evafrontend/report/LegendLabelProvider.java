/*
 * Supplies legend captions for chart series, chosen by an integer type code. Both methods build a
 * new list on each call. A null context yields a one-element list holding "", while an
 * unrecognised code yields an empty list, so the two cases differ in size.
 */
package com.selsatec.evafrontend.report;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import com.selsatec.evafrontend.R;

public class LegendLabelProvider {

    /**
     * Types 10 and 11 give the three labels A, B and C. Type 1 adds a fourth label, 环境温度, after
     * them.
     */
    public static List<String> getPhaseLabels(Context context, int labelType) {
        List<String> list = new ArrayList<String>();
        if (context == null) {
            list.add("");
            return list;
        }
        switch (labelType) {
            case 10:
            case 11:
                list.add("A");
                list.add("B");
                list.add("C");
                break;
            case 1:
                list.add("A");
                list.add("B");
                list.add("C");
                list.add("环境温度");
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * Order matters wherever legend entries are matched by position. Codes 20, 24, 102 and 118
     * list on before off. Codes 43 and 44 put off first, then on, manual and auto. Codes 25 and
     * 100 give two on labels prefixed "#1" and "#2". Code 0 gives three fixed labels ending with
     * 总计.
     */
    public static List<String> getStatusLabels(Context context, int static_type) {
        List<String> list = new ArrayList<String>();
        if (context == null) {
            list.add("");
            return list;
        }
        switch (static_type) {
            case 0:
                list.add("设备掉线");
                list.add("传感器断线");
                list.add("总计");
                break;
            case 20:
            case 102:
            case 118:
            case 24:
                String on = context.getString(R.string.legend_switch_on);
                String off = context.getString(R.string.legend_switch_off);
                list.add(on);
                list.add(off);
                break;
            case 100:
            case 25:
                on = "#1" + context.getString(R.string.legend_switch_on);
                off = "#2" + context.getString(R.string.legend_switch_on);
                list.add(on);
                list.add(off);
                break;
            case 43:
            case 44:
                off = context.getString(R.string.legend_switch_off);
                on = context.getString(R.string.legend_switch_on);
                String munual = context.getString(R.string.legend_manual);
                String auto = context.getString(R.string.legend_auto);
                list.add(off);
                list.add(on);
                list.add(munual);
                list.add(auto);
                break;
            default:
                break;
        }
        return list;
    }

}
