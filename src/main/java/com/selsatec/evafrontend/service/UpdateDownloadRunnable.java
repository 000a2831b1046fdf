/*
 * Downloads the update package from EApplication's update URL into the service's APK file and
 * reports progress as it goes. Each 1024-byte read updates outer.progress as a percentage of
 * Content-Length. Whenever progress rises by at least one point, the value goes to the service
 * handler as what=1 and to the controller and progress listener. End of stream sends what=0 and
 * sets the service's cancelled flag. A set cancelled flag, end of stream or an IO error all end
 * with stopSelf, and the streams and connection are closed in finally.
 */
package com.selsatec.evafrontend.service;

import android.os.Message;

import com.selsatec.evafrontend.EApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class UpdateDownloadRunnable implements Runnable {
    private final UpdateDownloadService outer;

    UpdateDownloadRunnable(UpdateDownloadService outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // 首先获得最新版本的下载地址
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            // A malformed update URL goes to the MalformedURLException handler, which only logs
            // and stops the service.
            URL url = new URL(EApplication.getInstance().getUpdateUrl());
            connection = (HttpURLConnection) url.openConnection();
            // 连接

            connection.connect();
            // 获得文件的大小
            int totalLength = connection.getContentLength();
            // 获得下载的数据流
            inputStream = connection.getInputStream();
            // 在SD卡中创建apk文件
            File dir = outer.getApkFile().getParentFile();
            // Creates the APK file's parent folders first, because opening the output stream fails
            // on a missing directory.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = outer.getApkFile();
            // 获得文件的输出流
            outputStream = new FileOutputStream(file);
            // 开始下载
            int sum = 0;
            byte[] buffer = new byte[1024];
            while (true) {
                // 读取下载的数据
                int numread = inputStream.read(buffer);
                // read returns -1 at end of stream; only positive counts add to the running byte
                // total.
                if (numread > 0) {
                    sum += numread;
                }
                // 保存当前的下载进度
                if (totalLength > 0) {
                    // Progress is sum/total*100, truncated, e.g. 512000 of 1024000 bytes gives 50.
                    // When Content-Length is unknown (-1) or 0, progress is not updated.
                    outer.progress = (int) (((float) sum / totalLength) * 100);
                }
                Message message = outer.handler.obtainMessage();
                message.what = 1;
                message.arg1 = outer.progress;
                // 下载进度如果增加1，则向主线程发送更新进度的消息
                if (outer.progress >= (outer.lastProgress + 1)) {
                    // A message is sent only when progress rose by at least one point since the
                    // last report, so receivers get about one call per percent rather than one per
                    // chunk.
                    outer.handler.sendMessage(message);
                    outer.lastProgress = outer.progress;
                    if (outer.controller != null) {
                        outer.controller.onResult(0, outer.progress);
                    }
                    if (outer.progressListener != null) {
                        outer.progressListener.onResult(0, outer.progress);
                    }
                }
                // 如果下载完成或者取消，则退出下载
                if (numread <= 0) {
                    // 发送下载完成的消息
                    outer.handler.sendEmptyMessage(0);
                    // Completion sets the same flag that a user cancel uses.
                    outer.cancelled = true;
                    break;
                }
                // 将下载数据写入到文件中
                outputStream.write(buffer, 0, numread);
                // 如果用户取消下载，则退出下载
                if (outer.cancelled) {
                    // A cancel request is only seen after the current chunk is written, so one
                    // more chunk can reach the file after cancelling.
                    break;
                }
            }
            // 关闭输出流
            outputStream.close();
            // 关闭读取流
            inputStream.close();
            // 停止下载
            outer.stopSelf();

        } catch (MalformedURLException e) {
            e.printStackTrace();
            // 停止下载
            outer.stopSelf();
        } catch (IOException e) {
            e.printStackTrace();
            // 停止下载
            outer.stopSelf();
        } finally {
            // Runs on every path, so streams opened before an exception are still closed.
            closeQuietly(outputStream);
            closeQuietly(inputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Closes the stream if it is non-null, and logs any IOException from close instead of throwing
     * it.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
