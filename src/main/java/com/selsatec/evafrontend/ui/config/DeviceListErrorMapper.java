/*
 * Turns any error in the device-list request stream into a ResultJsonBean with result code -1112
 * and the localized load-exception text, so the observer receives an ordinary non-zero result
 * instead of an error.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ResultJsonBean;

import io.reactivex.functions.Function;

class DeviceListErrorMapper implements Function<Throwable, ResultJsonBean> {
    final DeviceListActivity activity;
    final Context context;

    DeviceListErrorMapper(DeviceListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public ResultJsonBean apply(Throwable throwable) {
        ResultJsonBean bean = new ResultJsonBean();
        bean.result = -1112;
        bean.desc = this.context.getString(R.string.data_load_exception);
        return bean;
    }
}
