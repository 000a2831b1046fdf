/*
 * Shows a centered, untitled loading dialog that either runs a spinner view or, when withProgress
 * is set, a labelled percentage bar fed by download progress. With progress enabled the
 * constructor registers the dialog with ServiceRegistry as the download progress callback;
 * onResult turns each type-1 result into a Handler message, and ProgressHandler passes its what
 * value to updateProgress, which moves the bar or dismisses the dialog.
 */
package com.selsatec.evafrontend.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;

import java.lang.ref.WeakReference;

import taiang.libdialog.R;
import taiang.libdialog.dialog.LoadClassicView;

public class LoadingDialog extends Dialog implements ResultCallback{
    private LoadClassicView loadView;

    private boolean closeOnTouch;
    private boolean showOnStart;

    private boolean withProgress = false;
    private String tag;
    private String label;

    private Activity activity;

    private TextView percentText;
    private ProgressBar progressBar;

    /**
     * Built with the no-argument Handler constructor, so messages run on the Looper of the thread
     * that constructs the dialog.
     */
    private ProgressHandler handler = new ProgressHandler(this);

    public LoadingDialog(Activity activity, boolean closeOnTouch, boolean showOnStart, boolean withProgress, String tag, String label) {
        super(activity, R.style.my_dialog);
        this.activity = activity;
        this.closeOnTouch = closeOnTouch;
        this.showOnStart = showOnStart;

        this.tag = tag;
        this.label = label;
        this.withProgress = withProgress;

        if (withProgress) {
            ServiceRegistry.setDownloadProgressCallback(this);
        }

    }

    @Override
    public void dismiss() {
        // finishLoad is called only in spinner mode and only if loadView is set; the activity
        // reference is cleared after closing.
        super.dismiss();
        if (!this.withProgress) {
            if (loadView != null) {
                loadView.finishLoad();
            }
        }
        if (activity != null) activity = null;
    }

    /**
     * requestWindowFeature runs before super.onCreate and setContentView because window features
     * must be requested before content is added. In progress mode the bar row is made visible,
     * starts at the label plus 1%, and is sized to 75% of the display width, e.g. 810 px on a 1080
     * px display.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        View layout = View.inflate(EApplication.getInstance(), R.layout.dialog_progress, null);
        setContentView(layout);
        Window dialogWindow = this.getWindow();
        //set gravity
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        if (withProgress) {
            LinearLayout ll = (LinearLayout) layout.findViewById(R.id.ll);
            ll.setVisibility(View.VISIBLE);
            this.percentText = (TextView) layout.findViewById(R.id.percentage);
            this.percentText.setText(label + "  1%");
            this.progressBar = (ProgressBar) layout.findViewById(R.id.progress);
            WindowManager wm = (WindowManager) EApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (width * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            params.gravity = Gravity.CENTER_VERTICAL;
            ll.setLayoutParams(params);
        }
    }

    //only for download progress
    private void updateProgress(int progress) {
        // Relies on progress mode, since progressBar and percentText are set only then. Values 0
        // to 99 update the bar and text, e.g. 42 shows the label, 42 and the percent suffix; 100,
        // anything larger and negative values dismiss the dialog.
        final String progressString = String.valueOf(progress);
        if (progress == 0) {
            this.progressBar.setProgress(progress);
            this.percentText.setText(label + progressString + EApplication.getInstance().getString(R.string.dialog_download_percent));
        } else if (progress > 0 && progress < 100) {
            this.progressBar.setProgress(progress);
            this.percentText.setText(label + progressString + EApplication.getInstance().getString(R.string.dialog_download_percent));
        } else {
            dismiss();
        }
    }

    /**
     * Only type 1 is handled; the result travels as the message's what value and reaches
     * updateProgress as the percentage on the handler's thread.
     */
    @Override
    public <T> void onResult(int type, int result, T params) {
        switch (type) {
            case 1:
             final String r = String.valueOf(result);
                if (handler != null) {
                    handler.sendEmptyMessage(result);
                } else {
                    new Handler().sendEmptyMessage(result);
                }
                break;
        }
    }

    /**
     * Holds the dialog weakly so queued messages do not keep it alive; a message that arrives
     * after it is collected is dropped.
     */
    private static class ProgressHandler extends Handler {
        private WeakReference<LoadingDialog> owner;
        private ProgressHandler(LoadingDialog dialog) {
            this.owner = new WeakReference<>(dialog);
        }
        @Override
        public void handleMessage(Message msg) {
            if (owner.get() != null) {
                owner.get().updateProgress(msg.what);
            }
        }
    }

}
