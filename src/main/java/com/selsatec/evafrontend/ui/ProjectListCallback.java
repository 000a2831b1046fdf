/*
 * Handles the reply to the full project list request. A null reply or a nonzero result shows an
 * error, and a nonzero result also calls refreshTreeView with null. Result 0 reloads the projects
 * of type 2 from the local database and builds a tree from them. It then replaces the contents of
 * the activity's projectTrees and redraws with that list.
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

import java.util.ArrayList;
import java.util.List;

class ProjectListCallback extends BaseObserver<ProjectBeanJson> {
    final HomeActivity activity;
    final Context context;

    ProjectListCallback(HomeActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onValue(ProjectBeanJson data) {
        // Returns early when dismissIfFinishing reports true, so nothing is shown on a closing
        // activity.
        if (activity.dismissIfFinishing()) {
            return;
        }

        String text = "";
        if (data == null) {
            text = context.getString(R.string.text_request_missing_station);
            activity.showMessage(text, "");
            activity.dismissProgress();
            return;
        }

        int errCode = data.result;
        if (errCode != 0) {
            text = context.getString(R.string.text_client_request_exception) + " " + data.desc;
            activity.showMessage(text, "");
            activity.dismissProgress();

            // 错误或请求异常后，刷新TreeView
            activity.refreshTreeView(null);
        } else {

            // 从数据库中查询
            ProjectManager dbManager = ProjectManager.getInstance(context);
            // The reply is read only for its result code. The list is rebuilt from the local rows
            // whose type is 2.
            List<ProjectBean> list = dbManager.getProjectsByType(2);

            // 组织树形
            List<ProjectBeanTreeSuper> trees = ProjectTreeBuilder.getInstance().buildProjectTree(context, list);

            // A non-empty list is cleared in place, so any other holder of the same reference sees
            // the new items. A null or empty list is replaced by a fresh one.
            if (activity.projectTrees != null && activity.projectTrees.size() > 0) {
                activity.projectTrees.clear();
            } else {
                activity.projectTrees = new ArrayList<>();
            }

            activity.projectTrees.addAll(trees);

            // 刷新TreeView
            activity.refreshTreeView(activity.projectTrees);
        }

        // Reached by both the error and the success branch, so the error branch calls
        // dismissProgress twice.
        activity.dismissProgress();
    }
}
