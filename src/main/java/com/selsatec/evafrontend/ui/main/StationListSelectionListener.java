/*
 * Handles clicks in the station tree of StationListActivity. A null item, an item that is not a
 * ProjectBean or a project without an ID only produces a toast. For a project with node 2, the
 * selection is recorded in ProjectManager under "group" plus the project ID, the same format as
 * the group sids built in StationListResultObserver, and every item returned by getItemsByLevel(2,
 * 2) is removed. Any other project clears the selected flag on every entry of activity.projectList
 * and hands that list back to the adapter.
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

class StationListSelectionListener implements BaseListAdapter.DeviceBindListener {
    
    final StationListActivity activity;
    final Context context;

    StationListSelectionListener(StationListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onItemClick(ListItem item) {
        if (item == null) {
            activity.showToast("未关联设备!", "");
        } else {
            // Any item that is not a ProjectBean gets the same message as a project without an ID.
            if (!(item instanceof ProjectBean)) {
                activity.showToast(context.getString(R.string.tips_device_bind_required), "");
            } else {
                ProjectBean bean = (ProjectBean) item;
                String projectID = bean.getProjectID();
                int node = bean.getNode();
                if (TextUtils.isEmpty(projectID)) {
                    activity.showToast(context.getString(R.string.tips_device_bind_required), "");
                } else if (node == 2) {
                    String tag = "group" + projectID;
                    ProjectManager.getInstance(context).updateSelection(tag, node);
                    List<ListItem> list = activity.adapter.getItemsByLevel(2, 2);
                    int sLen = list == null ? 0 : list.size();
                    if (sLen > 0) {
                        for (ListItem item1 : list) {
                            if(item1 != null){
                                activity.adapter.removeItem(item1);
                            }
                        }
                    }
                    activity.adapter.setItems(null);
                } else {
                    List<ProjectBean> mProjectBeanList = activity.projectList;
                    int len = mProjectBeanList == null ? 0 : mProjectBeanList.size();
                    if (len > 0) {
                        // Only the top-level entries of projectList are deselected; their
                        // sub-projects are not touched here.
                        for (ProjectBean mChildBean : mProjectBeanList) {
                            if (mChildBean != null) {
                                mChildBean.setSelected(false);
                            }
                        }
                    }
                    activity.adapter.setItems(mProjectBeanList);
                    activity.projectList = mProjectBeanList;
                }
            }
        }
    }

    @Override
    public void onItemCollapse(ListItem item) {
        // Collapsing only logs and changes no state.
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--测试--打印JSON--条目item收缩的时候--------");
    }
}
