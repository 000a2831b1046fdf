/*
 * Replaces any Throwable in the subentry-name stream with a SubentryNameBeanJson whose result is
 * -1112 and whose desc is the data-load-exception string, so downstream sees onNext instead of
 * onError.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.SubentryNameBeanJson;

final class SubentryNameErrorMapper implements io.reactivex.functions.Function<Throwable, SubentryNameBeanJson> {

    final ModuleConfigActivity activity;
    final Context appContext;

    SubentryNameErrorMapper(ModuleConfigActivity activity, Context context) {
        this.activity = activity;
        this.appContext = context;
    }

    @Override
    public SubentryNameBeanJson apply(@NonNull Throwable throwable) {

        SubentryNameBeanJson errorBean = new SubentryNameBeanJson();
        // Same code and text as the catch block in SubentryNameOnSubscribe, so both failure routes
        // look alike to SubentryNameCallback.
        errorBean.result = -1112;
        errorBean.desc = appContext.getString(R.string.data_load_exception);

        return errorBean;
    }
}
