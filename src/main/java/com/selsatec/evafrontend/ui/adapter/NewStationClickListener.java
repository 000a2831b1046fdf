/*
 * Starts StationActivity to create a station under the current project, but only after checks made
 * through ProjectManager. It fetches the latest project with arguments 2 and 0 and requires both
 * results to exist, both IDs to be non-empty, and the first bean's projectID to equal the second
 * bean's groupID. Any failed check shows the same long toast and stops. On success, the second
 * bean and a fresh StationBean built from its project ID go into the intent.
 */
package com.selsatec.evafrontend.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selsatec.evafrontend.db.ProjectManager;
import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.ui.config.StationActivity;

class NewStationClickListener implements View.OnClickListener {
    final MainFragmentAdapter adapter;

    NewStationClickListener(MainFragmentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ProjectBean projectBean = ProjectManager.getInstance(adapter.context).getLatestProject(2);
        if (projectBean == null) {
            Toast.makeText(adapter.context, "\u8BF7\u9009\u4E2D\u4E00\u4E2A\u9879\u76EE,\u624D\u53EF\u4EE5\u65B0\u5EFA\u914D\u7535\u623F!", 1).show();
            return;
        }
        ProjectBean groupBean = ProjectManager.getInstance(adapter.context).getLatestProject(0);
        if (groupBean == null) {
            Toast.makeText(adapter.context, "\u8BF7\u9009\u4E2D\u4E00\u4E2A\u9879\u76EE,\u624D\u53EF\u4EE5\u65B0\u5EFA\u914D\u7535\u623F!", 1).show();
            return;
        }
        String projectID = projectBean.getProjectID();
        String groupID = groupBean.getGroupID();
        // The emptiness check comes first, so the equals call below never runs on a null
        // projectID.
        if (TextUtils.isEmpty(projectID) || TextUtils.isEmpty(groupID)) {
            Toast.makeText(adapter.context, "\u8BF7\u9009\u4E2D\u4E00\u4E2A\u9879\u76EE,\u624D\u53EF\u4EE5\u65B0\u5EFA\u914D\u7535\u623F!", 1).show();
            return;
        }
        // Only a match starts the activity, with type 0 and the bean from the second lookup in the
        // extras.
        if (!projectID.equals(groupID)) {
            Toast.makeText(adapter.context, "\u8BF7\u9009\u4E2D\u4E00\u4E2A\u9879\u76EE,\u624D\u53EF\u4EE5\u65B0\u5EFA\u914D\u7535\u623F!", 1).show();
            return;
        } else {
            Intent intent = new Intent();
            intent.setClass(adapter.context, StationActivity.class);
            intent.setFlags(0x14000000);
            intent.putExtra("type", 0);
            intent.putExtra("ProjectBean", groupBean);
            // The new StationBean carries only the project ID, with two empty strings for its
            // other constructor arguments.
            intent.putExtra("StationBean", new StationBean(groupBean.getProjectID(), "", ""));
            adapter.context.startActivity(intent);
            return;
        }
    }
}
