/*
 * Handles the reply to a request for one group's projects. A null reply or a nonzero result shows
 * an error message. On result 0 it reads that group's projects from the local database and builds
 * tree nodes from them. It then collapses the leaf nodes of the current tree, merges the new nodes
 * in under groupId, redraws, and stores the merged list. ProjectTreeBuilder does the tree work,
 * and HomeActivity owns projectTrees and the view.
 */
package com.selsatec.evafrontend.ui;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.db.ProjectManager;
import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.entity.ProjectBeanJson;
import com.selsatec.evafrontend.entity.treenode.ProjectBeanTreeSuper;
import com.selsatec.evafrontend.report.ProjectTreeBuilder;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.List;

class ProjectGroupCallback extends BaseObserver<ProjectBeanJson> {
    final HomeActivity activity;
    final Context context;
    final String groupId;

    ProjectGroupCallback(HomeActivity activity, Context context, String groupId) {
        this.activity = activity;
        this.context = context;
        this.groupId = groupId;
    }

    @Override
    public void onValue(ProjectBeanJson data) {
        // Returns early when dismissIfFinishing reports true, so a closing activity is not
        // updated.
        if (activity.dismissIfFinishing()) {
            return;
        }

        if (data == null) {
            String text = context.getString(R.string.text_request_missing_station);
            activity.showMessage(text, "");
            activity.dismissProgress();
            return;
        }

        int errCode = data.result;
        if (errCode != 0) {
            // The server's desc follows the generic exception text after one space.
            String text = context.getString(R.string.text_client_request_exception) + " "  + data.desc;
            activity.showMessage(text, "");
            activity.dismissProgress();
        } else {

            // 从数据库中查询集团下项目的信息
            ProjectManager dbManager = ProjectManager.getInstance(context);
            // The reply is read only for its result code. The projects come from the local table,
            // looked up by groupId.
            List<ProjectBean> list = dbManager.getProjectsByUId(groupId);

            int count = list == null ? 0 : list.size();
            if (count > 0) {
                // The loop only logs each row, and it is skipped when the query returns null or
                // nothing.
                for (ProjectBean projectDBBean : list) {
                    LogUtils.logInfo(LogUtils.getCallerInfo(), "-->打印数据库项目的个数-->projectDBBean=" + projectDBBean.toString());
                }
            }

            // 组织树形
            List<ProjectBeanTreeSuper> trees = ProjectTreeBuilder.getInstance().buildProjectTree(context, list);

            // With no tree loaded yet, nothing is merged and the view is left as it was.
            if (activity.projectTrees != null) {

                // 展开集团节点之前， 先折叠所有的站节点
                List<ProjectBeanTreeSuper> oldTrees = ProjectTreeBuilder.getInstance().collapseLeafNodes(context, activity.projectTrees);
                // 展开集团节点
                List<ProjectBeanTreeSuper> newTrees = ProjectTreeBuilder.getInstance().expandProject(context,
                        groupId, oldTrees, trees);

                activity.refreshTreeView(newTrees);
                // projectTrees is replaced after the redraw, so later handlers, such as the swipe
                // menu, index into the merged list.
                activity.projectTrees = newTrees;
            }

            activity.dismissProgress();
        }

        activity.dismissProgress();
    }
}
