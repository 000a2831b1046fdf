/*
 * Maps any failure of the home-news request to a PushMessageJsonBean with result -1112 and the
 * localized request-exception text, so a failure can be handled like any other result.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.quickmessage.PushMessageJsonBean;

import io.reactivex.functions.Function;

class HomeNewsErrorMapper implements Function<Throwable, PushMessageJsonBean> {
    final HomeNewsActivity activity;
    final Context context;

    HomeNewsErrorMapper(HomeNewsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public PushMessageJsonBean apply(Throwable throwable) {
        PushMessageJsonBean resultJsonBean = new PushMessageJsonBean();
        resultJsonBean.result = -1112;
        resultJsonBean.desc = context.getString(R.string.request_exception_message);
        return resultJsonBean;
    }
}
