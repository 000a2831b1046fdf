/*
 * Produces a fixed failure bean for the module delete request, using the resource text for a
 * network exception. Its result code -1112 is the same one the other error mappers use.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ResultJsonBean;

import io.reactivex.functions.Function;

/**
 * Maps a failed request to a network error result.
 */
class ModuleDeleteErrorMapper implements Function<Throwable, ResultJsonBean> {
    final DeviceListActivity activity;
    /**
     * Only used to look up the error text, so it must be non-null by the time apply runs.
     */
    final Context context;

    @SuppressWarnings("WeakerAccess")
    ModuleDeleteErrorMapper(DeviceListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Ignores t and returns a new bean on each call, so no state is shared between failures.
     */
    @Override
    public ResultJsonBean apply(@NonNull Throwable t) {
        final ResultJsonBean errResult = new ResultJsonBean();
        errResult.result = -1112;
        errResult.desc = context.getString(R.string.eva_exception_network);
        return errResult;
    }
}
