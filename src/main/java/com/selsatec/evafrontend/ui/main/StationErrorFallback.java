/*
 * Converts any RxJava error on the station-list request into a GroupProjectStationBean that
 * carries result -1112 and a localized failure message. Code downstream can then treat a failure
 * as a normal result of the same type.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.GroupProjectStationBean;

import io.reactivex.functions.Function;

class StationErrorFallback implements Function<Throwable, GroupProjectStationBean> {
    final StationListSelectedActivity activity;
    final Context context;

    StationErrorFallback(StationListSelectedActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public GroupProjectStationBean apply(Throwable throwable) {
        GroupProjectStationBean bean = new GroupProjectStationBean();
        bean.result = -1112;
        bean.desc = this.context.getString(R.string.project_group_station_fail);
        return bean;
    }
}
