/*
 * Maps any failure of a user-info request to a ResultJsonBean with result -1112 and the localized
 * request-exception text, so a failure can be handled like any other result.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ResultJsonBean;

import io.reactivex.functions.Function;

class UserInfoErrorMapper implements Function<Throwable, ResultJsonBean> {
    final UserInfoActivity activity;
    final Context context;

    UserInfoErrorMapper(UserInfoActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public ResultJsonBean apply(Throwable throwable) {
        ResultJsonBean resultJsonBean = new ResultJsonBean();
        resultJsonBean.result = -1112;
        resultJsonBean.desc = context.getString(R.string.request_exception_message);
        return resultJsonBean;
    }
}
