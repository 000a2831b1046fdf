/*
 * Maps any Throwable from the station-group stream to a GroupProjectStationBean with result -1112
 * and the localized data-load error text, so StationLocationGroupObserver treats it as a failed
 * reply.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.functions.Function;
import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.GroupProjectStationBean;

class StationLocationGroupErrorHandler implements Function<Throwable, GroupProjectStationBean> {

    final StationLocationActivity activity;

    final Context context;

    StationLocationGroupErrorHandler(StationLocationActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public GroupProjectStationBean apply(Throwable throwable) {
        GroupProjectStationBean result = new GroupProjectStationBean();
        result.result = -1112;
        result.desc = this.context.getString(R.string.data_load_exception);
        return result;
    }
}
