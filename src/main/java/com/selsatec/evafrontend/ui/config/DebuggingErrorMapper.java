/*
 * Turns any failure of the debugging-log request into a DebuggingBeanJson with result -1112 and
 * the localized request-exception text, so a failure can be handled like any other result.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.DebuggingBeanJson;

import io.reactivex.functions.Function;

class DebuggingErrorMapper implements Function<Throwable, DebuggingBeanJson> {
    final DebuggingActivity activity;
    final Context context;

    DebuggingErrorMapper(DebuggingActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public DebuggingBeanJson apply(Throwable throwable) {
        DebuggingBeanJson resultJsonBean = new DebuggingBeanJson();
        resultJsonBean.result = -1112;
        resultJsonBean.desc = context.getString(R.string.request_exception_message);
        return resultJsonBean;
    }
}
