/*
 * Replaces any Throwable from the FourRemoteRequest stream with a DeviceFourRemoteBeanJson holding
 * result -1112 and the localized loading-failed text. The stream thus ends with a failure bean
 * instead of an error.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.mainconsole.DeviceFourRemoteBeanJson;

import io.reactivex.functions.Function;

/**
 * 请求错误处理
 */
class FourRemoteErrorFunc implements Function<Throwable, DeviceFourRemoteBeanJson> {

    final MainFragment fragment;
    final Context context;

    FourRemoteErrorFunc(MainFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public DeviceFourRemoteBeanJson apply(Throwable e) {
        DeviceFourRemoteBeanJson mainRspBean = new DeviceFourRemoteBeanJson();
        mainRspBean.result = -1112;
        mainRspBean.desc = context.getString(R.string.loading_data_failed);
        return mainRspBean;
    }
}
