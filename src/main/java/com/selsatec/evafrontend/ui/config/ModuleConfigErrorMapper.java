/*
 * Converts any error from the module configuration query into a ModuleConfigBean carrying code
 * -1112 and the network-exception text. A failure therefore arrives as an ordinary bean with a
 * non-zero result.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ModuleConfigBean;

import io.reactivex.functions.Function;

/**
 * Maps a failed module configuration query to a network error result.
 */
class ModuleConfigErrorMapper implements Function<Throwable, ModuleConfigBean> {
    final ModuleConfigActivity activity;
    final Context context;

    @SuppressWarnings("WeakerAccess")
    ModuleConfigErrorMapper(ModuleConfigActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public ModuleConfigBean apply(@NonNull Throwable t) {
        // A new bean is built for each error, and the throwable's type and message do not change
        // the result.
        final ModuleConfigBean errResult = new ModuleConfigBean();
        errResult.result = -1112;
        errResult.desc = context.getString(R.string.eva_exception_network);
        return errResult;
    }
}
