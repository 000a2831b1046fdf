/*
 * Shows the about screen with the app version and handles update checks, the auto-update switch
 * and APK download. At start, and when the version row is tapped, a version request runs on an IO
 * thread and its result comes back on the main thread. handleVersionBean decodes the server
 * version, sets the update badge and opens dialogs only for checks the user started. Dialog
 * answers return through onDialogResult, which builds a download URL and hands it to EApplication
 * before binding UpdateDownloadService. destroySignal ends both Rx chains when the activity is
 * destroyed, and the resumed flag limits service binding to the visible period.
 */
package com.selsatec.evafrontend.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.core.TaskManager;
import com.selsatec.evafrontend.entity.VersionBean;
import com.selsatec.evafrontend.service.DialogCallback;
import com.selsatec.evafrontend.service.UpdateDownloadService;
import com.selsatec.evafrontend.service.impl.DialogServiceImpl;
import com.selsatec.evafrontend.session.ServerSettings;
import com.selsatec.evafrontend.util.AppUtils;
import com.selsatec.evafrontend.util.CommonUtils;
import com.selsatec.evafrontend.util.LogUtils;
import com.selsatec.evafrontend.widget.LoadingDialog;

import taiang.libdialog.R;
import taiang.libdialog.dialog.LoadProgressDialog;

public class AboutActivity extends BaseActivity implements View.OnClickListener, DialogCallback {
    private TextView statusText;
    private TextView versionText = null;
    private TextView menuItemOne = null;
    private TextView menuItemTwo = null;
    private TextView menuItemThree = null;
    private TextView menuItemFour = null;
    /**
     * Starts true, so a bind during creation is possible. onStop clears it and onResume sets it
     * again, and bindDownloadService does nothing while it is false.
     */
    private boolean resumed = true;
    /**
     * Download hint dialog. downloadApk creates it once and later calls reuse it; onDestroy
     * dismisses it.
     */
    private LoadingDialog hintDialog = null;
    private TextView updateBadge = null;
    /**
     * False for the automatic check at start, so handleVersionBean then only updates the badge.
     * This class only ever sets it to true, on a tap of the version row, and from then on every
     * result also opens a dialog.
     */
    boolean checkRequested = false;
    /**
     * Spinner shown while a request runs. showLoading and dismissLoading both check it for null,
     * so calls made before initViews are harmless.
     */
    private LoadProgressDialog loadingDialog = null;
    private RelativeLayout loadingLayout = null;
    private TextView toggleText = null;
    ImageView logoImage = null;
    private boolean toggleState = false;
    /**
     * Controller for the update download. Nothing in this class assigns it, so each use here
     * checks it for null first.
     */
    UpdateDownloadService.DownloadController downloadService;
    String upgradePath = "assistant/upgrade/electric";
    ResultCallback resultCallback = new AboutCallbackImpl(this);
    /**
     * Emitted in onDestroy. Each request chain applies takeUntil on it, so results stop arriving
     * once the activity is gone.
     */
    private final PublishSubject<Boolean> destroySignal = PublishSubject.create();

    /**
     * Runs from BaseActivity.onCreate after the layout and status bar are set up. Views are bound
     * before the check because the result handler touches them.
     */
    @Override
    protected void initData() {
        initViews();
        checkNetworkAndUpdate();
    }


