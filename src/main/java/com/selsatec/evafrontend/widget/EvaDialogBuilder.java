/*
 * Builds a result dialog that shows a title, message, countdown timer and spinning progress wheel
 * while waiting for a command result, then reports the outcome. The constructor stores the context
 * and listener; build() inflates the views, starts the timer and wheel, registers the builder with
 * ServiceRegistry as the command dialog callback and creates the Dialog, so it must run before the
 * setters and show(). Either the timer expiry (onTimeOver) or an accepted result (onResult)
 * enables the confirm button and stops the wheel; onResult also retitles the dialog, schedules a
 * follow-up task and forwards the outcome to the OnResultListener.
 */
package com.selsatec.evafrontend.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.util.LogUtils;

import taiang.libdialog.dialog.ProgressWheel;

/**
 * 带倒计时和进度圈的结果提示对话框
 */
public class EvaDialogBuilder implements TimerTextView.TimeOverListener, ResultCallback {
    private static int accentColor = Color.parseColor("#11ABA6");
    private static int transparentColor = Color.parseColor("#00000000");
    private static int greyColor = Color.parseColor("#d9d9d9");
    private ProgressWheel progressWheel = null;
    private Context context = null;
    private Display display = null;
    private TextView titleView;
    private TextView messageView;
    private TextView confirmView;
    private Dialog dialog = null;
    /**
     * Passed unchanged to the timer view in build() as its starting times.
     */
    private long[] times = new long[]{0, 0, 0, 11};
    private TimerTextView timerView;
    /**
     * Set by onTimeOver and reported through the log and the listener in onResult, so a result
     * that arrives after expiry can be told apart from one that arrives in time.
     */
    private boolean isTimeOver = false;
    private TextView extraView = null;
    private OnResultListener listener = null;

    /**
     * Receives each accepted result; the third argument is filled with the callback type from
     * onResult.
     */
    public interface OnResultListener {
        /*
          callback回调执行
          */
        void onResult(boolean isTimeOver, int result, int verifyCodeType);
    }

