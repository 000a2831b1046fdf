/*
 * Replaces any Throwable from the fault statistics request with a SystemRunFaultStatisticsBean
 * holding result -1112 and the localized loading-failed text. FaultStatsObserver then takes its
 * non-zero branch, shows that text after the request-failed prefix and blanks the three header
 * texts.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;

import io.reactivex.functions.Function;

/**
 * 获取系统故障统计信息请求错误处理
 */
class FaultStatsErrorFunc implements Function<Throwable, SystemRunFaultStatisticsBean> {

    final MainFragment fragment;
    final Context context;

    FaultStatsErrorFunc(MainFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public SystemRunFaultStatisticsBean apply(Throwable e) {
        SystemRunFaultStatisticsBean mainRspBean = new SystemRunFaultStatisticsBean();
        mainRspBean.result = -1112;
        mainRspBean.desc = context.getString(R.string.loading_data_failed);
        return mainRspBean;
    }
}
