/*
 * Replaces any Throwable on the executor list stream with an OrderExecutorsBeanJson carrying
 * result -1112 and a localized network error text. Since -1112 is neither 0 nor -1111,
 * OrderExecutorsCallback takes its default branch and shows this text after the order-fault
 * prefix.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.OrderExecutorsBeanJson;

import io.reactivex.functions.Function;

class OrderExecutorsErrorMapper implements Function<Throwable, OrderExecutorsBeanJson> {
        final OrderExecutorListActivity activity;
        final Context context;

        OrderExecutorsErrorMapper(OrderExecutorListActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        public OrderExecutorsBeanJson apply(Throwable e) {
            OrderExecutorsBeanJson bean = new OrderExecutorsBeanJson();
            bean.result = -1112;
            bean.desc = context.getString(R.string.network_service_err);
            return bean;
        }
    }
