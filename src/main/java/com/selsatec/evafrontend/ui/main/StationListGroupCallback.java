/*
 * Handles the group, project and station list response for the station picker. A finishing
 * activity or a failed response only closes the dialog, failures also showing a tip. On success it
 * turns the response into a three-level tree of groups, projects and stations, all collapsed and
 * unselected, loads it into the adapter and passes the response to the project callback registered
 * in ServiceRegistry. Each node gets a level id and an sid key built from its own id.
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

class StationListGroupCallback extends BaseObserver<GroupProjectStationBean> {
    final StationListSelectedActivity activity;
    final Context context;

    StationListGroupCallback(StationListSelectedActivity stationListSelectedActivity,
                             Context context) {
        this.activity = stationListSelectedActivity;
        this.context = context;
    }
    @Override
    public void onValue(GroupProjectStationBean groupProjectStationBean) {
        // A result arriving after the activity started finishing is dropped.
        if (this.activity.isFinishing()) {
            this.activity.hideLoading();
            return;
        }
        if (groupProjectStationBean == null) {
            this.activity.showTipDialog(this.context
                    .getString(R.string.server_response_exception), "");
            this.activity.hideLoading();
            return;
        } else if (groupProjectStationBean.result != 0) {
            this.activity.showTipDialog(this.context
                            .getString(R.string.request_failure_tip) + groupProjectStationBean.desc,
                    "");
            this.activity.hideLoading();
        } else {
            // The raw group list is kept on the activity before the tree is rebuilt.
            this.activity.projectList = groupProjectStationBean.mGroupBeanList;


            // Clears the old rows and reports a removal range counted from whatever getItems
            // returns after clear.
            this.activity.adapter.clear();
            List infoList = this.activity.adapter.getItems();
            int infoCount = infoList == null ? 0 : infoList.size();
            this.activity.adapter.notifyItemRangeRemoved(0, infoCount);

            int gCount = null == groupProjectStationBean.mGroupBeanList ? 0 : groupProjectStationBean.mGroupBeanList.size();
            int cCount;
            if (gCount > 0) {
                cCount = 0;
                for (ProjectBean mGroup : groupProjectStationBean.mGroupBeanList) {
                    // Null groups get no tree setup and no addItem call.
                    if (null != mGroup) {
                        mGroup.isExpand = false;
                        mGroup.setSelected(false);
                        // Level ids are 0 for a group, 1 for a project and 2 for a station; a
                        // group with project ID 7 gets sid group7.
                        mGroup.id = 0;
                        mGroup.sid = "group" + String.valueOf(mGroup.getProjectID());
                        List<ProjectBean> children = mGroup.getSubProjectBeanList();
                        cCount = null == children ? 0 : children.size();
                        if (cCount > 0) {
                            for (ProjectBean mChild : children) {
                                if (null != mChild) {
                                    mChild.id = 1;
                                    mChild.isExpand = false;
                                    mChild.setSelected(false);
                                    mChild.sid = "project" + String.valueOf(mChild.getProjectID());
                                    LogUtils.logInfo(LogUtils.getCallerInfo(),
                                            "-->打印添加子级时的mGroup=" + mGroup.uniqueId + "-->mChild="
                                                    + mChild.uniqueId + "-->mGroup.sid=" + mGroup.sid
                                                    + "-->mChild.sid=" + mChild.sid);
                                    // Each project links back to its group and becomes the group's
                                    // sub-item, and the same is done one level down for stations.
                                    mChild.setmGroupProjectBean(mGroup);
                                    mGroup.addSubItem(mChild);

                                    List<StationBean> stationBeans = mChild.getStationBeanList();
                                    int stationCount = stationBeans == null ? 0 : stationBeans.size();
                                    if(stationCount > 0){
                                        // Station sub-items are cleared first so a project keeps
                                        // only the stations from this response; a station's sid is
                                        // its station ID.
                                        mChild.clearSubItems();
                                        mChild.setStationBeanList(stationBeans);
                                        for(StationBean stationBean : stationBeans){
                                            if(stationBean != null){
                                                stationBean.id = 2;
                                                stationBean.sid = stationBean.getStationID();
                                                stationBean.setmProjectBean(mChild);
                                                mChild.addSubItem(stationBean);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        this.activity.adapter.addItem(mGroup);
                        // cCount holds the child count of this group only, not a running total.
                        LogUtils.logInfo(LogUtils.getCallerInfo(),
                                "--网关切换后--for循环外面--刷新的个数--->cCount=" + cCount + "-->gCount=" + gCount);
                    }
                }
            }
            // After the per-group addItem calls, the whole list is set and the view is redrawn.
            this.activity.adapter.setItems(groupProjectStationBean.mGroupBeanList);
            this.activity.adapter.notifyDataSetChanged();

            ResultCallback resultCallback = ServiceRegistry.getProjectCallback();
            if (resultCallback != null) {
                // Passes 1, 1 and the full response to the registered project callback, if there
                // is one.
                resultCallback.onResult(1,
                        1, groupProjectStationBean);
            }
            this.activity.hideLoading();
        }
        this.activity.hideLoading();
    }
}
