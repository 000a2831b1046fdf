package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.util.ErrorMessages;

/**
 * Handles the result of the station query.
 */
class StationInfoObserver extends BaseObserver<StationBean> {
    final StationActivity activity;
    final Context context;

    @SuppressWarnings("WeakerAccess")
    StationInfoObserver(StationActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onValue(StationBean bean) {
        // A finishing activity is left alone, including its loading dialog.
        if (this.activity.isFinishing()) {
            return;
        }
        if (bean == null) {
            String msg = context.getString(R.string.eva_exception_network);
            this.activity.showMessage(msg, "");
            this.activity.dismissProgress();
            return;
        }

        int result = bean.result;
        if (result != 0) {
            // -1111 re-sends the request (loadStationDetail) with no message. Any other non-zero code shows
            // query_data_failed followed by its ErrorMessages text, and this includes -1112 from
            // the error mapper.
            if (result == -1111) {
                this.activity.loadStationDetail();
            }
            else {
                String errMsg = context.getString(R.string.query_data_failed) + ErrorMessages.getErrorMessage(context, result);
                this.activity.showMessage(errMsg, "");
            }
            this.activity.dismissProgress();
            return;
        }

        // success message!
        // 注: 保存"StationBean"旧项目信息, 再复制给新创建的"StationBean"
        ProjectBean pro = (this.activity.mStationBean == null) ? null : this.activity.mStationBean.getmProjectBean(); // DESC: 工程信息
        // The project has to be read before this assignment replaces stationBean. With no previous
        // bean the new one gets a null project.
        this.activity.mStationBean = bean;
        this.activity.mStationBean.setmProjectBean(pro);
        this.activity.bindStationData();
        this.activity.dismissProgress();
    }
}