    /**
     * Callback shape for results keyed by an integer event code with an untyped payload.
     */
    public interface ResultCallback
    {
        void onResult(int event, Object object);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    /**
     * Binds the views and makes this activity the click handler for each interactive one; onClick
     * tells them apart by view id. The loading dialog is created here and shown at once, so
     * whichever path ends the first check must dismiss it.
     */
    private void initViews() {
        Context context = getApplicationContext();
        RelativeLayout backLayout = findViewById(R.id.top_left_layout);
        RelativeLayout closeLayout = findViewById(R.id.top_right_layout);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        closeLayout.setVisibility(View.INVISIBLE);
        TextView tv =  findViewById(R.id.top_title);
        tv.setText("示例应用");
        loadingDialog =
                new LoadProgressDialog(AboutActivity.this, 3,
                        false, false);
        showLoading();
        versionText =  findViewById(R.id.version_text);

        AppUtils appUtils = AppUtils.getInstance(context);
        String versionCode = appUtils.formatVersion(appUtils.getVersionCode(context));
        String name = AppUtils.getInstance(context).getVersionName(context);
        // The screen shows the version name, not the formatted version code.
        versionText.setText(name);
        menuItemOne =  findViewById(R.id.menuitem_one);
        menuItemTwo =  findViewById(R.id.menuitem_two);
        menuItemThree =  findViewById(R.id.menuitem_three);
        menuItemFour =  findViewById(R.id.menuitem_four);
        updateBadge =  findViewById(R.id.menu_update_badge);
        logoImage =  findViewById(R.id.about_logo);

        RelativeLayout updateLayout =  findViewById(R.id.menu_version_layout);
        loadingLayout = findViewById(R.id.about_loading_layout);
        statusText = findViewById(R.id.update_switch_text);
        toggleText = findViewById(R.id.update_toggle);

        menuItemOne.setOnClickListener(this);
        menuItemTwo.setOnClickListener(this);
        menuItemThree.setOnClickListener(this);
        menuItemFour.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        toggleText.setOnClickListener(this);
        TextView privacyTerm =  findViewById(R.id.term_of_privacy);
        TextView userTerm =  findViewById(R.id.term_of_use);
        privacyTerm.setOnClickListener(this);
        userTerm.setOnClickListener(this);

    }

    /**
     * Shows the spinner, then stops early with a hint when there is no network. Otherwise the
     * request runs on an IO thread. VersionErrorHandler turns an error into an ordinary value, so
     * the subscriber gets a result rather than an error. The result is observed on the main
     * thread, where views may be touched.
     */
    private void checkNetworkAndUpdate() {
        showLoading();
        final Context context = getApplicationContext();
        boolean connected = CommonUtils.isNetworkConnected(context);
        if (!connected) {
            String hint = context.getString(R.string.network_unavailable);
            showHint(hint, "");
            dismissLoading();
            return;
        }
        Observable.create(new VersionRequestTask(this,context))
                .onErrorReturn(new VersionErrorHandler(this, context))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(destroySignal)
                .subscribe(new VersionCallback(this, context));
    }

