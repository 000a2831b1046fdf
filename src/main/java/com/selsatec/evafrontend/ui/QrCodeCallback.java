/*
 * Receives the QR code bitmap for AboutActivity. A real bitmap replaces the logo image and plays a
 * shake animation sized by the x200 dimension. Null restyles the plain logo, and nothing happens
 * once the activity is finishing.
 */
package com.selsatec.evafrontend.ui;

import android.content.Context;
import android.graphics.Bitmap;

import com.selsatec.evafrontend.base.callback.BaseObserver;

import taiang.libdialog.R;

class QrCodeCallback extends BaseObserver<Bitmap> {
    final AboutActivity activity;
    final Context context;

    QrCodeCallback(AboutActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onValue(Bitmap value) {
        // Checked first so that the views of a closing activity are left untouched.
        if (activity.isFinishing()) {
            return;
        }
        if (value != null) {
            activity.logoImage.setImageBitmap(value);
            int imageSize = (int) (context.getResources().getDimension(R.dimen.x200));
            activity.playShakeAnimation(activity.logoImage, imageSize);
        } else {
            activity.applyLogoStyle(context, activity.logoImage);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // RxJava 2 carries no null, so a failed encode ends here and gets the null-bitmap fallback.
        onValue(null);
    }
}
