package com.selsatec.evafrontend.ui;

import android.graphics.Bitmap;

import io.reactivex.functions.Function;

/**
 * Maps any error to a null bitmap and discards the throwable. RxJava 2 passes the null on as an
 * error, and QrCodeCallback.onError then takes the plain-logo fallback.
 */
class AboutErrorHandler implements Function<Throwable, Bitmap> {
    final AboutActivity activity;

    AboutErrorHandler(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap apply(Throwable throwable) throws Exception {

        return null;
    }
}
