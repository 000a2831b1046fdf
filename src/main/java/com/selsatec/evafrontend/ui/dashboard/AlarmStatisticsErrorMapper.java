/*
 * Turns any failure in the alarm statistics stream into an AlarmStatisticsBean with result -1112
 * and the network error text, so a subscriber handles it as an ordinary non-zero result instead of
 * an error.
 */
package com.selsatec.evafrontend.ui.dashboard;

import io.reactivex.functions.Function;
import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.AlarmStatisticsBean;

class AlarmStatisticsErrorMapper implements Function<Throwable, AlarmStatisticsBean> {

    final MainFragment fragment;
    final Context context;

    AlarmStatisticsErrorMapper(MainFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public AlarmStatisticsBean apply(Throwable t) {
        AlarmStatisticsBean bean = new AlarmStatisticsBean();
        bean.result = -1112;
        bean.desc = context.getString(R.string.network_error);
        return bean;
    }
}
