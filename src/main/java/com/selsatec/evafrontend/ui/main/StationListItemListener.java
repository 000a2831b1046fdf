/*
 * Reacts to clicks in the project tree of StationListSelectedActivity. Each click must carry a
 * ProjectBean with a project ID, and its node value then picks the action. Node 2 stores the group
 * selection, strips the adapter's level-2 items and loads that group's station projects. Any other
 * node loads projects for the clicked bean, but only if the activity's loaded flag is set;
 * collapse events are only logged.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.tree.adapter.BaseListAdapter;
import com.selsatec.evafrontend.base.adapter.item.ListItem;
import com.selsatec.evafrontend.db.ProjectManager;
import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.List;

class StationListItemListener implements BaseListAdapter.DeviceBindListener
{

    final StationListSelectedActivity activity;

    final Context context;

    StationListItemListener(StationListSelectedActivity stationListSelectedActivity, Context context1) {
        activity = stationListSelectedActivity;
        context = context1;
    }

    @Override  // com.selsatec.evafrontend.base.adapter.tree.BaseListAdapter.DeviceBindListener
    public void onItemClick(ListItem listItem) {
        if (listItem == null)
        {
            activity.showTipDialog("\u672a\u5173\u8054\u8bbe\u5907!", "");
            return;
        }
        if (!(listItem instanceof ProjectBean))
        {
            activity.showTipDialog(context.getString(R.string.data_exception), "");
            return;
        }
        ProjectBean projectBean = (ProjectBean) listItem;
        String projectID = projectBean.getProjectID();
        int node = projectBean.getNode();
        if (TextUtils.isEmpty(projectID))
        {
            activity.showTipDialog(context.getString(R.string.data_exception), "");
            return;
        }
        if (node == 2)
        {
            // The key uses the same group-plus-ID form as the sid that StationListSelectedCallback
            // gives groups, so project ID 12 is stored as group12 with node 2.
            String selectionKey = "group" + projectID;
            ProjectManager.getInstance(context).updateSelection(selectionKey, node);
            List<ListItem> levelItems = activity.adapter.getItemsByLevel(2, 2);
            if ((levelItems != null ? levelItems.size() : 0) > 0)
            {
                for (ListItem item : levelItems)
                {
                    if (item != null)
                    {
                        activity.adapter.removeItem(item);
                    }
                }
            }
            // The adapter's item list is reset to null before loadStationProjects is asked for the
            // clicked group's data.
            activity.adapter.setItems(null);
            activity.loadStationProjects(projectID);
        } else
        if (activity.loaded)
        {
            // Because the flag is cleared before loadProjects, further clicks on non-group nodes
            // are ignored until something sets it to true again.
            activity.loaded = false;
            activity.loadProjects(projectBean, projectID);
        }
    }

    @Override  // com.selsatec.evafrontend.base.adapter.tree.BaseListAdapter.DeviceBindListener
    public void onItemCollapse(ListItem listItem) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--\u6d4b\u8bd5--\u6253\u5370JSON--\u6761\u76eeitem\u6536\u7f29\u7684\u65f6\u5019--------");
    }

}
