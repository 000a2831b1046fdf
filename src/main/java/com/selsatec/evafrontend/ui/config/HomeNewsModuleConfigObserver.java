/*
 * Handles the module-config reply for the news screen. On success it opens ParamsSettingActivity
 * with the bean and a computed time range; otherwise it reports the failure. Every path ends by
 * stopping the activity's loading indicator.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.ui.main.ParamsSettingActivity;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.widget.TimePickerViewSmall;

class HomeNewsModuleConfigObserver extends BaseObserver<ModuleConfigBean> {

    final HomeNewsActivity activity;

    final Context context;

    HomeNewsModuleConfigObserver(HomeNewsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onValue(ModuleConfigBean result) {
        if (this.activity.isFinishing()) {
            this.activity.stopLoading();
            return;
        }
        if (result == null) {
            this.activity.showMessage(this.context.getString(R.string.data_load_exception), "");
            this.activity.stopLoading();
            return;
        }
        int resultCode = result.result;
        if (resultCode != 0) {
            // Code -101 is passed over silently. Any other non-zero code shows a dialog made of
            // the request-failed prefix and the server's desc.
            if (resultCode != -101) {
                String errorStr = this.activity.appContext.getString(R.string.request_failed_prefix) + result.desc;
                this.activity.showMessageDialog("", String.valueOf(errorStr));
            }
            this.activity.stopLoading();
            this.activity.stopLoading();
            return;
        }
        TimePickerViewSmall.TimePickedEntity mTimePick = new TimePickerViewSmall.TimePickedEntity();
        // Type 3 is set on the picker entity before its bounds are filled; what the type means is
        // decided in TimePickerViewSmall.
        mTimePick.timeType = 3;
        String startTime = result.startTime;
        String endTime = result.getTime();
        // A missing start, or the all-zero placeholder date, falls back to the current date-time.
        // The end follows the same rule, so a reply with neither gives a range anchored on now.
        if (TextUtils.isEmpty(startTime) || startTime.equals("0000-00-00 00:00:00")) {
            startTime = DateUtils.getNowDateTime();
        }
        if (TextUtils.isEmpty(endTime) || endTime.equals("0000-00-00 00:00:00")) {
            endTime = DateUtils.getNowDateTime();
        }
        // TimePickerViewSmall pads the start to the beginning of its period and moves the end to
        // the end of its period.
        mTimePick.timeStart = TimePickerViewSmall.padToDateTimeStart(startTime);
        mTimePick.timeEnd = TimePickerViewSmall.getPeriodEnd(endTime);
        Intent paramsIntent = new Intent();
        paramsIntent.setFlags(268435456 | 67108864);
        paramsIntent.setClass(this.context, ParamsSettingActivity.class);
        // The bean and the picker entity travel as extras under the keys ModuleConfigBean and
        // timePick, which the receiving screen must read by those exact names.
        paramsIntent.putExtra("ModuleConfigBean", result);
        paramsIntent.putExtra("timePick", mTimePick);
        this.activity.startActivity(paramsIntent);
        this.activity.stopLoading();
    }
}
