/*
 * Turns any Throwable from the module-config stream into a ModuleConfigBean with result -1112 and
 * the localized data-load error text, so the failure can be handled like a non-zero server result.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.functions.Function;
import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ModuleConfigBean;

class HomeNewsModuleConfigErrorHandler implements Function<Throwable, ModuleConfigBean> {

    final HomeNewsActivity activity;

    final Context context;

    HomeNewsModuleConfigErrorHandler(HomeNewsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public ModuleConfigBean apply(Throwable th) {
        ModuleConfigBean result = new ModuleConfigBean();
        result.result = -1112;
        result.desc = this.context.getString(R.string.data_load_exception);
        return result;
    }
}
