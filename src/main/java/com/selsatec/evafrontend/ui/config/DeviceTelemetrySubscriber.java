/*
 * Fills the device detail screen from a TelecommTelemetryBean. A result of 0 feeds the report time
 * and the four lists from getYx, getYc, getYt and getYk into the activity's adapters. Any other
 * result shows an error dialog, and a null bean shows a dialog titled with the EN_PASSWORD_FAIL
 * string. Every path ends by calling finishLoading, and a finishing activity skips all view
 * updates. A bean from TelemetryErrorMapper carries result -1112, so a failed request takes the
 * error branch.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.DataRowBean;
import com.selsatec.evafrontend.entity.MainFragmentBean;
import com.selsatec.evafrontend.entity.stationconfig.TelecommTelemetryBean;
import com.selsatec.evafrontend.util.ErrorMessages;

import java.util.ArrayList;
import java.util.List;

class DeviceTelemetrySubscriber extends BaseObserver<TelecommTelemetryBean> {
    final Context context;
    final DeviceDetailActivity activity;

    DeviceTelemetrySubscriber(DeviceDetailActivity activityRef, Context context) {
        this.activity = activityRef;
        this.context = context;
    }

    @Override
    public void onValue(TelecommTelemetryBean telecommTelemetryBean) {
        // Once the activity is finishing, only the loading state is cleared, so no adapters or
        // dialogs are touched.
        if (activity.isFinishing()) {
            activity.finishLoading();
            return;
        }

        if (telecommTelemetryBean == null) {
            String dialogTitle = context.getString(R.string.EN_PASSWORD_FAIL);
            String sendBack = "";
            activity.showDialog(dialogTitle, sendBack);
            activity.finishLoading();
            return;
        }

        int result = telecommTelemetryBean.result;
        if (result == 0) {
            // 上报时间
            List<MainFragmentBean> setTimeRows = new ArrayList<>();
            String timeString = "上报时间 : " + (telecommTelemetryBean == null ? ""
                    : telecommTelemetryBean.getTime());
            // The time is shown as a single MainFragmentBean row of type 11, whose text is "上报时间 :
            // " followed by getTime().
            MainFragmentBean timeRow = new MainFragmentBean(11, timeString);
            setTimeRows.add(timeRow);
            activity.reportTimeAdapter.setData(setTimeRows);

            // 遥信集合
            activity.gridAdapter.setRows(telecommTelemetryBean == null ? null
                    : telecommTelemetryBean.getYx());
            // 遥信横线
            int yxSize = telecommTelemetryBean == null ? 0 :
                    telecommTelemetryBean.getYx() == null ? 0 : telecommTelemetryBean.getYx()
                            .size();
            // A single blank DataRowBean acts as a separator after the yx grid and is added only
            // when that list has at least one entry. With no entries or a null list, the separator
            // adapter is cleared.
            if (yxSize < 1) {
                activity.dataRowAdapter.setRows(null);
            } else {
                // 设置数据分隔view
                List<DataRowBean> dataRows = new ArrayList<>();
                DataRowBean lineRow = new DataRowBean("", "");
                dataRows.add(lineRow);
                activity.dataRowAdapter.setRows(dataRows);
            }

            // 遥测集合
            activity.telemetryAdapter.setRows(telecommTelemetryBean == null ? null
                    : telecommTelemetryBean.getYc());

            // 遥调集合
            activity.adjustAdapter.setRows(telecommTelemetryBean == null ? null
                    : telecommTelemetryBean.getYt());

            // 遥控集合
            activity.controlAdapter.setRows(telecommTelemetryBean == null ? null
                    : telecommTelemetryBean.getYk());

            activity.finishLoading();
        } else {
            String sendBack = context.getString(R.string.EN_PASSWORD_SUCCESS);

            // The dialog text is the EN_PASSWORD_SUCCESS string with the message ErrorMessages
            // gives for this result code appended, under an empty title.
            String errorString = ErrorMessages.getErrorMessage(context, result);

            String dialogTitle = "";
            sendBack = sendBack + errorString;
            activity.showErrorDialog(dialogTitle, sendBack);
            activity.finishLoading();
        }
    }
}
