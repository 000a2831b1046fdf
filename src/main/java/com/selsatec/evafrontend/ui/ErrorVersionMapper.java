package com.selsatec.evafrontend.ui;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.VersionBean;

/**
 * 异常转换器
 */
class ErrorVersionMapper implements io.reactivex.functions.Function<Throwable, VersionBean> {

    final LoginActivity activity;
    final Context context;

    ErrorVersionMapper(LoginActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public VersionBean apply(Throwable throwable) {

        VersionBean versionBean = new VersionBean();
        // Every error gets this fixed result code and the fail text. The throwable's type and
        // message are dropped.
        versionBean.result = -1112;
        versionBean.desc = context.getString(R.string.get_fail);

        return versionBean;
    }
}
