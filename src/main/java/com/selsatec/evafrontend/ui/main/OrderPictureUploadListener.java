/*
 * When an image upload reports its result, logs a fixed message and asks the order details
 * activity to load the picture for the attribute ID it was given.
 */
package com.selsatec.evafrontend.ui.main;

import com.selsatec.evafrontend.util.ImageTools;
import com.selsatec.evafrontend.util.LogUtils;

class OrderPictureUploadListener implements ImageTools.UploadResultListener {
    final OrderDetailsActivity activity;

    OrderPictureUploadListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadResult(int attrId) {
        LogUtils.logInfo(LogUtils.getCallerInfo(),"--上传头像打印测试--->" +
                "attrId=200");
        activity.loadPicture(attrId);
    }
}
