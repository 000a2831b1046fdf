/*
 * Supplies the ResultJsonBean that replaces an error in the parameter command stream, reading one
 * string from the stored context; no other state is kept.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ResultJsonBean;

class ParamsCommandErrorMapper implements io.reactivex.functions.Function<Throwable, ResultJsonBean> {

    final ParamsSettingActivity activity;
    final Context               context;

    ParamsCommandErrorMapper(ParamsSettingActivity activity, Context context) {
        this.activity = activity;
        this.context  = context;
    }

    /**
     * Any error becomes result -1112 with the timeout text, keeping the stream alive as a normal
     * value.
     */
    @Override
    public ResultJsonBean apply(Throwable throwable) {
        // A new bean per call, so no fallback instance is shared between requests.
        ResultJsonBean resultJsonBean = new ResultJsonBean();
        resultJsonBean.result = -1112;
        // The throwable is never examined, so a refused connection or a parse failure is also
        // reported with this timeout text.
        resultJsonBean.desc = context.getString(R.string.str_request_timeout);
        return resultJsonBean;
    }
}
