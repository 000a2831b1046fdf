/*
 * Turns any error from the station-list request into a GroupProjectStationBean with result -1112
 * and the req_error text, so the stream delivers a value instead of ending in onError.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.GroupProjectStationBean;

import io.reactivex.functions.Function;

class StationListErrorMapper implements Function<Throwable, GroupProjectStationBean> {
    final StationListActivity activity;
    final Context context;

    StationListErrorMapper(StationListActivity i, Context ctx) {
        activity = i;
        context = ctx;
    }

    @Override
    public GroupProjectStationBean apply(Throwable throwable) {
        GroupProjectStationBean result = new GroupProjectStationBean();
        // Any result other than 0 lands in StationListResponseObserver's default branch, which
        // toasts request_failed_prefix followed by this desc.
        result.result = -1112;
        result.desc = context.getString(R.string.req_error);

        return result;
    }
}