    final void dismissLoading()
    {
        if(loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        Context context = getApplicationContext();
        switch (v.getId()) {
            // Back cancels and releases an active download before finishing. onDestroy only stops
            // the service, and only after a finished download.
            case R.id.top_left_layout:
                if(downloadService != null)
                {
                    downloadService.cancel();
                    downloadService.release();
                }
                finish();
                break;
            // All four menu items show the same placeholder hint.
            case R.id.menuitem_one:
                String noDev = "未开发";
                String hint = "";
                showHint(noDev, hint);
                break;
            case R.id.menuitem_two:
                noDev = "未开发";
                hint = "";
                showHint(noDev, hint);
                break;
            case R.id.menuitem_three:
                noDev = "未开发";
                hint = "";
                showHint(noDev, hint);
                break;
            case R.id.menuitem_four:
                noDev = "未开发";
                hint = "";
                showHint(noDev, hint);
                break;
            case R.id.menu_version_layout:
                // Marks the check as user-requested, so handleVersionBean reports every outcome in
                // a dialog.
                checkRequested = true;
                checkNetworkAndUpdate();
                break;
            case R.id.update_toggle:
                // Flips the local state, updates the label and sends the new value to
                // setAutoUpdate. toggleState starts false, so the first tap turns it on.
                if(toggleState)
                {
                    toggleState = false;
                    statusText.setText(context.getString(R.string.auto_update_off));
                }else
                {
                    toggleState = true;
                    statusText.setText(context.getString(R.string.auto_update_on));
                }
                setAutoUpdate(toggleState);
                break;
            case R.id.term_of_privacy:
                //PagerType:0 user_term  1privacy
                Intent intent = new Intent(context, TermsActivity.class);
                intent.putExtra("PagerType", 1);
                startActivity(intent);
                break;
            case R.id.term_of_use:
                intent = new Intent(context, TermsActivity.class);
                intent.putExtra("PagerType", 0);
                startActivity(intent);
                break;
            default:
                break;
        }
    }



    /**
     * Sends the switch state through QrCodeEncoderTask on an IO thread. It uses the same pattern
     * as the version request: errors mapped by AboutErrorHandler, delivery on the main thread, and
     * a cutoff on destroy.
     */
    void setAutoUpdate(final boolean updateState)
    {
        final Context context = getApplicationContext();
        Observable.create(new QrCodeEncoderTask(this,context,updateState))
                .onErrorReturn(new AboutErrorHandler(this))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(destroySignal)
                .subscribe(new QrCodeCallback(this, context));
    }

    /**
     * Sets the logo with a top margin equal to the x20 dimension, then hides the inline loading
     * layout and the spinner.
     */
    void applyLogoStyle(Context context,ImageView logoImage)
    {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        lp.setMargins(0, (int)context.getResources().getDimension(R.dimen.x20), 0, 0);

        logoImage.setLayoutParams(lp);
        logoImage.setImageResource(R.drawable.app_logo);

        if(loadingLayout != null)
        {
            loadingLayout.setVisibility(View.GONE);
        }

        dismissLoading();
    }

    /**
     * Squeezes the logo from full size down to 0.1, overshoots to 1.05 and settles at 1, while
     * alpha fades to 0 and back. It runs over 2000 ms with an accelerating curve. The spinner is
     * dismissed even when the view is null.
     */
    void playShakeAnimation(ImageView logoImage,int duration)
    {
        if(logoImage != null)
        {
            PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("Alpha", 1.0f, 0f, 1f);
            PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("ScaleY", 1f, 0.95f, 0.8f,0.1f,0.8f,1.05f,0.95f,1f);
            PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("ScaleX", 1f, 0.95f, 0.8f,0.1f,0.8f,1.05f,0.95f,1f);
            ObjectAnimator objAnim = ObjectAnimator.ofPropertyValuesHolder(logoImage, pvhScaleY, pvhScaleX,pvhAlpha);
            objAnim.setDuration(2000L);
            objAnim.setInterpolator(new AccelerateInterpolator());
            objAnim.start();
        }
        dismissLoading();
    }


    private void showLoading()
    {
        // Skipped while the activity is finishing, so no dialog opens on a window that is going
        // away.
        if(isFinishing())
        {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openUnknownSourceSettings() {
        Uri packageUri = Uri.parse("package:"+getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageUri);
        startActivityForResult(intent, 10086);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The install resumes only when that request comes back with RESULT_OK.
        if(resultCode == RESULT_OK && requestCode == 10086) {
            if(downloadService != null)
            {
                downloadService.install();
            }
        }
    }
    /**
     * Asks for the install permission with dialog event 200. onDialogResult then opens the
     * settings screen on Android O and later, and does nothing on older versions.
     */
    final void requestInstallPermission()
    {
        final Context context = getApplicationContext();
        String positiveLabel = context.getString(R.string.install_permission_title);
        String negativeLabel = context.getString(R.string.install_permission_message);
        String title = context.getString(R.string.confirm);
        new DialogServiceImpl().showAlertDialogWithData(this,200,true,true, title,"",true,positiveLabel,
        negativeLabel,null,this);
    }

    @Override
    protected void onDestroy() {
        // Emitted first, so pending Rx results are dropped before the views and dialogs are torn
        // down.
        destroySignal.onNext(true);
        // Unbinds only when serviceBound is set, since unbinding a connection that is not bound
        // throws.
        if(serviceBound)
        {
            System.out.println(" onDestroy   unbindservice");
            unbindService(serviceConnection);
        }
        if(downloadService != null)
        {
            // The service was started with startService, so it outlives the unbind. It is stopped
            // here only once the download has finished; an unfinished download keeps running.
            if(downloadService.isFinished())
            {
                System.out.println(" onDestroy  stopservice");
                Intent intent = new Intent(this,UpdateDownloadService.class);
                stopService(intent);
            }
        }

        super.onDestroy();
        dismissHint();
        dismissLoading();
    }

    public void dismissHint()
    {
        if(hintDialog != null)
        {
            hintDialog.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        bindDownloadService();
        System.out.println(" notification  onNewIntent");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets resumed before binding so that bindDownloadService passes its first check.
        resumed = true;
        bindDownloadService();
        System.out.println(" notification  onresume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
        System.out.println(" notification  onStop");
    }

    /**
     * onDestroy reads this to decide whether to unbind.
     */
    boolean serviceBound = false;
    private ServiceConnection serviceConnection = new AboutUpdateServiceConnection(this);

    /**
     * Starts and binds the download service only while the screen is resumed and EApplication is
     * marked ready. startService keeps the service alive beyond the binding, and BIND_AUTO_CREATE
     * creates it if it is not running.
     */
    private void bindDownloadService()
    {
        if(resumed && EApplication.getInstance().isReady())
        {
           Intent intent = new Intent(this, UpdateDownloadService.class);
           startService(intent);
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * Shows the hint dialog only on the first call; later calls keep the existing dialog without
     * showing it again. Then it stores the URL in EApplication and marks it ready, which is what
     * lets bindDownloadService go ahead.
     */
    private void downloadApk(String downloadUrl)
    {
        if(hintDialog == null)
        {
            hintDialog =
                    new LoadingDialog(AboutActivity.this,true,
                            true, true,"",
                            EApplication.getInstance().getString(R.string.dialog_download_hint));
            hintDialog.setCanceledOnTouchOutside(false);
            hintDialog.setCancelable(true);
            hintDialog.show();
        }
        EApplication.getInstance().setUpdateUrl(downloadUrl);
        EApplication.getInstance().setReady(true);
        bindDownloadService();
    }

    /**
     * Turns a version response into the badge state and, for checks the user started, a dialog.
     * There are four outcomes: a null response, a type other than 101, an empty directory, and a
     * valid response that is either newer or not.
     */
    void handleVersionBean(VersionBean versionBean)
    {
        Context context = getApplicationContext();
        // A null response reports failure only for checks the user started; the spinner is closed
        // either way.
        if(versionBean == null)
        {
            if(checkRequested)
            {
                String content = context.getString(R.string.version_info_failed);
                String version = "";
                String label = context.getString(R.string.confirm);
                String title = context.getString(R.string.version_update_title);

                new DialogServiceImpl().showScrollDialog(this,true,false,true,false, title,label,version,content,false);
            }
            dismissLoading();
            return;
        }
        int type = versionBean.type;
        if(type != 101)
        {
            updateBadge.setVisibility(View.GONE);
            if(checkRequested)
            {
                String content = context.getString(R.string.errcode_param_error);
                String version = "";
                String label = context.getString(R.string.confirm);
                String title = context.getString(R.string.version_update_title);
                new DialogServiceImpl().showScrollDialog(this,true,false,true,false, title,label,version,content,false);
            }
            dismissLoading();
            return;
        }
        String path = versionBean.directory;
        if(TextUtils.isEmpty(path))
        {
            updateBadge.setVisibility(View.GONE);
            if(checkRequested)
            {
                String content = context.getString(R.string.errcode_param_error);
                String version = "";
                String label = context.getString(R.string.confirm);
                String title = context.getString(R.string.version_update_title);
                new DialogServiceImpl().showScrollDialog(this,true,false,true,false, title,label,version,content,false);
            }
            dismissLoading();
            return;
        }
        int version = versionBean.version;
        // The packed version keeps major in bits 12 to 15, minor in bits 8 to 11 and patch in the
        // low 8 bits. For example, 0x1203 (4611) gives 1, 2 and 3, so softwareVersion is "1.2.3".
        int bigVersion = (version & 0xF000)>>12;
        int minVersion = (version & 0x0F00)>>8;
        int smallVersion = version & 0x00FF;
        String softwareVersion = bigVersion + "."+minVersion+"."+smallVersion;
        LogUtils.logInfo(LogUtils.getCallerInfo(),"softwareVersion = "+softwareVersion +
                "-->version="+version);
        String currentVersion = AppUtils.getInstance(context).getVersionName(context);
        int compare = AppUtils.getInstance(context).compareVersion(currentVersion, softwareVersion);
        //The new version is newer than the current software version and then set the badge
        //update the version.
        if(compare < 0)
        {
            updateBadge.setVisibility(View.VISIBLE);
            // Slides the badge in from 1000 px to its left over 2000 ms; setFillAfter keeps it at
            // the end position.
            TranslateAnimation translateAnim =
                    new TranslateAnimation(-1000,
                    0,0,
                    0);
            translateAnim.setFillAfter(true);
            translateAnim.setDuration(2000);
            updateBadge.startAnimation(translateAnim);
            if(checkRequested)
            {
                String content = "";
                if(!TextUtils.isEmpty(versionBean.comment))
                {
                    content = versionBean.comment;
                }
                String version_str = "";
                String label = context.getString(R.string.dialog_hint_update);
                String title = context.getString(R.string.confirm);
                // Event 155 carries the VersionBean as payload so that onDialogResult can build
                // the download URL from it.
                new DialogServiceImpl().showAlertDialogWithData(this,155,true,true,title,
                        version_str,true,label,content,versionBean,this);
            }

        }else
        {
            updateBadge.setVisibility(View.GONE);
            if(checkRequested)
            {
                String content = context.getString(R.string.version_info_failed);
                String version_str = "";
                String label = context.getString(R.string.confirm);
                String title = context.getString(R.string.version_update_title);
                new DialogServiceImpl().showScrollDialog(this,true,false,true,false, title,label,version_str,content,false);
            }
        }
    }
    @Override
    public void onDialogResult(Context context, int event, Object object) {
        Context context1 = getApplicationContext();
        switch (event)
        {
            case 155:
                // The payload must be a non-null VersionBean; anything else shows a data-exception
                // hint and ends this case.
                if(object == null)
                {
                    String hint = context1.getString(R.string.data_exception);
                    String title = "";
                    showHint(hint, title);
                    break;
                }
                if(!(object instanceof VersionBean))
                {
                    String hint = context1.getString(R.string.data_exception);
                    String title = "";
                    showHint(hint, title);
                    break;
                }
                VersionBean bean = (VersionBean)object;
                int type = AppUtils.getInstance(context).getNetworkType(context);


                // Network type 1 downloads at once. Type 2 asks first through event 156 with the
                // same bean. Any other type does nothing.
                switch (type)
                {
                    case 1:
                        String context_str = bean.directory;
                        TaskManager.getInstance().clear();
                        String path = "http://" + ServerSettings.getServiceIp() + "/" + context_str+"/"+bean.path;
                        downloadApk(String.valueOf(path));
                        break;
                    case 2:
                        String title = context1.getString(R.string.confirm);
                        String label = context.getString(R.string.network_type);
                        String contents = context.getString(R.string.network_type_cost);

                        new DialogServiceImpl().showAlertDialogWithData(this,156,true,true,
                                title, "",true,label,
                                contents,bean,this);
                        break;
                    default:
                        break;
                }
                break;
            case 156:
                if(object == null)
                {
                    String hint = context1.getString(R.string.data_exception);
                    String title = "";
                    showHint(hint, title);
                    break;
                }
                if(!(object instanceof VersionBean))
                {
                    String hint = context1.getString(R.string.data_exception);
                    String title = "";
                    showHint(hint, title);
                    break;
                }
                VersionBean bean1 = (VersionBean)object;
                String context_str1 = bean1.directory;
                TaskManager.getInstance().clear();
               String path1 = "http://" + ServerSettings.getServiceIp() + "/" + context_str1+"/"+bean1.path;
                downloadApk(String.valueOf(path1));
                break;
            case 200:
               // The unknown-sources settings screen exists only from Android O; below that this
               // event does nothing.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                   openUnknownSourceSettings();
               }
                break;
            default:
                break;
        }
    }


}
