/*
 * Turns the group/project/station response into the three-level tree shown by StationListActivity.
 * On success, each non-null group gets id 0 and sid "group" plus its project ID. Each non-null
 * sub-project gets id 1, sid "project" plus its project ID and a link back to its group. Each
 * station gets id 2, its station ID as sid and a link to its sub-project. Groups and sub-projects
 * are reset to collapsed and unselected. The groups are added to the adapter, the result list is
 * stored in activity.projectList and set on the adapter, and the loading bar is hidden on every
 * path.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.GroupProjectStationBean;
import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.List;

class StationListResultObserver extends BaseObserver<GroupProjectStationBean> {
    
    final StationListActivity activity;
    final Context context;

    StationListResultObserver(StationListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onValue(GroupProjectStationBean bean) {
        // If the activity is finishing, only the loading bar is hidden and the response is
        // dropped.
        if (activity.isFinishing()) {
            //隐藏loading条
            activity.hideLoading();
            return;
        }
        if (bean == null) {
            //接收数据格式问题
            activity.showToast(context.getString(R.string.check_data_format), "");
            //隐藏loading条
            activity.hideLoading();
            return;
        }
        if (bean.result != 0) {
            // Any non-zero result is a failure, shown as the loading-error prefix followed by
            // bean.desc.
            activity.showToast(context.getString(R.string.loading_error_prefix) + bean.desc, "");
            //隐藏loading条
            activity.hideLoading();
        } else {
            List<ProjectBean> result = bean.mGroupBeanList;
            // projectList holds the same bean objects that are flagged and linked below, so
            // StationListSelectionListener later clears selection on these very objects.
            activity.projectList = result;
            // The adapter is emptied before the tree is rebuilt, and the removal notification uses
            // the count that getItems reports after that clear.
            activity.adapter.clear();
            List items = activity.adapter.getItems();
            int oldLen = items == null ? 0 : items.size();
            activity.adapter.notifyItemRangeRemoved(0, oldLen);
            int gCount;
            if (result == null) {
                gCount = 0;
            } else {
                gCount = result.size();
            }
            if (gCount > 0) {
                // Null groups are skipped and never reach the adapter.
                for (ProjectBean mGroup : result) {
                    if (mGroup != null) {
                        mGroup.isExpand = false;
                        mGroup.setSelected(false);
                        //父布局，加一个前缀，和子布局区分；设置父布局的类型id=0
                        mGroup.id = 0;
                        mGroup.sid = "group" + mGroup.getProjectID();
                        List<ProjectBean> mChild = mGroup.getSubProjectBeanList();
                        int cCount;
                        if (mChild == null) {
                            cCount = 0;
                        } else {
                            cCount = mChild.size();
                        }
                        if (cCount > 0) {
                            // Null sub-projects are skipped.
                            for (ProjectBean cBean : mChild) {
                                if (cBean != null) {
                                    //子布局，设置子布局的类型id=1
                                    cBean.id = 1;
                                    //设置不展开
                                    cBean.isExpand = false;
                                    cBean.setSelected(false);
                                    cBean.sid = "project" + cBean.getProjectID();
                                    LogUtils.logInfo(LogUtils.getCallerInfo(), "-->打印添加子级时的mGroup=" + mGroup.uniqueId + "-->mChild=" + cBean.uniqueId + "-->mGroup.sid=" + mGroup.sid + "-->mChild.sid=" + cBean.sid);
                                    cBean.setmGroupProjectBean(mGroup);
                                    //将孩子数据添加到父节点
                                    mGroup.addSubItem(cBean);
                                    //获取树状结构最后级的站点数据
                                    List<StationBean> cScBeanList = cBean.getStationBeanList();
                                    int ccCount;
                                    if (cScBeanList == null) {
                                        ccCount = 0;
                                    } else {
                                        ccCount = cScBeanList.size();
                                    }
                                    if (ccCount > 0) {
                                        // Clearing first makes the sub-project's children exactly
                                        // the non-null stations of cScBeanList, instead of
                                        // appending them to earlier sub-items. A sub-project with
                                        // no stations keeps whatever sub-items it already had.
                                        cBean.clearSubItems();
                                        //再重新将数据添加到子目录下
                                        cBean.setStationBeanList(cScBeanList);
                                        for (StationBean mSBean : cScBeanList) {
                                            if (mSBean != null) {
                                                mSBean.id = 2;
                                                // Station sids carry no prefix, unlike the "group"
                                                // and "project" sids.
                                                mSBean.sid = mSBean.getStationID();
                                                mSBean.setmProjectBean(cBean);
                                                //将结果的站点数据添加到子目录上
                                                cBean.addSubItem(mSBean);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        //添加对应父级目录
                        activity.adapter.addItem(mGroup);
                        LogUtils.logInfo(LogUtils.getCallerInfo(), "--网关切换后--for循环外面--刷新的个数--->cCount=" + cCount + "-->gCount=" + gCount);
                    }
                }
            }
            // After the groups are added one by one, the whole result list is also set on the
            // adapter and a full data-set change is signalled.
            activity.adapter.setItems(result);
            activity.adapter.notifyDataSetChanged();
            //隐藏loading条
            activity.hideLoading();
        }
        // Reached after both the success and failure branches, so the loading bar is hidden
        // whatever the result; the early returns hide it themselves.
        activity.hideLoading();
    }
}
