/*
 * Handles the integer result of the order picture upload in OrderDetailsActivity. A value of 200
 * marks the picture as saved and goes on to submitOrder; any other value marks it as not saved and
 * shows an upload-failure tip. The loading indicator is hidden on every path, including when the
 * activity is already finishing.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.util.LogUtils;

class OrderDetailsUploadCallback extends BaseObserver<Integer>
{

    final OrderDetailsActivity activity;

    final Context context;

    OrderDetailsUploadCallback(OrderDetailsActivity orderDetailsActivity, Context context1) {
        activity = orderDetailsActivity;
        context = context1;
    }

    @Override  // com.selsatec.evafrontend.base.callback.BaseObserver
    public void onValue(Integer integer) {
        if (activity.isFinishing()) {
            activity.hideLoading();
            return;
        }
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--\u4e0a\u4f20\u5934\u50cf\u6253\u5370\u6d4b\u8bd5--->result=" + integer);
        // The value is unboxed directly, so this expects a non-null Integer.
        if (integer.intValue() != 200) {
            activity.setSavePictureOk(false);
            activity.showTipDialog("", context.getString(R.string.order_picture_upload_failed));
        } else {
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--\u4e0a\u4f20\u5934\u50cf\u6253\u5370\u6d4b\u8bd5--->attrId=111111");
            activity.setSavePictureOk(true);
            activity.submitOrder();
        }

        activity.hideLoading();
    }
}
