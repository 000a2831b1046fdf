/*
 * Turns any failure of the StationLocationActivity user-info request into a UserBean carrying
 * result -1112 and the data-load-exception text. The stream then emits a value in place of an
 * error.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.UserBean;

final class UserErrorMapper implements io.reactivex.functions.Function<Throwable, UserBean> {

    final StationLocationActivity activity;
    final Context appContext;

    UserErrorMapper(StationLocationActivity activity, Context context) {
        this.activity = activity;
        this.appContext = context;
    }

    @Override
    public UserBean apply(Throwable throwable) {

        UserBean errorBean = new UserBean();
        errorBean.result = -1112;
        errorBean.desc = appContext.getString(R.string.data_load_exception);

        return errorBean;
    }
}
