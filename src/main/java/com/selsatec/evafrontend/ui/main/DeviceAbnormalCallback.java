/*
 * Applies the device-abnormal statistics reply to DeviceStatisticsListActivity. A finishing
 * activity causes the reply to be dropped. A null reply shows a network error tip, and a nonzero
 * result shows the order-fault text followed by the server description. A zero result is turned
 * into ConsoleItem rows for the category adapter. Every path calls finishLoading before returning,
 * so the loading state is cleared whatever the outcome.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.mainconsole.ConsoleItem;
import com.selsatec.evafrontend.entity.mainconsole.DeviceAbnormalStatisticsBean;
import com.selsatec.evafrontend.report.ReportTableBuilder;

import java.util.List;

class DeviceAbnormalCallback extends BaseObserver<DeviceAbnormalStatisticsBean> {
        final DeviceStatisticsListActivity activity;
        final Context context;

        DeviceAbnormalCallback(DeviceStatisticsListActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        public void onValue(DeviceAbnormalStatisticsBean resultJsonBean) {
            if (activity.isFinishing()) {
                activity.finishLoading();
                return;
            }
            if (resultJsonBean == null) {
                activity.showTipDialog(context.getString(R.string.network_service_err), "");
                activity.finishLoading();
                return;
            }
            if (resultJsonBean.result != 0) {
                String msg = String.valueOf(context.getString(R.string.order_get_fault) + resultJsonBean.desc);
                activity.showTipDialog(msg, "");
            } else {
                List<DeviceAbnormalStatisticsBean.DeviceBean> deviceList = resultJsonBean.data;
                // The row builder's last argument depends on operationType: 4 maps to 2, and any
                // other value maps to 4.
                List<ConsoleItem> rows = ReportTableBuilder.createDeviceRows(context, deviceList, activity.operationType == 4 ? 2 : 4);
                // If the adapter has not been created, the built rows are discarded and only
                // loading is finished.
                if (activity.categoryAdapter != null) {
                    activity.categoryAdapter.setItems(rows);
                }
            }
            activity.finishLoading();
        }
    }
