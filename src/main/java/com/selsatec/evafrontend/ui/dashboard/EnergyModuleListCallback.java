/*
 * Handles the module-list response for the module list fragment. A missing response or a non-zero
 * result code shows an error message, code -1111 calls loadData again, and code 0 copies the
 * modules into the fragment's adapter. The registered module callback, when present, receives the
 * first module with code 100, or -1101 when the list is empty or the server reported an error. The
 * loading indicator is hidden on every path.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;

import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.ModuleBeanJson;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.ui.main.ElectricalEnergyAnalysisActivity;

import java.util.ArrayList;
import java.util.List;

class EnergyModuleListCallback extends BaseObserver<ModuleBeanJson> {
    private final ModuleListFragment fragment;
    private final Context ctx;

    EnergyModuleListCallback(ModuleListFragment fragment, Context ctx) {
        this.fragment = fragment;
        this.ctx = ctx;
    }

    @Override
    public void onValue(ModuleBeanJson resultJson) {
        // Once detached or removed, only the spinner is stopped; no message, adapter update or event
        // follows.
        if (fragment.isDetached() || fragment.getActivity() == null) {
            fragment.hideLoading();
            return;
        }
        if (resultJson == null) {
            ((ElectricalEnergyAnalysisActivity) fragment.getActivity()).showMessage(ctx.getString(parkinglot.evaframework.R.string.sendrequestlistener_info_httpissueerror), "");
            fragment.hideLoading();
            return;
        }
        ResultCallback resultCallback = ServiceRegistry.getModuleCallback();
        int resultCode = resultJson.result;
        // Code -1111 reloads without showing a message or calling the callback; the hideLoading at
        // the end still runs after loadData returns.
        if (resultCode == -1111) {
            fragment.loadData();
        } else if (resultCode != 0) {
            String errorMsg = String.valueOf(ctx.getString(parkinglot.evaframework.R.string.sendrequestlistener_info_parseerror) + resultJson.desc);
            ((ElectricalEnergyAnalysisActivity) fragment.getActivity()).showMessage(errorMsg, "");
            if (resultCallback != null) {
                resultCallback.onResult(-1101, -1101, null);
            }
        } else {
            List<ModuleConfigBean> modules = resultJson.data;
            List<ModuleConfigBean> list = new ArrayList<>();
            // A fresh list is filled so that a null data field becomes an empty list; with three
            // modules the callback gets the first one and code 100, with none it gets -1101 and
            // null.
            if ((modules == null ? 0 : modules.size()) > 0) {
                list.addAll(modules);
            }
            fragment.moduleAdapter.setModules(list);
            if (resultCallback != null) {
                if (list.size() > 0)
                    resultCallback.onResult(100, 100, list.get(0));
                else
                    resultCallback.onResult(-1101, -1101, null);
            }
        }
        fragment.hideLoading();
    }
}
