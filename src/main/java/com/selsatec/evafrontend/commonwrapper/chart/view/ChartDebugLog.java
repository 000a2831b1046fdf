package com.selsatec.evafrontend.commonwrapper.chart.view;

import com.selsatec.evafrontend.util.LogUtils;

/**
 * Debug trace of the chart code.
 */
public class ChartDebugLog {

    public static void log(String message) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), message);
    }
}
