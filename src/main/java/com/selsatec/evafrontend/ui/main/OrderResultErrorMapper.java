/*
 * Converts any Throwable from the order-operation stream into a ResultJsonBean with result -1112
 * and a localized network error text. OrderResultCallback then reaches its default branch and
 * shows this text after the order-fault prefix, with no reload.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ResultJsonBean;

import io.reactivex.functions.Function;

class OrderResultErrorMapper implements Function<Throwable, ResultJsonBean> {
        final OrderExecutorListActivity activity;
        final Context context;

        OrderResultErrorMapper(OrderExecutorListActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        public ResultJsonBean apply(Throwable e) {
            ResultJsonBean bean = new ResultJsonBean();
            bean.result = -1112;
            bean.desc = context.getString(R.string.network_service_err);
            return bean;
        }
    }
