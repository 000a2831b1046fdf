/*
 * Converts any Throwable from the device statistics stream into a DeviceAbnormalStatisticsBean
 * with result -1112 and a localized network error text. DeviceAbnormalCallback then receives an
 * ordinary value, takes its nonzero-result branch and shows the tip dialog.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.mainconsole.DeviceAbnormalStatisticsBean;

import io.reactivex.functions.Function;

class DeviceAbnormalErrorMapper implements Function<Throwable, DeviceAbnormalStatisticsBean> {
        final DeviceStatisticsListActivity activity;
        final Context context;

        DeviceAbnormalErrorMapper(DeviceStatisticsListActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        public DeviceAbnormalStatisticsBean apply(Throwable e) {
            DeviceAbnormalStatisticsBean bean = new DeviceAbnormalStatisticsBean();
            bean.result = -1112;
            bean.desc = context.getString(R.string.network_service_err);
            return bean;
        }
    }
