/*
 * Fills the station screen's online, offline, alarm and online-rate counters from a
 * fault-statistics reply, and calls initFragments on the activity whichever branch runs. Result 0
 * shows the counts. Result -1113 widens the activity's refreshInterval and refetches while the
 * interval is still small. Any other result shows an error message and zeroes the counters; this
 * includes the -1112 beans built by the error mapper and the request source.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;
import com.selsatec.evafrontend.util.CommonUtils;
import com.selsatec.evafrontend.util.LogUtils;

class FaultStatsCallback extends BaseObserver<SystemRunFaultStatisticsBean> {
    final StationLocationActivity activity;
    final Context context;

    FaultStatsCallback(StationLocationActivity baseActivity, Context context) {
        this.activity = baseActivity;
        this.context = context;
    }

    @Override
    public void onValue(SystemRunFaultStatisticsBean resultJsonBean) {
        if (activity.isFinishing()) {
            activity.initFragments();
            return;
        }

        if (resultJsonBean == null) {
            activity.showMessage(context.getString(R.string.message_http_request_error), "");
            activity.initFragments();
            return;
        }

        int result = resultJsonBean.result;

        if (result == 0) {//请求成功
            int online = resultJsonBean.online;
            int offline = resultJsonBean.offline;
            int alrams = resultJsonBean.alarm;
            int total = online + offline;
            // The check total <= 0 avoids dividing by zero when both counts are 0. Example: online
            // 3 and offline 1 give 100 * 3 / 4 = 75.0, which reaches formatThousands as the text
            // "75.0".
            float rate = total <= 0 ? 0.0f : 100 * (online * 1.0f / total * 1.0f);
            String strRate = CommonUtils.getInstance(context).formatThousands(rate + "");
            strRate = strRate+"%";
            LogUtils.logInfo(LogUtils.getCallerInfo(), "-->onLine=" + online + "-->offLine=" + offline +
                    "-->alrams=" + alrams+"-->strRate="+strRate);
            activity.deviceCountView.setText(String.valueOf(online));
            activity.alarmCountView.setText(String.valueOf(alrams));
            activity.offlineCountView.setText(String.valueOf(offline));
            activity.onlineCountView.setText(String.valueOf(strRate));

        } else if (result == -1113) {
            // 逐步加大刷新间隔
            if (activity.refreshInterval == 1000 * 1){
                // Starting from 1000 ms, each -1113 reply moves the interval to 3000, then 5000,
                // then 10000, 15000 and so on, adding 5000 each time.
                activity.refreshInterval = 1000 * 3;
            }else if (activity.refreshInterval == 1000 * 3){
                activity.refreshInterval = 1000 * 5;
            }else {
                activity.refreshInterval = activity.refreshInterval + 1000 * 5;
            }

            // fetchStations is called again only when the new interval is 3000 or 5000 ms. From
            // the third -1113 reply on, the interval exceeds 5000 and no refetch starts here.
            if(activity.refreshInterval <= 1000 * 5){
                activity.fetchStations();
            }


        } else {
            activity.showMessage(context.getString(R.string.message_http_execute_error)+" "+resultJsonBean.desc,"");
            activity.deviceCountView.setText(String.valueOf(0));
            activity.alarmCountView.setText(String.valueOf(0));
            activity.offlineCountView.setText(String.valueOf(0));
            activity.onlineCountView.setText(String.valueOf(0));
        }
        activity.initFragments();
    }
}
