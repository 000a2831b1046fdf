/*
 * Rebuilds the project tree of StationListSelectedActivity from a station list response for the
 * project given at construction. On success it clears the adapter and walks the activity's
 * projectList. Each group is reset and collapsed, and the group whose project ID equals
 * activity.stationId is expanded with its sub-projects attached. Inside that group, the
 * sub-project whose ID equals projectId is selected and receives the response's stations. The list
 * then goes back to the adapter, level-1 items are pruned, the selection is stored in
 * ProjectManager and the project passed in is collapsed; a null bean or a non-zero result only
 * shows a tip dialog.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.adapter.item.ListItem;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.db.ProjectManager;
import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.StationBeanJson;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.List;

class StationListSelectedCallback extends BaseObserver<StationBeanJson>
{

    final StationListSelectedActivity activity;

    final Context context;

    final String projectId;

    final ProjectBean project;

    StationListSelectedCallback(StationListSelectedActivity activity, Context context, String str, ProjectBean projectBean) {
        this.activity = activity;
        this.context = context;
        this.projectId = str;
        this.project = projectBean;
    }

    @Override  // com.selsatec.evafrontend.base.callback.BaseObserver
    public void onValue(StationBeanJson stationBeanJson) {
        // When the activity is finishing it returns without showing a dialog or hiding the loading
        // indicator.
        if (activity.isActivityFinishing()) {
            return;
        }
        if (stationBeanJson == null) {
            activity.showTipDialog(context.getString(R.string.data_load_exception), "");
            activity.hideLoading();
            return;
        } else if (stationBeanJson.result != 0) {
            activity.showTipDialog(context.getString(R.string.request_failed_prefix) + " " + stationBeanJson.desc, "");
            activity.hideLoading();
        } else {
            // projectList is read before the adapter is cleared and is the only source for the
            // rebuilt tree.
            List list = activity.projectList;
            activity.adapter.clear();
            List items = activity.adapter.getItems();
            int removedCount = items == null ? 0 : items.size();
            activity.adapter.notifyItemRangeRemoved(0, removedCount);
            int groupCount;
            if (list == null)
            {
                groupCount = 0;
            } else
            {
                groupCount = list.size();
            }
            // Rebuild the tree: expand the selected group and attach the loaded stations to the selected project
            if (groupCount > 0)
            {
                String stationId = activity.stationId;
                // The raw list is cast, so every element of projectList must be a ProjectBean.
                for (ProjectBean projectBean : (List<ProjectBean>) list)
                {
                    if (projectBean != null)
                    {
                        // Each group starts collapsed and unselected, with id 0 and sid group plus
                        // its project ID, for example group5 for project ID 5.
                        projectBean.isExpand = false;
                        projectBean.setSelected(false);
                        projectBean.id = 0;
                        projectBean.sid = "group" + projectBean.getProjectID();
                        String groupId = projectBean.getProjectID();
                        // The group is matched against activity.stationId, not projectId; with
                        // stationId 5, only the group whose project ID is 5 is expanded and
                        // selected.
                        if (!TextUtils.isEmpty(stationId) && !TextUtils.isEmpty(groupId) && groupId.equals(stationId))
                        {
                            List<ProjectBean> subProjects = projectBean.getSubProjectBeanList();
                            projectBean.isExpand = true;
                            projectBean.setSelected(true);
                            int childCount;
                            if (subProjects == null)
                            {
                                childCount = 0;
                            } else
                            {
                                childCount = subProjects.size();
                            }
                            if (childCount > 0)
                            {
                                // The sub-items are cleared before the children are added again,
                                // so a repeated response does not attach each child twice.
                                projectBean.clearSubItems();
                                projectBean.setSubProjectBeanList(subProjects);
                                for (ProjectBean childBean : subProjects)
                                {
                                    if (childBean != null)
                                    {
                                        // Each child gets id 1 and sid project plus its ID, and is
                                        // linked back to its group before it is added as a
                                        // sub-item.
                                        childBean.isExpand = false;
                                        childBean.id = 1;
                                        childBean.setSelected(false);
                                        childBean.sid = String.valueOf("project" + childBean.getProjectID());
                                        LogUtils.logInfo(LogUtils.getCallerInfo(), "-->\u6253\u5370\u6dfb\u52a0\u5b50\u7ea7\u65f6\u7684mGroup=" + projectBean.uniqueId + "-->mChild=" + childBean.uniqueId + "-->mGroup.sid=" + projectBean.sid + "-->mChild.sid=" + childBean.sid + "-->cCount=" + childCount);
                                        childBean.setmGroupProjectBean(projectBean);
                                        projectBean.addSubItem(childBean);
                                        String projectID = childBean.getProjectID();
                                        LogUtils.logInfo(LogUtils.getCallerInfo(), "-->\u6253\u5370\u6dfb\u52a0\u5b50\u7ea7\u65f6\u7684mChild------>mPID=" + projectID + "-->projectId=" + projectId);
                                        // Only the child whose ID equals projectId is selected,
                                        // and selecting it deselects the group that was just
                                        // marked selected.
                                        if (!TextUtils.isEmpty(projectId) && !TextUtils.isEmpty(projectID) && projectID.equals(projectId))
                                        {
                                            childBean.isExpand = true;
                                            childBean.setSelected(true);
                                            projectBean.setSelected(false);
                                            // The response's data is stored on the child and read
                                            // back, so a null or empty data list leaves the child
                                            // without station sub-items.
                                            childBean.setStationBeanList(stationBeanJson.data);
                                            List<StationBean> stations = childBean.getStationBeanList();
                                            int stationCount;
                                            if (stations == null)
                                            {
                                                stationCount = 0;
                                            } else
                                            {
                                                stationCount = stations.size();
                                            }
                                            if (stationCount > 0)
                                            {
                                                LogUtils.logInfo(LogUtils.getCallerInfo(), "-->\u6253\u5370\u6dfb\u52a0\u7ad9\u70b9\u5217\u8868\u6d4b\u8bd5\u7684mChild------>mPID=" + projectID + "-->projectId=" + projectId + "-->stationCount=" + stationCount);
                                                childBean.clearSubItems();
                                                childBean.setStationBeanList(stations);
                                                for (StationBean stationBean : stations)
                                                {
                                                    if (stationBean != null)
                                                    {
                                                        // Stations get id 2 and their own station ID as sid,
                                                        // and each one points back to its child project.
                                                        stationBean.id = 2;
                                                        stationBean.sid = stationBean.getStationID();
                                                        stationBean.setmProjectBean(childBean);
                                                        childBean.addSubItem(stationBean);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            LogUtils.logInfo(LogUtils.getCallerInfo(), "--\u7f51\u5173\u5207\u6362\u540e--for\u5faa\u73af\u5916\u9762--\u5237\u65b0\u7684\u4e2a\u6570--->cCount=" + childCount + "-->gCount=" + groupCount);
                        }
                        // Every non-null group is added to the adapter whether or not it is
                        // expanded; null entries are skipped here but remain in the list given to
                        // setItems.
                        activity.adapter.addItem(projectBean);
                    }
                }
            }
            // The same list object goes to the adapter and back into projectList, so the flags and
            // sub-items set above carry over to later responses.
            activity.adapter.setItems(list);
            activity.adapter.notifyDataSetChanged();
            activity.projectList = list;
            String selectedProjectId = projectId;
            // Every level-1 item is removed except the selected project ("project" + its id).
            List<ListItem> levelItems = activity.adapter.getItemsByLevel(1, true);
            if ((levelItems == null ? 0 : levelItems.size()) > 0)
            {
                for (ListItem listItem : levelItems)
                {
                    if (listItem != null)
                    {
                        String sid = listItem.sid;
                        // For example, with projectId 7 the item whose sid is project7 is kept,
                        // and the adapter's item list is reset to null after each removal of
                        // another item.
                        if (!TextUtils.isEmpty(sid) && !TextUtils.isEmpty(selectedProjectId) && sid.equals("project" + selectedProjectId))
                        {
                            LogUtils.logInfo(LogUtils.getCallerInfo(), "-->group item onclick the same item--");
                            continue;
                        }
                        activity.adapter.removeItem(listItem);
                        activity.adapter.setItems(null);
                    }
                }
            }
            // The selection is saved under the same project-prefixed key, for example project7,
            // with value 0, whereas StationListItemListener saves groups with their node value 2.
            String selectionKey = "project" + selectedProjectId;
            ProjectManager.getInstance(context).updateSelection(selectionKey, 0);
            // The project given to the constructor, if any, is collapsed last, after its stations
            // have been attached.
            ListItem projectItem = project;
            if (projectItem != null)
            {
                projectItem.isExpand = false;
                activity.adapter.collapse(projectItem);
                activity.adapter.setItems(null);
            }
        }
        // hideLoading runs for both the success path and the non-zero result path.
        activity.hideLoading();
    }
}
