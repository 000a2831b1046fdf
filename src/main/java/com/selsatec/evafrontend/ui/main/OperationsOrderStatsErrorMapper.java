/*
 * Maps any throwable to a new fault-statistics bean with result -1112 and the localized
 * check-data-format text, so the order-statistics stream yields a bean in place of the error.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;

import io.reactivex.functions.Function;

class OperationsOrderStatsErrorMapper implements Function<Throwable, SystemRunFaultStatisticsBean> {
    
    final OperationsOrderActivity activity;
    final Context context;

    OperationsOrderStatsErrorMapper(OperationsOrderActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public SystemRunFaultStatisticsBean apply(Throwable t) {
        SystemRunFaultStatisticsBean bean = new SystemRunFaultStatisticsBean();
        bean.result = -1112;
        bean.desc = context.getString(R.string.check_data_format);
        return bean;
    }
}
