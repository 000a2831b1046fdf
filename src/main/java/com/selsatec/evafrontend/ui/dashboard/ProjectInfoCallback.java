/*
 * Reacts to a result for MainFragment by hiding loading and writing a project title into the
 * station time view. It then replaces the failure_urgent_count container with a new ModuleFragment
 * and notifies the ServiceRegistry console callback with (1, 1, null). The title uses the current
 * station's names, or falls back to the latest projects from ProjectManager. A detached fragment
 * is ignored, and a null result only shows the HTTP-issue message and hides loading.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.db.ProjectManager;
import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.ui.main.MainConsoleActivity;

import parkinglot.evaframework.R;

class ProjectInfoCallback extends BaseObserver<ResultJsonBean> {
    private final MainFragment ctx;
    private final Context context;

    ProjectInfoCallback(MainFragment ctx, Context context) {
        this.ctx = ctx;
        this.context = context;
    }

    @Override
    public void onValue(ResultJsonBean resultJson3) {
        if (ctx.checkDetached())
            return;

        if (resultJson3 == null) {
            ((MainConsoleActivity) ctx.getActivity()).showMessage(context.getString(parkinglot.evaframework.R.string.sendrequestlistener_info_httpissueerror), "");
            ctx.hideLoading();
            return;
        }

        int resultCode = resultJson3.result;
        // Everything below runs whatever the result code is.
        ctx.hideLoading();
        // 得到工程名称
        String stationname = ctx.currentStation == null ? "" : ctx.currentStation.getStationName();
        stationname = TextUtils.isEmpty(stationname) ? "" : stationname;
        String groupname = ctx.currentStation == null ? "" : ctx.currentStation.getGroupName();
        groupname = TextUtils.isEmpty(groupname) ? "" : groupname;
        String projectname = ctx.currentStation == null ? "" : ctx.currentStation.getProjectName();
        projectname = TextUtils.isEmpty(projectname) ? "" : projectname;
        String projectTitle;
        // Group and project must both be non-empty for the station-based title, e.g. group G,
        // project P and station S give G-P-S; an empty station name still leaves the trailing
        // dash, G-P-.
        if (!TextUtils.isEmpty(groupname) && !TextUtils.isEmpty(projectname)) {
            projectTitle = groupname + "-" + projectname + "-" + stationname;
        } else {
            // The fallback takes the latest projects for 2 and for 0, each followed by a dash only
            // when its name is non-empty, then the station name. For example, A, empty and S give
            // A-S, and all empty gives an empty title.
            ProjectBean projectBean2 = ProjectManager.getInstance(context).getLatestProject(2);
            ProjectBean projectBean22 = ProjectManager.getInstance(context).getLatestProject(0);

            String projectIdTemp2 = projectBean2 == null ? "" : projectBean2.getProjectName();
            projectIdTemp2 = TextUtils.isEmpty(projectIdTemp2) ? "" : projectIdTemp2;
            String projectIdTemp22 = projectBean22 == null ? "" : projectBean22.getProjectName();
            projectIdTemp22 = TextUtils.isEmpty(projectIdTemp22) ? "" : projectIdTemp22;

            projectIdTemp2 = TextUtils.isEmpty(projectIdTemp2) ? "" : projectIdTemp2 + "-";
            projectIdTemp22 = projectIdTemp2 + (TextUtils.isEmpty(projectIdTemp22) ? "" : projectIdTemp22 + "-");
            stationname = TextUtils.isEmpty(stationname) ? "" : stationname;
            projectTitle = projectIdTemp22.concat(stationname);
        }
        if (ctx.stationTimeText != null) {
            ctx.stationTimeText.setText(projectTitle);
        }
        // 替换模块
        MainConsoleActivity activity = ((MainConsoleActivity) ctx.getActivity());
        // getActivity can return null, in which case the module swap is skipped but the console
        // callback still runs.
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ModuleFragment fragment = new ModuleFragment();
            ft.replace(R.id.failure_urgent_count, fragment);
            // commitAllowingStateLoss lets the swap commit even after the activity state is saved,
            // at the cost that the change may be lost on restore.
            ft.commitAllowingStateLoss();
        }

        ResultCallback resultCallback = ServiceRegistry.getConsoleCallback();
        if (resultCallback != null) {
            // Nothing happens when no console callback is registered.
            resultCallback.onResult(1, 1, null);
        }
    }
}
