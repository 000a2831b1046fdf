/*
 * Turns any stream error into a failed ModuleBeanJson, so the module request ends in a value
 * rather than an error.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ModuleBeanJson;

import io.reactivex.functions.Function;

class ModuleErrorHandler implements Function<Throwable, ModuleBeanJson> {
    final ModuleFragment owner;
    final Context context;

    ModuleErrorHandler(ModuleFragment fragment, Context context){
        this.owner = fragment;
        this.context = context;
    }

    @Override
    public ModuleBeanJson apply(Throwable throwable) {
        ModuleBeanJson moduleBeanJson = new ModuleBeanJson();
        // -1112 matches no case in ModuleListCallback, so its default branch shows message 7
        // followed by this desc.
        moduleBeanJson.result = -1112;
        moduleBeanJson.desc = context.getString(R.string.dialog_error_message_8);
        return moduleBeanJson;
    }
}
