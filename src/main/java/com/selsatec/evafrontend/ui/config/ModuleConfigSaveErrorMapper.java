/*
 * Converts a failed module configuration save into a ResultJsonBean with result -1112 and the
 * connection-failure text. A failed save can then reach the same handler as a normal reply.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ResultJsonBean;

import io.reactivex.functions.Function;

class ModuleConfigSaveErrorMapper implements Function<Throwable, ResultJsonBean> {
    final ModuleConfigActivity activity;
    final Context context;

    ModuleConfigSaveErrorMapper(ModuleConfigActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Every Throwable gives the same result and text. The context must be non-null when this runs,
     * because getString is called on it.
     */
    @Override
    public ResultJsonBean apply(@NonNull Throwable error) {
        ResultJsonBean r = new ResultJsonBean();
        r.result = -1112;
        r.desc = this.context.getString(R.string.connection_server_fail);
        return r;
    }
}
