package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ResultJsonBean;

class ParamsSettingFallbackMapper implements io.reactivex.functions.Function<Throwable, ResultJsonBean> {

    final ParamsSettingActivity activity;
    final Context               context;

    ParamsSettingFallbackMapper(ParamsSettingActivity activity, Context context) {
        this.activity = activity;
        this.context  = context;
    }

    /**
     * Any error becomes result -1112 with the timeout text, so subscribers get a value rather than
     * an error.
     */
    @Override
    public ResultJsonBean apply(Throwable throwable) {
        ResultJsonBean resultJsonBean = new ResultJsonBean();
        resultJsonBean.result = -1112;
        resultJsonBean.desc = context.getString(R.string.str_request_timeout);
        return resultJsonBean;
    }
}
