/*
 * Splits the parameter-settings response into control, setting and broadcast lists by item type,
 * copies the response's devId and addr onto each item, and loads the lists into the activity's
 * adapters. The setting list is also kept as activity.beanList. A non-zero result shows a dialog
 * with the failure prefix and desc. The loading view is hidden on every path.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.mainconsole.TelecontrolTelemetryBeanJson;

import java.util.ArrayList;
import java.util.List;

class ParamsSettingTelemetryCallback extends BaseObserver<TelecontrolTelemetryBeanJson> {

    final ParamsSettingActivity activity;
    final Context context;

    ParamsSettingTelemetryCallback(ParamsSettingActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onValue(TelecontrolTelemetryBeanJson result) {
        // A finishing activity only hides the loading view.
        if (activity.isFinishing()) {
            activity.hideLoading();
            return;
        }
        if (result == null) {
            activity.showTip(context.getString(R.string.data_load_exception), "");
            activity.hideLoading();
            return;
        }
        if (result.result == 0) {
            List<TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean> controlDataList = new ArrayList<>();
            List<TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean> settingDataList = new ArrayList<>();
            List<TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean> broadcastDataList = new ArrayList<>();
            // With null or empty data all three lists stay empty, so the adapters below are
            // cleared.
            List<TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean> dataList = result.data;
            int length = dataList == null ? 0 : dataList.size();
            if (length > 0) {
                for (TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean data : dataList) {
                    if (data == null)
                        continue;
                    int type = data.type;
                    // Each item gets the response-level device id and address.
                    data.devId = result.devId;
                    data.addr = result.addr;
                    // Type 5 goes to control, 3 to setting and 20 to broadcast. Any other type is
                    // dropped.
                    switch (type) {
                        case 5:
                            controlDataList.add(data);
                            break;
                        case 3:
                            settingDataList.add(data);
                            break;
                        case 20:
                            broadcastDataList.add(data);
                            break;
                    }
                }
            }
            if (activity.controlAdapter != null)
                activity.controlAdapter.setItems(controlDataList);
            if (activity.settingAdapter != null) {
                activity.settingAdapter.setItems(settingDataList);
                // beanList is updated only when settingAdapter exists, so it can keep an older
                // list otherwise.
                activity.beanList = settingDataList;
            }
            if (activity.broadcastAdapter != null)
                activity.broadcastAdapter.setItems(broadcastDataList);

            activity.hideLoading();
            return;
        }
        // Reached only when the result is non-zero, because the success branch returns early.
        String tip = context.getString(R.string.request_failed_prefix) + result.desc;
        activity.showMessageDialog("", tip);
        activity.hideLoading();
    }
}
