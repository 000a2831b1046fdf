/*
 * Maps any throwable to a new fault-statistics bean carrying result -1112 and the localized
 * HTTP-issue error text, so the stream yields a bean in place of the error.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;

import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;

import io.reactivex.functions.Function;

class OrderStatisticsErrorMapper implements Function<Throwable, SystemRunFaultStatisticsBean> {
    private final MainFragment fragment;
    private final Context ctx;

    OrderStatisticsErrorMapper(MainFragment fragment, Context ctx) {
        this.fragment = fragment;
        this.ctx = ctx;
    }

    @Override
    public SystemRunFaultStatisticsBean apply(Throwable throwable) {
        SystemRunFaultStatisticsBean json = new SystemRunFaultStatisticsBean();
        json.result = -1112;
        json.desc = ctx.getString(parkinglot.evaframework.R.string.sendrequestlistener_info_httpissueerror);
        return json;
    }
}
