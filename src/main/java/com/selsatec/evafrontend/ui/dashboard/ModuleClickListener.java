/*
 * Handles taps on module items. A valid module is forwarded to the main result callback from
 * ServiceRegistry, and anything else makes the hosting MainConsoleActivity show an error.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;
import android.view.View;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.ui.main.MainConsoleActivity;

/**
 * Both fields are fixed at construction; context serves only string lookups, and owner supplies
 * the activity used for messages.
 */
class ModuleClickListener implements OnItemActionListener {
    final ModuleFragment owner;
    final Context context;

    ModuleClickListener(ModuleFragment fragment, Context context){
        this.owner = fragment;
        this.context = context;
    }

    /**
     * Null or non-ModuleConfigBean data shows error message 11. A module is passed to the main
     * callback as action and request code 101, and is dropped if no callback is registered.
     */
    @Override
    public <T> void onItemAction(int action, View itemView, int actionId, T data) {
        if(data == null){
            // getActivity is cast to MainConsoleActivity, so this works only while the fragment is
            // attached to that activity.
            MainConsoleActivity m_ctx = (MainConsoleActivity) owner.getActivity();
            m_ctx.showMessage(context.getString(R.string.dialog_error_message_11),"");
            return;
        }
        if (data instanceof ModuleConfigBean) {
            ModuleConfigBean moduleConfigBean = (ModuleConfigBean)data;
            ResultCallback resultCallback = ServiceRegistry.getMainCallback();
            if(resultCallback != null){
                resultCallback.onResult(101, 101, moduleConfigBean);
            }
        }else{
            MainConsoleActivity m_ctx = (MainConsoleActivity) owner.getActivity();
            m_ctx.showMessage(context.getString(R.string.dialog_error_message_11),"");
        }
    }
}
