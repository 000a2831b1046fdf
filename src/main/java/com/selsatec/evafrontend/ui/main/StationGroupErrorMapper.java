/*
 * Turns any error of the station-group request into a GroupProjectStationBean with result -1112
 * and the check-data-format text.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.GroupProjectStationBean;

import io.reactivex.functions.Function;

class StationGroupErrorMapper implements Function<Throwable, GroupProjectStationBean> {
    
    final StationListActivity activity;
    final Context context;

    StationGroupErrorMapper(StationListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public GroupProjectStationBean apply(Throwable t) {
        // The throwable is not read, so every kind of error gives the same bean.
        GroupProjectStationBean bean = new GroupProjectStationBean();
        bean.result = -1112;
        bean.desc = context.getString(R.string.check_data_format);
        return bean;
    }
}
