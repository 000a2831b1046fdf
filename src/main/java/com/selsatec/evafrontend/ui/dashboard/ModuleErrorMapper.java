/*
 * Serves as the module list's onErrorReturn mapper: any Throwable becomes a ModuleBeanJson with
 * result -1112 and the HTTP-issue string, so the subscriber receives a normal item instead of an
 * error.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;

import com.selsatec.evafrontend.entity.ModuleBeanJson;

import io.reactivex.functions.Function;

class ModuleErrorMapper implements Function<Throwable, ModuleBeanJson> {
    private final ModuleListFragment fragment;
    private final Context ctx;

    ModuleErrorMapper(ModuleListFragment fragment, Context ctx) {
        this.fragment = fragment;
        this.ctx = ctx;
    }

    @Override
    public ModuleBeanJson apply(Throwable throwable) {
        // The throwable itself is dropped; neither its type nor its message reaches the item.
        ModuleBeanJson json = new ModuleBeanJson();
        json.result = -1112;
        json.desc = ctx.getString(parkinglot.evaframework.R.string.sendrequestlistener_info_httpissueerror);
        return json;
    }
}
