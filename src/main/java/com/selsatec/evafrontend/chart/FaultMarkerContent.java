/*
 * Fills a chart marker's text with the fault statistics of the entry under the highlighted x
 * position. The callback turns the x value into an index into the fault list it was given. It
 * leaves the marker unchanged for any index outside zero to count minus one. Otherwise it writes
 * the date and the device-offline, sensor-offline and total counts as separate lines into the
 * marker's content view.
 */
package com.selsatec.evafrontend.chart;

import com.selsatec.evafrontend.commonwrapper.chart.view.NewMarkerView;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;

import java.util.List;

final class FaultMarkerContent implements NewMarkerView.MarkerCallback {

    final int count;
    final List faultData;
    final NewMarkerView markerView;

    FaultMarkerContent(int i, List list, NewMarkerView newMarkerView) {
        this.count = i;
        this.faultData = list;
        this.markerView = newMarkerView;
    }

    @Override
    public void onContentChanged(float v, String s) {

        // The float is truncated toward zero, so 2.7 selects entry 2 and -0.5 becomes entry 0.
        int index = (int) v;
        if (index < 0) {
            return;
        }
        if (index >= count) {
            return;
        }
        if (count == 0) {
            return;
        }

        String content;
        SystemRunFaultStatisticsBean.FaultStatics faultStatics = (SystemRunFaultStatisticsBean.FaultStatics) faultData.get(index);
        if (faultStatics != null) {
            String date = faultStatics.date;
            int devOffNum = faultStatics.devOffNum;
            int sensorOffNum = faultStatics.sensorOffNum;
            int total = faultStatics.total;
            content = "time : " + date + "\n设备掉线:" + devOffNum + "\n传感器断线:" + sensorOffNum + "\n总计:" + total;
        } else {
            content = "time : " + "\nA:" + "\nB:" + "\nC:";
        }

        markerView.getTvContent().setText(content);
    }
}
