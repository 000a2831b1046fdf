package com.selsatec.evafrontend.ui;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.treenode.ProjectBeanTreeSuper;

import java.util.List;

/**
 * Receives an already built tree. A null value, which is also what ProjectTreeErrorMapper yields,
 * shows the missing-data message; an error in the stream is handled the same way.
 */
class ProjectTreeCallback extends BaseObserver<List<ProjectBeanTreeSuper>> {
    final HomeActivity activity;
    final Context context;

    ProjectTreeCallback(HomeActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onValue(List<ProjectBeanTreeSuper> data) {
        if(activity.dismissIfFinishing()) {
            return;
        }

        if(data == null) {
            String  text = context.getString(R.string.text_request_missing_station);
            activity.showMessage(text, "");
            activity.dismissProgress();
            return;
        }

        // 刷新树结构
        activity.refreshTreeView(data);
        // The stored list is the same one shown, so swipe positions index into the rows on screen.
        activity.projectTrees = data;

        activity.dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        onValue(null);
    }
}
