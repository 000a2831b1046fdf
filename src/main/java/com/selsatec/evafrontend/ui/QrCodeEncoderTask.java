/*
 * Encodes a QR code bitmap with the app logo for AboutActivity, in dark grey, at the x200 size.
 * useAppLink chooses the content: either a fixed app-store link or a download URL. The bitmap is
 * emitted once and the stream completes.
 */
package com.selsatec.evafrontend.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.selsatec.evafrontend.session.ServerConfig;
import com.selsatec.evafrontend.session.ServerSettings;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import taiang.libdialog.R;

class QrCodeEncoderTask implements ObservableOnSubscribe<Bitmap> {
    final AboutActivity activity;
    final Context context;
    final boolean useAppLink;

    QrCodeEncoderTask(AboutActivity activity, Context context, boolean useAppLink) {
        this.activity = activity;
        this.context = context;
        this.useAppLink = useAppLink;
    }

    @Override
    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
        ServerConfig.getInstance().getIp();
        String SoftwareDownloadUrl = "http://" + ServerSettings.getServiceIp() + "/" + activity.upgradePath + "/elecSafe-1.1.2-1013_pro.apk";
        int imageSize = (int) (context.getResources().getDimension(R.dimen.x200));
        // The decoded logo is handed to the encoder to be drawn into the code.
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
        Bitmap qrcodeBitmap = QRCodeEncoder.syncEncodeQRCode(context, useAppLink ? "http://a.app.qq.com/o/simple.jsp?pkgname=com.selsatec.evafrontend" : SoftwareDownloadUrl, BGAQRCodeUtil.dp2px(context, imageSize), Color.parseColor("#222222"), logo);
        emitter.onNext(qrcodeBitmap);
        emitter.onComplete();

    }
}