    /**
     * Caches the default display so build() can size the dialog to its width.
     */
    public EvaDialogBuilder(Context context, OnResultListener listener) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.display = windowManager.getDefaultDisplay();
        this.listener = listener;
    }

    /*
      build基础构建view
      */
    public EvaDialogBuilder build() {
        // Every view field is assigned here, so setMessage, setTitle, setCancelable,
        // setPositiveButton and show() depend on this method having run first.
        View view = View.inflate(context, R.layout.my_dialog_layout, null);
        messageView = (TextView) view.findViewById(R.id.message);
        timerView = (TimerTextView) view.findViewById(R.id.timer);
        timerView.setRunTimeOverLister(this);
        extraView = (TextView) view.findViewById(R.id.extra);
        titleView = (TextView) view.findViewById(R.id.dialog_title);
        confirmView = (TextView) view.findViewById(R.id.btn_confirm);
        // Confirm starts disabled and half transparent; only onTimeOver or onResult enables it, so
        // the user cannot confirm before one of them fires.
        confirmView.setEnabled(false);
        confirmView.setAlpha(0.5f);
        progressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
        progressWheel.setCircleColor(transparentColor);
        progressWheel.setContourColor(transparentColor);
        progressWheel.setBarColor(accentColor);
        // Sizes go through toPixels so they scale with density: at density 2.0, 4 dp becomes 8 px
        // for bar and rim and 60 dp becomes 120 px of bar length.
        progressWheel.setBarWidth(toPixels(this.context, 4));
        progressWheel.setRimColor(greyColor);
        progressWheel.setRimWidth(toPixels(this.context, 4));
        progressWheel.setBarLength(toPixels(this.context, 60));
        progressWheel.setSpinSpeed(4);
        progressWheel.setDelayMillis(3);
        timerView.setTimes(times);
        // Starting the wheel here, before show(), means it is already spinning when the dialog
        // appears.
        if (!timerView.isRun()) {
            timerView.setTimes(times);
            timerView.beginRun();
            showProgress();
        }
        // From here on, command results reach this builder through onResult.
        ServiceRegistry.setCommandDialogCallback(this);
        dialog = new Dialog(context, R.style.my_dialog);
        dialog.setContentView(view);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.lay_dialog);
        // Width is 85% of the display width, e.g. 918 px on a 1080 px wide display; height wraps
        // the content.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /*
      设置重要信息
      */
    public EvaDialogBuilder setMessage(String message) {
        // An empty or null message falls back to the dialog_content string resource.
        if (TextUtils.isEmpty(message)) {
            messageView.setText(context.getResources().getString(R.string.dialog_content));
        } else {
            messageView.setText(message);
        }
        return this;
    }

    public void showProgress() {
        if (progressWheel != null) {
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressWheel != null) {
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing if build() has not run, because dialog is still null.
     */
    public void show() {
        reset();
        if (dialog != null) dialog.show();
    }

    private void reset() {
    }

    /**
     * Called by the timer view. When true it stops the timer if still running, enables confirm and
     * hides the wheel; the flag is stored either way, so a false call clears an earlier timeout.
     */
    @Override
    public void onTimeOver(boolean isTimeOver) {
        if (isTimeOver) {
            if (timerView.isRun()) {
                timerView.stopRun();
            }
            if (confirmView != null) {
                confirmView.setEnabled(true);
                confirmView.setAlpha(1f);
            }
            hideProgress();
        }
        this.isTimeOver = isTimeOver;
    }

    public void dismiss() {
        try {
            // The dialog is dismissed only when the context is an Activity that is not finishing;
            // with any other context it stays up, but the wheel is still hidden. Exceptions are
            // printed, not rethrown.
            if (dialog != null && context != null) {
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
            hideProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public EvaDialogBuilder setTitle(String title) {
        // Requires build() first; titleView is null before it.
        titleView.setText(title);
        return this;
    }

    public EvaDialogBuilder setCancelable(boolean cancel) {
        // Requires build() first; dialog is null before it.
        dialog.setCancelable(cancel);
        return this;
    }

    /*
      回调响应方法
      */
    public EvaDialogBuilder setPositiveButton(String text, final View.OnClickListener listener) {
        // Empty or null text falls back to app_confirm; the caller's listener is wrapped in a
        // ConfirmClickListener together with this builder instead of being set directly.
        if (TextUtils.isEmpty(text)) {
            confirmView.setText(context.getResources().getString(R.string.app_confirm));
        } else {
            confirmView.setText(text);
        }
        confirmView.setOnClickListener(new ConfirmClickListener(this, listener));
        return this;
    }


    /**
     * Ignores every type except 3, 20 and 5. Results 0, -1111 and any value other than -99 set a
     * bold 26 sp title from a matching string, enable confirm, hide the wheel and post a success,
     * error or failure task to the main looper after 1200 ms; -99 changes nothing on screen. The
     * listener is told in all four cases, -99 included.
     */
    @Override
    public <T> void onResult(int type, int result, T err_msg) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "-->打印遥调--执行->type=" + type
                + "-->isTimeOver=" + isTimeOver + "-->result=" + result);
        if (type != 3 && type != 20 && type != 5) {
            return;
        }
        switch (result) {
            case -1111:
                titleView.setText(context.getString(R.string.dialog_title_content_0));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                confirmView.setEnabled(true);
                confirmView.setAlpha(1f);
                hideProgress();
                new Handler(Looper.getMainLooper()).postDelayed(new ErrorResultTask(this), 1200);
                break;
            case -99:
                break;
            case 0:
                titleView.setText(context.getString(R.string.dialog_title_content_1));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                confirmView.setEnabled(true);
                confirmView.setAlpha(1f);
                hideProgress();
                new Handler(Looper.getMainLooper()).postDelayed(new SuccessResultTask(this), 1200);
                break;
            default:
                titleView.setText(context.getString(R.string.dialog_title_content_2));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                confirmView.setEnabled(true);
                confirmView.setAlpha(1f);
                hideProgress();
                new Handler(Looper.getMainLooper()).postDelayed(new FailureResultTask(this), 1200);
                break;
        }
        if (listener != null) {
            listener.onResult(isTimeOver, result, type);
        }
    }

    /**
     * 根据像素密度获得最佳像素大小
     */
    private int toPixels(Context context, float dp) {
        // Multiplies dp by the display density and truncates, e.g. 60 dp at density 1.5 gives 90
        // px.
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) (dp * metrics.density);
    }
}
