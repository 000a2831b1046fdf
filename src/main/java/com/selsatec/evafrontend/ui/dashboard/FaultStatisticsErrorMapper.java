/*
 * Maps any throwable from the fault statistics stream to a SystemRunFaultStatisticsBean with
 * result -1112 and the network error text, so a subscriber sees a failure as a non-zero result
 * instead of an error.
 */
package com.selsatec.evafrontend.ui.dashboard;

import io.reactivex.functions.Function;
import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;

class FaultStatisticsErrorMapper implements Function<Throwable, SystemRunFaultStatisticsBean> {

    final MainFragment fragment;
    final Context context;

    FaultStatisticsErrorMapper(MainFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public SystemRunFaultStatisticsBean apply(Throwable t) {
        SystemRunFaultStatisticsBean bean = new SystemRunFaultStatisticsBean();
        bean.result = -1112;
        bean.desc = context.getString(R.string.network_error);
        return bean;
    }
}
