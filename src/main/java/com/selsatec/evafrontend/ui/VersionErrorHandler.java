/*
 * Turns any request failure into a VersionBean with result -1112 and the data-load-exception text.
 * The stream therefore still delivers a value, and VersionCallback shows it as a failed check.
 */
package com.selsatec.evafrontend.ui;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.VersionBean;

import io.reactivex.functions.Function;

class VersionErrorHandler implements Function<Throwable, VersionBean> {
    final AboutActivity activity;
    final Context context;

    VersionErrorHandler(AboutActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public VersionBean apply(Throwable throwable) throws Exception {
        VersionBean versionInfo = new VersionBean();
        versionInfo.result = -1112;
        versionInfo.desc = context.getString(R.string.data_load_exception);
        return versionInfo;
    }
}
