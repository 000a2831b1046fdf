/*
 * Turns any Throwable from the fault statistics stream into a SystemRunFaultStatisticsBean with
 * result -1112 and a localized network error text. FaultStatisticsCallback treats it as a nonzero
 * result: it shows the tip, hides loading and still calls loadNextPage.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;

import io.reactivex.functions.Function;

class FaultStatisticsErrorMapper implements Function<Throwable, SystemRunFaultStatisticsBean> {
        final FaultAlarmStatisticsActivity activity;
        final Context context;

        FaultStatisticsErrorMapper(FaultAlarmStatisticsActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        public SystemRunFaultStatisticsBean apply(Throwable e) {
            SystemRunFaultStatisticsBean bean = new SystemRunFaultStatisticsBean();
            bean.result = -1112;
            bean.desc = context.getString(R.string.network_service_err);
            return bean;
        }
    }
