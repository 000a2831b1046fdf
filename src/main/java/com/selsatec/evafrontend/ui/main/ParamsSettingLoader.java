/*
 * Handles the parameter list returned for a device. It first reports the raw response to the
 * command dialog callback, then, if the activity is still alive, splits the items by type into
 * setting, control and broadcast lists and hands each list to its adapter. Every path ends in
 * hideLoading, and a null response or a non-zero result shows the data-load-exception dialog.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.mainconsole.TelecontrolTelemetryBeanJson;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置参数加载器。
 */
class ParamsSettingLoader extends BaseObserver<TelecontrolTelemetryBeanJson> {
    final ParamsSettingActivity activity;
    /**
     * Passed unchanged as the first argument to the command dialog callback.
     */
    final int type;
    final Context context;

    ParamsSettingLoader(ParamsSettingActivity activity, int type, Context context) {
        this.activity = activity;
        this.type = type;
        this.context = context;
    }

    @Override
    public void onValue(TelecontrolTelemetryBeanJson telecontrolTelemetryBeanJson) {
        // The callback is notified before the finishing check, even when the response is null.
        ResultCallback mCallback = ServiceRegistry.getCommandDialogCallback();
        if (mCallback != null) {
            mCallback.onResult(type, 0, telecontrolTelemetryBeanJson);
        }
        // A finishing activity only hides the loading view; no dialog or adapter update happens.
        if (activity.isFinishing()) {
            activity.hideLoading();
            return;
        }
        // A null response shows the load-failed message. A non-zero result further down shows the
        // same message before hiding the loading view.
        if (telecontrolTelemetryBeanJson == null) {
            activity.showMessageDialog("", context.getString(R.string.data_load_exception));
            activity.hideLoading();
            return;
        }
        if (telecontrolTelemetryBeanJson.result == 0) { // 接口数据加载成功，
            List<TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean> controlBeans = new ArrayList<>();
            List<TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean> settingBeans = new ArrayList<>();
            List<TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean> broadBeans = new ArrayList<>();
            List<TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean> data = telecontrolTelemetryBeanJson.data;
            int totalSize = data != null ? data.size() : 0;
            if (totalSize > 0) { // 若有数据
                for (TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean telecontrolTelemetryBean : data) {
                    if (telecontrolTelemetryBean != null) {
                        int dataType = telecontrolTelemetryBean.type;//类型
                        // Each item inherits devId and addr from the response envelope, so
                        // TelecontrolSendSubscriber can build a command from a single item.
                        telecontrolTelemetryBean.devId = telecontrolTelemetryBeanJson.devId;
                        telecontrolTelemetryBean.addr = telecontrolTelemetryBeanJson.addr;
                        // Type 3 goes to settings, 5 to control and 20 to broadcast, and any other
                        // type is dropped; items of types 3, 5 and 7 give one setting, one control
                        // and nothing for 7.
                        switch (dataType) {
                            case 3:
                                settingBeans.add(telecontrolTelemetryBean);
                                break;
                            case 5:
                                controlBeans.add(telecontrolTelemetryBean);
                                break;
                            case 20:
                                broadBeans.add(telecontrolTelemetryBean);
                                break;
                        }
                    }
                }
            }
            if (activity.controlAdapter != null) {
                activity.controlAdapter.setItems(controlBeans);
            }
            if (activity.settingAdapter != null) {
                activity.settingAdapter.setItems(settingBeans);
                // beanList is replaced only when the setting adapter exists.
                activity.beanList = settingBeans;
            }
            if (activity.broadcastAdapter != null) {
                activity.broadcastAdapter.setItems(broadBeans);
            }
            activity.hideLoading();
        } else {
            activity.showMessageDialog("", context.getString(R.string.data_load_exception));
            activity.hideLoading();
        }
    }
}
