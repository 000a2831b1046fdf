/*
 * Rebuilds StationListActivity's three-level tree from a group, project and station response. On
 * success it stores the group list and clears the adapter. It gives each group, project and
 * station a level id of 0, 1 or 2 and an sid string, links each child to its parent and adds it as
 * a sub-item. It then hands the list to the adapter and notifies the registered station-list
 * callback. Any other result shows request_failed_prefix followed by desc. Every path calls
 * hideLoading.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.GroupProjectStationBean;
import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.List;

class StationListResponseObserver extends BaseObserver<GroupProjectStationBean> {
    final StationListActivity activity;
    final Context context;

    StationListResponseObserver(StationListActivity i, Context ctx) {
        activity = i;
        context = ctx;
    }

    @Override
    public void onValue(GroupProjectStationBean value) {
        // A closing activity only hides the loading indicator; the tree is not rebuilt.
        if (activity.isFinishing()) {
            activity.hideLoading();
            return;
        }

        if (value == null) {
            activity.showToast(context.getString(R.string.req_error), "");

            activity.hideLoading();
            return;
        }

        int status = value.result;

        switch (status) {
            case 0: {
                List<ProjectBean> groupList = value.mGroupBeanList;

                activity.projectList = groupList;

                // clear() runs before getItems(), so gCount is whatever the adapter still reports
                // after clearing.
                activity.adapter.clear();

                List<ProjectBean> groupProjectBeanList = activity.adapter.getItems();

                int gCount = 0;

                if (groupProjectBeanList != null) {
                    gCount = groupProjectBeanList.size();
                }

                activity.adapter.notifyItemRangeRemoved(0, gCount);

                int count = 0;

                if (groupList != null) {
                    count = groupList.size();
                }

                if (count > 0) {
                    for (ProjectBean mGroup: groupList) {
                        if (mGroup == null) {
                            continue;
                        }

                        // Each group is reset to collapsed and unselected, so a reload does not
                        // keep the earlier expansion or selection.
                        mGroup.isExpand = false;
                        mGroup.setSelected(false);
                        mGroup.id = 0;
                        // The sid prefix shows the level, e.g. project id 7 gives group7 for a
                        // group and project7 for a project. Stations use their raw station id.
                        mGroup.sid = "group" + mGroup.getProjectID();

                        List<ProjectBean> childList = mGroup.getSubProjectBeanList();

                        int cCount = 0;

                        if (childList != null) {
                            cCount = childList.size();
                        }

                        if (cCount > 0) {
                            for (ProjectBean mChild: childList) {
                                if (mChild == null) {
                                    continue;
                                }

                                mChild.id = 1;
                                mChild.isExpand = false;
                                mChild.setSelected(false);
                                mChild.sid = String.valueOf("project" + mChild.getProjectID());

                                LogUtils.logInfo(LogUtils.getCallerInfo(),
                                        "-->打印添加子级时的" + "mGroup=" + mGroup.uniqueId + "-->mChild="
                                                + mChild.uniqueId + "-->mGroup.sid=" + mGroup.sid
                                                + "-->mChild.sid=" + mChild.sid);

                                // Back-links let a project find its group, just as each station
                                // below gets its project.
                                mChild.setmGroupProjectBean(mGroup);

                                mGroup.addSubItem(mChild);

                                //电站作为项目的子项挂载
                                List<StationBean> stationBeanList = mChild.getStationBeanList();

                                int gsCount = 0;

                                if (stationBeanList != null) {
                                    gsCount = stationBeanList.size();
                                }

                                if (gsCount > 0) {
                                    // The project's sub-items are cleared before its stations are
                                    // added again, so repeated loads do not pile up station rows.
                                    mChild.clearSubItems();

                                    mChild.setStationBeanList(stationBeanList);

                                    for (StationBean station : stationBeanList) {
                                        if (station == null) {
                                            continue;
                                        }

                                        station.id = 2;
                                        station.sid = station.getStationID();
                                        station.setmProjectBean(mChild);

                                        mChild.addSubItem(station);
                                    }
                                }
                            }
                        }

                        // The adapter receives the group one at a time here, and setItems below
                        // then sets the whole groupList as its item list.
                        activity.adapter.addItem(mGroup);

                        LogUtils.logInfo(LogUtils.getCallerInfo(),
                                "--网关切换后--for循环外面--刷新的个数--->" + "cCount=" + cCount
                                        + "-->gCount=" + count);
                    }
                }

                activity.adapter.setItems(groupList);

                // A full notify follows setItems because the item list was replaced as a whole.
                activity.adapter.notifyDataSetChanged();

                // Runs after the tree is built, so a registered listener gets the tagged beans as
                // (1, 1, value).
                ResultCallback resultCallback = ServiceRegistry.getStationListCallback();
                if (resultCallback != null) {
                    resultCallback.onResult(
                            1,
                            1,
                            value);
                }

                activity.hideLoading();

                break;
            }
            default: {
                String error = context.getString(R.string.request_failed_prefix) + value.desc;

                activity.showToast(error, "");

                activity.hideLoading();
                break;
            }
        }

        activity.hideLoading();
    }
}
