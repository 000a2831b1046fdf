/*
 * Starts StationActivity to create a station for the latest project from ProjectManager, with a
 * StationBean prefilled with fixed values. When no project comes back, it asks ProjectManager to
 * select one with argument 0 and looks again. A project that is still missing, or one with an
 * empty ID, shows a short toast and stops.
 */
package com.selsatec.evafrontend.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.db.ProjectManager;
import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.ui.config.StationActivity;
import com.selsatec.evafrontend.util.LogUtils;

class QuickStationClickListener implements View.OnClickListener {
    final MainFragmentAdapter adapter;

    QuickStationClickListener(MainFragmentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The lookup after selectProject can still return null, and the next check handles that.
        if (ProjectManager.getInstance(adapter.context).getLatestProject(0) == null) {
            ProjectManager.getInstance(adapter.context).selectProject(0);
        }
        ProjectBean projectBean = ProjectManager.getInstance(adapter.context).getLatestProject(0);
        if (projectBean == null) {
            // Toasts use the application instance rather than the adapter's context.
            Toast.makeText(EApplication.getInstance(), "\u5F53\u524D\u6CA1\u6709\u9009\u4E2D\u9879\u76EE,\u8BF7\u5148\u9009\u4E2D\u4E00\u4E2A\u9879\u76EE!\u5982\u679C\u6CA1\u6709\u9879\u76EE,\u53EF\u5148\u8FDB\u884C\u521B\u5EFA\u4E00\u4E2A\u9879\u76EE!", 0).show();
            return;
        }
        String projectID = projectBean.getProjectID();
        if (TextUtils.isEmpty(projectID)) {
            Toast.makeText(EApplication.getInstance(), "\u9009\u4E2D\u7684\u9879\u76EE\u8BFB\u53D6id\u5931\u8D25!", 0).show();
            return;
        } else {
            LogUtils.logInfo(LogUtils.getCallerInfo(), (new StringBuilder()).append("--->\u521B\u5EFA\u7AD9\u70B9\u7684\u9879\u76EE\u6570\u636E-->bean=").append(projectBean.toString()).toString());
            // The bean gets the project ID, two empty strings and two fixed numbers, then
            // industry, electric type and language are all set to 0 before it is sent.
            StationBean stationBean = new StationBean(projectID, "", "", 14645, 511);
            stationBean.setElectricIndustry(0);
            stationBean.setStationElectricType(0);
            stationBean.setLanguage(0);
            Intent intent = new Intent();
            intent.setClass(adapter.context, StationActivity.class);
            intent.setFlags(0x14000000);
            // Type 0 is passed together with both beans under the keys that
            // NewStationClickListener also uses.
            intent.putExtra("type", 0);
            intent.putExtra("ProjectBean", projectBean);
            intent.putExtra("StationBean", stationBean);
            adapter.context.startActivity(intent);
            return;
        }
    }
}
