/*
 * Runs a keyword search over stations and shapes the matches into a tree. The activity's existing
 * project tree is reduced to its visible nodes, and the two are merged by expanding the groups
 * that fit the keyword. The merged list is emitted, followed by completion.
 */
package com.selsatec.evafrontend.ui;

import android.content.Context;

import com.selsatec.evafrontend.db.StationManager;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.treenode.ProjectBeanTreeSuper;
import com.selsatec.evafrontend.report.ProjectTreeBuilder;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ProjectTreeTask implements ObservableOnSubscribe<List<ProjectBeanTreeSuper>> {
    final HomeActivity activity;
    final Context context;
    final String keyword;

    ProjectTreeTask(HomeActivity activity, Context context, String keyword) {
        this.activity = activity;
        this.context = context;
        this.keyword = keyword;
    }

    @Override
    public void subscribe(ObservableEmitter<List<ProjectBeanTreeSuper>> emitter) throws Exception {
        try {
            // Emits null when the activity has no tree yet or when any exception occurs. RxJava 2
            // turns the null into an error, which ProjectTreeCallback.onError handles as null.
            List<StationBean> mList = StationManager.getInstance(context).getStationsByKey(keyword);
            List<ProjectBeanTreeSuper> mFilterList = ProjectTreeBuilder.getInstance().buildStationTree(context, mList);
            if (activity.projectTrees != null) {
                List<ProjectBeanTreeSuper> mSrcList = ProjectTreeBuilder.getInstance().filterVisibleNodes(context, activity.projectTrees);
                // expandGroup receives the keyword, the visible nodes of the current tree and the
                // keyword-matched tree; its result is the list that gets emitted.
                List<ProjectBeanTreeSuper> mShowList = ProjectTreeBuilder.getInstance().expandGroup(context, keyword, mSrcList, mFilterList);
                emitter.onNext(mShowList);
            } else {
                emitter.onNext(null);
            }
            emitter.onComplete();
        } catch (Exception e) {
            // A failure is printed and then reported through the same null emission as the
            // missing-tree case.
            e.printStackTrace();
            emitter.onNext(null);
            emitter.onComplete();
        }
    }
}
