/*
 * Rebuilds the station picker's three-level tree on the main thread after a project request
 * returns. It uses the activity's project groups (id 0), the child projects from the response (id
 * 1), and each child's stations (id 2). A result is dropped if the activity is finishing. A null
 * response or a non-zero result shows a tip. On success the adapter is cleared, and every group in
 * activity.projectList is reset and re-added. Only the group whose project ID equals
 * selectedProjectId is expanded and given the response data as its children. Loading is hidden on
 * every path except the finishing one.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.entity.ProjectBeanJson;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.List;

// 主线程更新UI, 核心逻辑
class ProjectListCallback extends BaseObserver<ProjectBeanJson> {

    final Context context;
    final StationListSelectedActivity activity;
    /**
     * When this is empty or null, no group can match, so every group is added collapsed and
     * without children.
     */
    final String selectedProjectId;

    ProjectListCallback(StationListSelectedActivity rStationList, Context context, String selectedProjectId) {
        this.activity = rStationList;
        this.context = context;
        this.selectedProjectId = selectedProjectId;
    }

    @Override
    public void onValue(ProjectBeanJson value) {
        // The result is dropped without touching views, and the loading indicator is not hidden on
        // this path.
        if (activity.isActivityFinishing()) {
            return;
        }
        if (value == null) {
            activity.showTip(context.getString(R.string.big_error_network), "");
            activity.hideLoading();
            return;
        }
        // A non-zero result code is treated as failure, and the server's desc text is appended to
        // the error tip.
        if (value.result != 0) {
            activity.showTip(context.getString(R.string.big_err_get) + " " + value.desc, "");
            activity.hideLoading();
        } else {// 网络数据解析成功
            // The group list comes from the activity, not from the response; the response only
            // supplies the children of the selected group.
            List<ProjectBean> lProjectTemp = activity.projectList;
            activity.adapter.clear();//先清理后填充数据
            int rItem = 0;
            List<?> lOldData = activity.adapter.getItems();//获取当前所有的数据
            if (lOldData != null) {
                rItem = (lOldData.size());
            }
            activity.adapter.notifyItemRangeRemoved(0, rItem);
            int gCount = 0;
            if (lProjectTemp != null) {
                gCount = lProjectTemp.size();
            }
            // When the list is null or empty the loop is skipped, but setItems and the refresh
            // below still run.
            if (gCount > 0) {
                final String lSelectedProjectId = selectedProjectId;
                for (ProjectBean mGroup : lProjectTemp) {
                    if (mGroup == null) {
                        continue;
                    }
                    // Every group is reset before matching, so a selection from an earlier load
                    // does not carry over. For example, project ID 12 gives sid "group12".
                    mGroup.isExpand = false;//初始化展开的状态
                    mGroup.setSelected(false);//初始化没被选中的状态
                    mGroup.id = 0;//标记为0
                    mGroup.sid = "group" + mGroup.getProjectID();
                    String lProjectId = mGroup.getProjectID();
                    // A match needs both IDs to be non-empty; otherwise the group keeps the
                    // collapsed, unselected state set above.
                    if (!TextUtils.isEmpty(lSelectedProjectId)
                            && !TextUtils.isEmpty(lProjectId)) {
                        if (lProjectId.equals(lSelectedProjectId)) {//匹配选中的项目
                            // The whole response list becomes this group's children. If several
                            // groups share the selected ID, each of them gets the same list.
                            List<ProjectBean> lChildData = value.data;
                            mGroup.isExpand = (true);//匹配成功,将展开设置为真
                            mGroup.setSelected(true);//匹配成功,将选中设置为真
                            int cCount = 0;
                            if (lChildData != null) {
                                cCount = lChildData.size();//需要清理数据后再插入的子项目的数量
                            }
                            if (cCount > 0) {//子条目的个数大于0,执行数据插入
                                // Old sub items are cleared first, so re-running the callback does
                                // not duplicate children.
                                mGroup.clearSubItems();//添加子级数据前先清理
                                mGroup.setSubProjectBeanList(lChildData);//先将childList赋值再addSubItem
                                for (ProjectBean mChild : lChildData) {//遍历子集
                                    if (mChild == null) {
                                        continue;
                                    }
                                    mChild.isExpand = (false);//初始化展开的状态
                                    mChild.id = 1;//标记为1
                                    mChild.setSelected(false);//初始化没被选中的状态
                                    mChild.sid = String.valueOf("project" + mChild.getProjectID());
                                    LogUtils.logInfo(LogUtils.getCallerInfo(),
                                            "-->打印添加子级时的mGroup=" + mGroup.uniqueId
                                                    + "-->mChild=" + mChild.uniqueId
                                                    + "-->mGroup.sid=" + mGroup.sid
                                                    + "-->mChild.sid=" + mChild.sid);
                                    // The child keeps a back-reference to its parent group, and
                                    // stations below keep a reference to their child project.
                                    mChild.setmGroupProjectBean(mGroup);//设置父级目录的引用(本地)
                                    mGroup.addSubItem(mChild);
                                    //下面添加子目录对应的基站
                                    List<StationBean> childData = mChild.getStationBeanList();
                                    int sCount = 0;
                                    if (childData != null) {
                                        sCount = childData.size();
                                    }
                                    // Stations are attached only when the child has at least one;
                                    // each station's sid is its station ID.
                                    if (sCount > 0) {
                                        mChild.clearSubItems();//添加子级数据前先清理
                                        mChild.setStationBeanList(childData);//先将childList赋值再addSubItem
                                        for (StationBean mSubChild : childData) {
                                            if (mSubChild == null) continue;
                                            mSubChild.id = 2;//标记为2
                                            mSubChild.sid = mSubChild.getStationID();
                                            mSubChild.setmProjectBean(mChild);//将基站设置到项目下
                                            mChild.addSubItem(mSubChild);
                                        }
                                    }
                                }
                            }
                            LogUtils.logInfo(LogUtils.getCallerInfo(),
                                    "--网关切换后--for循环外面--刷新的个数--->cCount="
                                            + cCount + "-->gCount=" + gCount);
                        } else {
                            mGroup.isExpand = (false);//匹配不成功,将展开设置为假
                        }
                    }

                    // Every non-null group is added, matched or not; only the matched one is
                    // expanded.
                    activity.adapter.addItem(mGroup);
                }//end for
            }
            // The same list is set back on the adapter and on the activity, followed by a full
            // data-set refresh.
            activity.adapter.setItems(lProjectTemp);
            activity.adapter.notifyDataSetChanged();//刷新数据
            activity.projectList = lProjectTemp;
        }
        // Reached after both the failure tip and the success path.
        activity.hideLoading();
    }
}
