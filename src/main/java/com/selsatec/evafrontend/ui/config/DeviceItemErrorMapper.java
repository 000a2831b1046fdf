/*
 * Turns any error in the device-item stream into a DeviceItemBeanJson carrying result -1112 and
 * the data-load-exception text, so the stream yields a value instead of an error.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.DeviceItemBeanJson;

final class DeviceItemErrorMapper implements io.reactivex.functions.Function<Throwable, DeviceItemBeanJson> {

    final ModuleConfigActivity activity;
    final Context appContext;

    DeviceItemErrorMapper(ModuleConfigActivity activity, Context context) {
        this.activity = activity;
        this.appContext = context;
    }

    @Override
    public DeviceItemBeanJson apply(@NonNull Throwable throwable) {

        DeviceItemBeanJson errorBean = new DeviceItemBeanJson();
        // -1112 is non-zero, so DeviceItemCallback.onValue takes its failure branch for this bean.
        errorBean.result = -1112;
        errorBean.desc = appContext.getString(R.string.data_load_exception);

        return errorBean;
    }
}
