/*
 * Runs one APK download on a worker thread and, when the main-thread handler gets message 0,
 * installs the file or first asks for the install permission. Results go to whichever of the two
 * screen callbacks is set: type 1 means the unknown-sources permission is missing, type 0 with
 * "finish" means the installer was opened. One binder object serves as both the login screen's
 * ServiceBinder and the about screen's DownloadController.
 */
package com.selsatec.evafrontend.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.selsatec.evafrontend.ui.AboutActivity;
import com.selsatec.evafrontend.ui.LoginActivity;

import java.io.File;

/**
 * 版本更新下载服务：通过HTTP下载新版APK，下载进度与结果回调给绑定的界面
 */
public class UpdateDownloadService extends Service {

    int progress = 0;
    int lastProgress = 0;
    /**
     * volatile so a cancel written by a binder caller is seen by other threads without locking.
     */
    volatile boolean cancelled = false;
    private boolean running = false;
    private boolean finished = false;

    /**
     * 关于界面的回调
     */
    AboutActivity.ResultCallback controller;
    /**
     * 登录界面的回调
     */
    LoginActivity.DialogResultListener progressListener;

    /**
     * Bound to the main looper, so finishing, installing and the result callbacks run on the UI
     * thread whichever thread posts the message.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // 下载完成
                running = false;
                finished = true;
                onDownloadFinished();
            }
        }
    };

    private final DownloadController binder = new DownloadController();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    File getApkFile() {
        return new File(getExternalFilesDir("updateApkDemo"), "eva_evafrontend_3GQQ_AppUpdate.apk");
    }

    /**
     * 开始下载
     */
    void startDownload() {
        // A second start while a download runs is ignored; otherwise progress and all flags are
        // reset.
        if (running) {
            return;
        }
        running = true;
        finished = false;
        cancelled = false;
        progress = 0;
        lastProgress = 0;
        new Thread(new UpdateDownloadRunnable(this)).start();
    }

    private void onDownloadFinished() {
        // From Android 8.0 the app needs the unknown-sources permission; without it the screens
        // get type 1 and installing waits for resumeDownload or DownloadController.install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
            // 需要打开未知来源安装权限
            notifyResult(1, null);
        } else {
            install();
        }
    }

    /**
     * 打开安装界面
     */
    void install() {
        File apk = getApkFile();
        // A missing file ends the call silently, with no result sent to either callback.
        if (!apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(apk);
        // From Android 7.0 a file URI cannot be handed to another app, so a FileProvider content
        // URI with read permission is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.selsatec.evafrontend.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
        notifyResult(0, "finish");
    }

    private void notifyResult(int type, Object obj) {
        if (controller != null) {
            controller.onResult(type, obj);
        }
        if (progressListener != null) {
            progressListener.onResult(type, obj);
        }
    }

    /**
     * 登录界面使用的绑定器
     */
    public class ServiceBinder extends Binder {

        /**
         * Reports false once cancel was called, even while the worker is still marked running.
         */
        public boolean isRunning() {
            return running && !cancelled;
        }

        public void setResultListener(LoginActivity.DialogResultListener listener) {
            progressListener = listener;
        }

        public void start() {
            startDownload();
        }

        /**
         * 获得未知来源安装权限后继续安装
         */
        public void resumeDownload() {
            install();
        }
    }

    /**
     * 关于界面使用的下载控制器
     */
    public class DownloadController extends ServiceBinder {

        final UpdateDownloadService outer = UpdateDownloadService.this;

        public void setResultCallback(AboutActivity.ResultCallback callback) {
            controller = callback;
        }

        /**
         * Starts an UpdateDownloadThread for this controller instead of going through the
         * service's startDownload.
         */
        public void startDownload() {
            new UpdateDownloadThread(this).start();
        }

        public boolean isFinished() {
            return finished;
        }

        public void cancel() {
            cancelled = true;
        }

        public void install() {
            outer.install();
        }

        /**
         * Clears both callbacks so the service keeps no reference to either screen.
         */
        public void release() {
            controller = null;
            progressListener = null;
        }
    }
}
