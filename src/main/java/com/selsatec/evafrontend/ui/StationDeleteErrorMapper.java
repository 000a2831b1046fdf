/*
 * Turns any Throwable into a ResultJsonBean with result -1112 and a message from resources. A
 * station delete reply handler then shows a failure through its nonzero-result branch instead of
 * getting an exception.
 */
package com.selsatec.evafrontend.ui;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ResultJsonBean;

import io.reactivex.functions.Function;

class StationDeleteErrorMapper implements Function<Throwable, ResultJsonBean> {
    final HomeActivity activity;
    final Context context;
    
    StationDeleteErrorMapper(HomeActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
    
    @Override
    public ResultJsonBean apply(Throwable e) {
        // 当系统发生错误时，返回指定的信息
        ResultJsonBean result = new ResultJsonBean();
        result.result = -1112;
        result.desc = context.getString(R.string.text_request_missing_station);
        return result;
    }
}
