/*
 * Replaces any Throwable with a ResultJsonBean whose result is -1112 and whose desc is the
 * localized loading-failed text. Because the result is non-zero, an observer such as
 * GatewayUpdateObserver takes its failure branch and shows that text after the request-failed
 * prefix.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ResultJsonBean;

import io.reactivex.functions.Function;

class GatewayStatusErrorFunc implements Function<Throwable, ResultJsonBean> {

        final GatewayConfigureActivity activity;
        final Context context;

        GatewayStatusErrorFunc(GatewayConfigureActivity activity, Context context) {

            this.activity = activity;
            this.context = context;
        }

        @Override
        public ResultJsonBean apply(Throwable e) {
            ResultJsonBean mainRspBean = new ResultJsonBean();
            mainRspBean.result = -1112;
            mainRspBean.desc = context.getString(R.string.loading_data_failed);
            return mainRspBean;
        }
    }
