package com.selsatec.evafrontend.ui;

import com.selsatec.evafrontend.entity.treenode.ProjectBeanTreeSuper;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * Maps any error to null, which RxJava 2 passes on as an error; ProjectTreeCallback.onError treats
 * it as a failed request.
 */
class ProjectTreeErrorMapper implements Function<Throwable, List<ProjectBeanTreeSuper>> {
    final HomeActivity activity;

    ProjectTreeErrorMapper(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<ProjectBeanTreeSuper> apply(Throwable e) {
        // 当系统发生错误时，返回null
        return null;
    }
}
