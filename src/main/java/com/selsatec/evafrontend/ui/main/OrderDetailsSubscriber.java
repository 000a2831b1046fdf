/*
 * Handles the result of an order-details request on OrderDetailsActivity. If the activity is
 * finishing, it only drops the spinner. A null result shows a generic error dialog, and result 0
 * shows a hint and calls loadAfterDelay with 1500 ms. Any code other than 0 and -101 shows the
 * server's description in a dialog.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.ResultJsonBean;

class OrderDetailsSubscriber extends BaseObserver<ResultJsonBean> {
    final OrderDetailsActivity activity;
    final Context context;

    OrderDetailsSubscriber(OrderDetailsActivity orderDetailsActivity, Context context) {
        this.activity = orderDetailsActivity;
        this.context = context;
    }

    @Override
    public void onValue(ResultJsonBean resultJsonBean) {
        // Checked first, so no dialog is opened on an activity that is already finishing.
        if (this.activity.isFinishing()) {
            this.activity.hideLoading();
        } else if (resultJsonBean == null) {
            this.activity.showTipDialog("", this.context.getString(R.string.str_error_exexption));
            this.activity.hideLoading();
        } else {
            switch (resultJsonBean.result) {
                case -101:
                    this.activity.hideLoading();
                    break;
                case 0:
                    this.activity.showTipDialog("", this.context.getString(R.string.alarm_handle_hint));
                    this.activity.loadAfterDelay(1500L);
                    break;
                default:
                    String str = this.context.getString(R.string.str_error_msg_description) + resultJsonBean.desc;
                    this.activity.showTipDialog("", str);
                    this.activity.hideLoading();
                    break;
            }
            // Runs for every non-null result, so for result 0 the spinner is hidden right after
            // loadAfterDelay(1500L) is called.
            this.activity.hideLoading();
        }
    }
}
