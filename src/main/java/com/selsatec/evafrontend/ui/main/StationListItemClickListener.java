/*
 * Handles item actions in the station picker list. Action 3 on a station hands it to the main
 * callback in ServiceRegistry and closes the picker; action 2 on a project marks the activity
 * loaded.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.view.View;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.util.LogUtils;

class StationListItemClickListener implements OnItemActionListener {
    final StationListSelectedActivity activity;
    final Context context;

    StationListItemClickListener(StationListSelectedActivity stationListSelectedActivity,
                                 Context context) {
        this.activity = stationListSelectedActivity;
        this.context = context;
    }

    @Override
    public <T> void onItemAction(int actionId, View v, int position, T info) {
        if (actionId == 3) {
            // A null or non-station payload leaves the picker open and shows the server exception
            // tip.
            if (info == null) {
                this.activity.showTipDialog(this.context
                        .getString(R.string.server_response_exception), "");
            } else {
                if (info instanceof StationBean) {
                    StationBean stationBean = (StationBean) info;
                    ResultCallback resultCallback = ServiceRegistry.getMainCallback();
                    if (resultCallback != null) {
                        // The callback gets 1, the tapped position and the station; finish runs
                        // even when no callback is registered.
                        resultCallback.onResult(1,
                                position, stationBean);
                    }
                    this.activity.finish();
                } else {
                    this.activity.showTipDialog(this.context
                            .getString(R.string.server_response_exception), "");
                }
            }
        } else if(actionId == 2){

            // Null and non-project payloads for action 2 are only logged; any other action id is
            // ignored.
            if (info == null) {
                LogUtils.logInfo(LogUtils.getCallerInfo(),"--log note debug--");
            }else{

                if(info instanceof ProjectBean){
                    this.activity.loaded = true;
                }else{
                    LogUtils.logInfo(LogUtils.getCallerInfo(),"--log note debug--");
                }
            }
        }
    }

}
