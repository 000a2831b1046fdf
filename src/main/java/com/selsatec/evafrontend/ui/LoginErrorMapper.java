/*
 * Turns any Throwable into a LoginBean with result -1112 and a message read from resources. The
 * login flow can then treat a failure like any other nonzero result instead of as a stream error.
 */
package com.selsatec.evafrontend.ui;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.LoginBean;

import io.reactivex.functions.Function;

class LoginErrorMapper implements Function<Throwable, LoginBean> {
    final LoginActivity activity;
    final Context context;

    LoginErrorMapper(LoginActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public LoginBean apply(Throwable e) {
        // 当系统发生错误时，返回指定的信息
        LoginBean result = new LoginBean();
        result.result = -1112;
        result.desc = context.getString(R.string.text_request_missing_station);
        return result;
    }
}
