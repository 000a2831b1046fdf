/*
 * Handles a tap on a module row. A null item, or one that is not a ModuleConfigBean, shows a
 * message on the hosting ElectricalEnergyAnalysisActivity. Otherwise the bean is forwarded to the
 * module callback registered in ServiceRegistry.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;
import android.view.View;

import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.ui.main.ElectricalEnergyAnalysisActivity;

class ModuleItemClickListener implements OnItemActionListener {
    private final ModuleListFragment fragment;
    private final Context ctx;

    ModuleItemClickListener(ModuleListFragment fragment, Context ctx) {
        this.fragment = fragment;
        this.ctx = ctx;
    }

    @Override
    public <T> void onItemAction(int type, View view, int pos, T item) {
        // The activity cast assumes the fragment is hosted by ElectricalEnergyAnalysisActivity;
        // type, view and pos are not used.
        if (item == null) {
            ((ElectricalEnergyAnalysisActivity) fragment.getActivity()).showMessage(ctx.getString(parkinglot.evaframework.R.string.iosdialog_androidwidgetok_info), "");
            return;
        }
        if (!(item instanceof ModuleConfigBean)) {
            ((ElectricalEnergyAnalysisActivity) fragment.getActivity()).showMessage(ctx.getString(parkinglot.evaframework.R.string.iosdialog_androidwidgetok_info), "");
            return;
        }
        ModuleConfigBean moduleConfigBean = (ModuleConfigBean) item;
        ResultCallback listener = ServiceRegistry.getModuleCallback();
        // With no callback registered the click is dropped; a registered one receives message type
        // 101, event 101 and the bean.
        if (listener != null) {
            listener.onResult(101, 101, moduleConfigBean);
        }
    }
}
