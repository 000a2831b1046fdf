/*
 * Puts alarm statistics into the fragment's five telemetry text views and then has the fragment
 * load its telemetry data. A null value shows the network error, hides loading and stops there. A
 * non-zero result shows the request-failure text with the bean's description and sets all five
 * views to 0. A zero result also sets them to 0, then writes each item's value into the view its
 * name selects. A bean built by AlarmStatisticsErrorMapper has a non-zero result, so it takes the
 * failure branch.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.AlarmStatisticsBean;
import com.selsatec.evafrontend.ui.main.MainConsoleActivity;

import java.util.List;

class AlarmStatisticsObserver extends BaseObserver<AlarmStatisticsBean> {

    final MainFragment fragment;
    final Context context;

    AlarmStatisticsObserver(MainFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onValue(AlarmStatisticsBean value) {
        // Once the fragment reports it is detached, the result is dropped, because the steps below
        // use its activity and views.
        if (fragment.checkDetached()) {
            return;
        }
        // On a null value, loadTelemetryData at the end is never reached, so the data chain stops
        // here.
        if (value == null) {
            ((MainConsoleActivity) fragment.getActivity()).showMessage(context.getString(R.string.network_error), "");
            fragment.hideLoading();
            return;
        }
        int result = value.result;
        if (result != 0) {
            ((MainConsoleActivity) fragment.getActivity()).showMessage(context.getString(R.string.request_fail) + " " + value.desc, "");
            if (fragment.telemetryTextA != null) {
                fragment.telemetryTextA.setText(String.valueOf(0));
            }
            if (fragment.telemetryTextB != null) {
                fragment.telemetryTextB.setText(String.valueOf(0));
            }
            if (fragment.telemetryTextC != null) {
                fragment.telemetryTextC.setText(String.valueOf(0));
            }
            if (fragment.telemetryTextD != null) {
                fragment.telemetryTextD.setText(String.valueOf(0));
            }
            if (fragment.telemetryTextE != null) {
                fragment.telemetryTextE.setText(String.valueOf(0));
            }
        } else {
            // All five views are reset first, so a name absent from the data shows 0 rather than a
            // value from an earlier load.
            if (fragment.telemetryTextA != null) {
                fragment.telemetryTextA.setText(String.valueOf(0));
            }
            if (fragment.telemetryTextB != null) {
                fragment.telemetryTextB.setText(String.valueOf(0));
            }
            if (fragment.telemetryTextC != null) {
                fragment.telemetryTextC.setText(String.valueOf(0));
            }
            if (fragment.telemetryTextD != null) {
                fragment.telemetryTextD.setText(String.valueOf(0));
            }
            if (fragment.telemetryTextE != null) {
                fragment.telemetryTextE.setText(String.valueOf(0));
            }
            List<AlarmStatisticsBean.AlarmStatistics> statisticses = value.data;
            // A null data list counts as empty and leaves every view at 0.
            int size = statisticses == null ? 0 : statisticses.size();
            if (size > 0) {
                for (AlarmStatisticsBean.AlarmStatistics statistics : statisticses) {
                    // Null items are skipped, and names must match exactly; empty or unknown names
                    // change nothing. If a name appears twice, the later item wins: values 3 then
                    // 5 for the same name leave its view at 5.
                    if (statistics == null) continue;
                    String name = statistics.name;
                    int value1 = statistics.value;
                    if (!TextUtils.isEmpty(name)) {
                        if (name.equals("漏电流")) {
                            fragment.telemetryTextA.setText(String.valueOf(value1));
                        } else if (name.equals("超温")) {
                            fragment.telemetryTextB.setText(String.valueOf(value1));
                        } else if (name.equals("过流")) {
                            fragment.telemetryTextC.setText(String.valueOf(value1));
                        } else if (name.equals("过压")) {
                            fragment.telemetryTextD.setText(String.valueOf(value1));
                        } else if (name.equals("欠压")) {
                            fragment.telemetryTextE.setText(String.valueOf(value1));
                        }
                    }
                }
            }
        }
        // This runs after both the zero and the non-zero branch, so the next dashboard load
        // follows even a failed one.
        fragment.loadTelemetryData();
    }
}
