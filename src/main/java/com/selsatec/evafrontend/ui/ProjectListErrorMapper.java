/*
 * Turns any Throwable into a ProjectBeanJson with result -1112 and a message from resources. The
 * project list reply handler can then show the error through its nonzero-result branch instead of
 * through an exception.
 */
package com.selsatec.evafrontend.ui;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ProjectBeanJson;

import io.reactivex.functions.Function;

class ProjectListErrorMapper implements Function<Throwable, ProjectBeanJson> {
    final HomeActivity activity;
    final Context context;

    ProjectListErrorMapper(HomeActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public ProjectBeanJson apply(Throwable e) {
        // 当系统发生错误时，返回指定的信息
        ProjectBeanJson result = new ProjectBeanJson();
        result.result = -1112;
        result.desc = context.getString(R.string.text_request_missing_station);
        return result;
    }
}
