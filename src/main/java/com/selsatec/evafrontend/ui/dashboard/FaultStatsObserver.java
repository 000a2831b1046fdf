/*
 * Fills the MainFragment header from the fault statistics reply, then starts the fragment's
 * operation data load. A null reply shows a failure and hides the loading indicator without
 * chaining the next load. A non-zero result shows the server's description and blanks the header.
 * Result 0 writes the current date, the weekday and the reply's day value.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;
import com.selsatec.evafrontend.ui.main.MainConsoleActivity;
import com.selsatec.evafrontend.util.DateUtils;

/**
 * 请求系统故障统计信息回调
 */
    class FaultStatsObserver extends BaseObserver<SystemRunFaultStatisticsBean> {

        final MainFragment fragment;
        final Context context;

        FaultStatsObserver(MainFragment fragment, Context context) {
            this.fragment = fragment;
            this.context = context;
        }

        @Override
        public void onValue(SystemRunFaultStatisticsBean mainRspBean) {
            // A detached fragment gets no updates, and the chained load is skipped.
            if (fragment.checkDetached())
                return;
            // The cast below requires the fragment to be hosted by MainConsoleActivity; any other
            // host would throw ClassCastException.
            if (mainRspBean == null) {
                ((MainConsoleActivity) fragment.getActivity()).showMessage(context.getString(R.string.loading_data_failed), "");
                fragment.hideLoading();
                return;
            }
            if (mainRspBean.result != 0) {
                ((MainConsoleActivity) fragment.getActivity()).showMessage(context.getString(R.string.request_failed_prefix) + " " + mainRspBean.desc, "");
                if (fragment.stationStatusText != null)
                    fragment.stationStatusText.setText("");
                if (fragment.stationAddressText != null)
                    fragment.stationAddressText.setText("");
                if (fragment.stationNameText != null)
                    fragment.stationNameText.setText("");
            } else {
                // Despite their names, the status text gets today's date, the address text gets
                // the weekday and the name text gets the reply's day field.
                String dateCurrent = DateUtils.getCurrentDate();
                String weekDay = DateUtils.getChineseWeekday(context);
                if (fragment.stationStatusText != null)
                    fragment.stationStatusText.setText(String.valueOf((TextUtils.isEmpty(dateCurrent) ? "" : dateCurrent)));
                if (fragment.stationAddressText != null)
                    fragment.stationAddressText.setText(String.valueOf((TextUtils.isEmpty(weekDay) ? "" : weekDay)));
                if (fragment.stationNameText != null)
                    fragment.stationNameText.setText(String.valueOf(mainRspBean.day));
            }
            // Both result branches continue with the operation data load, so a failed statistics
            // reply does not block it.
            fragment.loadOperationData();
        }

    }
