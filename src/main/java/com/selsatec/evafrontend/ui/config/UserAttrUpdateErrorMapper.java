/*
 * Maps every throwable to a new ResultJsonBean with result -1112 and the localized
 * network-exception text. Neither the error nor the activity field is used to build the result.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ResultJsonBean;

import io.reactivex.functions.Function;

/**
 * Maps a failed user info update to a network error result.
 */
class UserAttrUpdateErrorMapper implements Function<Throwable, ResultJsonBean> {
    final UserInfoActivity activity;
    final Context context;

    @SuppressWarnings("WeakerAccess")
    UserAttrUpdateErrorMapper(UserInfoActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public ResultJsonBean apply(Throwable t) {
        // The code -1112 matches the station error mappers, so callers see one failure value
        // across these screens.
        ResultJsonBean errResult = new ResultJsonBean();
        errResult.result = -1112;
        errResult.desc = this.context.getString(R.string.eva_exception_network);
        return errResult;
    }
}
