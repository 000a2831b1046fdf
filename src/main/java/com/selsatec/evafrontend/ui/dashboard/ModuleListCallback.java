/*
 * Receives the module-list response on the main thread and turns it into UI and callback effects.
 * Result 0 fills the fragment's adapter and reports the first module to the main callback, -1111
 * retries, and any other result shows message 7 with the response description.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.ModuleBeanJson;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.ui.main.MainConsoleActivity;

import java.util.ArrayList;
import java.util.List;

class ModuleListCallback extends BaseObserver<ModuleBeanJson> {
    final ModuleFragment owner;
    final Context context;

    ModuleListCallback(ModuleFragment fragment, Context context){
        this.owner = fragment;
        this.context = context;
    }

    @Override
    public void onValue(ModuleBeanJson response) {
        // After detach or removal, only the spinner is stopped. No message is shown and the adapter
        // is left untouched.
        if(owner.isDetached() || owner.getActivity() == null){
            owner.hideProgress();
            return;
        }
        if (response == null){
            // A null response shows message 8 and stops the wheel; the main callback is not told.
            MainConsoleActivity m_ctx = (MainConsoleActivity) owner.getActivity();
            String error = context.getString(R.string.dialog_error_message_8);
            m_ctx.showMessage(error,"");
            owner.hideProgress();
            return;
        }
        // May be null; every notification below is skipped in that case.
        ResultCallback resultCallback = ServiceRegistry.getMainCallback();
        switch (response.result) {
            case 0: {
                List<ModuleConfigBean> moduleBeans = response.data;
                List<ModuleConfigBean> modules = new ArrayList<ModuleConfigBean>();
                // Null data is treated as an empty list, and the adapter gets a new list rather
                // than the response's own.
                int size = moduleBeans == null?0:moduleBeans.size();
                if (size > 0) {
                    modules.addAll(moduleBeans);
                }
                owner.adapter.setModules(modules);
                if(resultCallback != null){
                    // Example: data of three modules sends onResult(100, 100, first module); empty
                    // or null data sends onResult(-1101, -1101, null).
                    if (modules.size() > 0) {
                        resultCallback.onResult(100, 100, modules.get(0));
                    } else {
                        resultCallback.onResult(-1101, -1101, null);
                    }
                }
            }
            break;
            // Result -1111 starts a new request instead of showing an error; that request keeps
            // the spinner it shows.
            case -1111:{
                owner.loadModules();
                return;
            }
            default: {
                MainConsoleActivity m_ctx = (MainConsoleActivity) owner.getActivity();
                // desc is appended as is; after ModuleErrorHandler it is the text of message 8.
                String error = context.getString(R.string.dialog_error_message_7) + response.desc;
                m_ctx.showMessage(error,"");
                if(resultCallback != null){
                    resultCallback.onResult(-1101, -1101, null);
                }
            }
        }
        // Reached from case 0 and the default branch only.
        owner.hideProgress();
    }
}
