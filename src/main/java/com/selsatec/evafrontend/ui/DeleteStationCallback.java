/*
 * Handles the server reply to a station delete request on the home screen. A null reply or a
 * nonzero result shows a failure message. Result 0 removes the tapped tree item from the
 * activity's projectTrees, pushes the list to the adapter and deletes the station's local row by
 * ID. Each path past the finishing check ends by showing a message and calling dismissProgress.
 */
package com.selsatec.evafrontend.ui;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.db.StationManager;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.treenode.ProjectBeanTreeSuper;
import com.selsatec.evafrontend.util.ErrorMessages;

/**
 * Keeps the tapped tree item and its station so that the success branch removes exactly that list
 * entry and that database row.
 */
class DeleteStationCallback extends BaseObserver<ResultJsonBean> {
    final HomeActivity activity;
    final Context context;
    final ProjectBeanTreeSuper treeItem;
    final StationBean station;
    
    DeleteStationCallback(HomeActivity activity, Context context, ProjectBeanTreeSuper treeItem, StationBean station) {
        this.activity = activity;
        this.context = context;
        this.treeItem = treeItem;
        this.station = station;
    }
    
    @Override
    public void onValue(ResultJsonBean data) {
        // Once the activity is finishing, nothing is touched, and the progress indicator is not
        // dismissed either.
        if(activity.isFinishing()) {
            return;
        }
        
        String text = "";
        if(data == null) {
            text = context.getString(R.string.text_request_missing_station);
            activity.showMessage(text, "");
            activity.dismissProgress();
            return;
        }
        
        int errCode = data.result;
        if(errCode != 0) {
            text = context.getString(R.string.dialog_title_stationdel_failed)
                    + ErrorMessages.getErrorMessage(context, errCode);
        } else {
            // The list is edited only when it is non-empty, and remove leaves it unchanged if it
            // holds no such item.
            if (activity.projectTrees != null && activity.projectTrees.size() > 0) {
                activity.projectTrees.remove(treeItem);

                activity.treeAdapter.setData(activity.projectTrees);
                activity.treeAdapter.notifyDataSetChanged();
            }
            
            StationManager dbManager = StationManager.getInstance(context);
            // A null station passes an empty ID instead of dereferencing null.
            dbManager.deleteByStationId(station == null ? "" : station.getStationID());
            
            text = context.getString(R.string.text_delete_station_success);
        }
        
        activity.showMessage(text, "");
        
        activity.dismissProgress();
    }
}
