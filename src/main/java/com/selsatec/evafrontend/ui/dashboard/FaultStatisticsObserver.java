/*
 * Shows fault statistics, summed over all data items, in the fragment's three alarm text views,
 * then has the fragment load its alarm data. A null value shows the network error, hides loading
 * and returns. A non-zero result shows the request-failure text and sets the views to 0. A zero
 * result sets them to 0 and then to the three sums. Only the null branch skips loadAlarmData.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;
import com.selsatec.evafrontend.ui.main.MainConsoleActivity;

import java.util.List;

class FaultStatisticsObserver extends BaseObserver<SystemRunFaultStatisticsBean> {

    final MainFragment fragment;
    final Context context;

    FaultStatisticsObserver(MainFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onValue(SystemRunFaultStatisticsBean value) {
        // When the fragment reports it is detached, nothing is shown, because its activity and
        // views may no longer be usable.
        if (fragment.checkDetached()) {
            return;
        }
        if (value == null) {
            ((MainConsoleActivity) fragment.getActivity()).showMessage(context.getString(R.string.network_error), "");
            fragment.hideLoading();
            return;
        }
        int result = value.result;
        if (result != 0) {
            ((MainConsoleActivity) fragment.getActivity()).showMessage(context.getString(R.string.request_fail) + " " + value.desc, "");
            if (fragment.alarmCountText != null) {
                fragment.alarmCountText.setText(String.valueOf(0));
            }
            if (fragment.alarmLevelText != null) {
                fragment.alarmLevelText.setText(String.valueOf(0));
            }
            if (fragment.alarmTotalText != null) {
                fragment.alarmTotalText.setText(String.valueOf(0));
            }
        } else {
            // The views are zeroed first, so a null or empty data list leaves 0 in all three.
            if (fragment.alarmCountText != null) {
                fragment.alarmCountText.setText(String.valueOf(0));
            }
            if (fragment.alarmLevelText != null) {
                fragment.alarmLevelText.setText(String.valueOf(0));
            }
            if (fragment.alarmTotalText != null) {
                fragment.alarmTotalText.setText(String.valueOf(0));
            }
            List<SystemRunFaultStatisticsBean.FaultStatics> statisticses = value.data;
            int size = statisticses == null ? 0 : statisticses.size();
            if (size > 0) {
                // The sums run over every non-null item. Items with total 2 and 3, devOffNum 1 and
                // 0 and sensorOffNum 0 and 4 give 5, 1 and 4. The sums are int and wrap on
                // overflow.
                int total = 0, devOffNum = 0, sensorOffNum = 0;
                for (SystemRunFaultStatisticsBean.FaultStatics statistics : statisticses) {
                    if (statistics == null) continue;
                    total = total + statistics.total;
                    devOffNum = devOffNum + statistics.devOffNum;
                    sensorOffNum = sensorOffNum + statistics.sensorOffNum;
                }
                // alarmCountText gets the total, alarmLevelText the device-off sum and
                // alarmTotalText the sensor-off sum.
                if (fragment.alarmCountText != null) {
                    fragment.alarmCountText.setText(String.valueOf(total));
                }
                if (fragment.alarmLevelText != null) {
                    fragment.alarmLevelText.setText(String.valueOf(devOffNum));
                }
                if (fragment.alarmTotalText != null) {
                    fragment.alarmTotalText.setText(String.valueOf(sensorOffNum));
                }
            }
        }
        // Both result branches end here, chaining the alarm load after the fault statistics.
        fragment.loadAlarmData();
    }
}
