/*
 * Shows one work order's alarm details in a single-adapter recycler list with pull-to-refresh, and
 * lets the user attach a cropped picture and submit how the order was handled. initData reads the
 * AlarmMessage and item type from the launching intent, builds the views, the loading dialog and
 * the OrderAlarmAdapter, and then starts loadOrderDetail. Each network job is an RxJava Observable
 * built from a helper object that is handed this activity; the job runs on the io scheduler and
 * its result is observed on the main thread. Dialog and permission results come back through
 * onDialogResult, onArea and onResult, keyed by integer codes. The shared state is alarmMessage:
 * most paths change it and then push it into orderAdapter with setMessage so the list shows the
 * change.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selsatec.evafrontend.commonwrapper.vlayout.FixedVirtualLayoutManager;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessage;
import com.selsatec.evafrontend.session.ServerSettings;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.AreaCallback;
import com.selsatec.evafrontend.service.CommonDialog;
import com.selsatec.evafrontend.service.DialogCallback;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.service.impl.DialogServiceImpl;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.ui.adapter.SpacerAdapter;
import com.selsatec.evafrontend.ui.console.adapter.OrderAlarmAdapter;
import com.selsatec.evafrontend.util.CommonUtils;
import com.selsatec.evafrontend.util.ImageTools;
import com.selsatec.evafrontend.util.LogUtils;
import com.selsatec.evafrontend.util.PreferenceUtils;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import taiang.libdialog.R;
import taiang.libdialog.dialog.LoadProgressDialog;
import taiang.libdialog.dialog.MoreDialog;
import taiang.libdialog.widget.photoview.Info;
import taiang.libdialog.widget.photoview.PhotoView;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener, ResultCallback, AreaCallback, DialogCallback {
    /**
     * Stays null until initData creates it, which is why showLoading, hideLoading and onDestroy
     * all check for null.
     */
    private LoadProgressDialog loadingDialog = null;
    private SwipeMenuRecyclerView recyclerView = null;
    private PtrFrameLayout refreshLayout = null;
    /**
     * Starts at 2, but initData overwrites it with the intent's "ItemAlarmType" extra, which
     * defaults to 1.
     */
    int itemAlarmType = 2;
    /**
     * Comes from the intent's "AlarmMessage" extra and is null when that extra is missing, so
     * every method that reads it guards against null.
     */
    AlarmMessage alarmMessage = null;
    OrderAlarmAdapter orderAdapter = null;
    /**
     * Hidden in initData; clicks on it go to onClick, which animates it back to its own Info.
     */
    PhotoView photoView = null;
    /**
     * Built while the activity is constructed and passed to the adapter in initData, so item
     * actions in the list reach this activity.
     */
    private OnItemActionListener actionListener = new OrderDetailsItemActionListener(this);

    /**
     * Skips the work once the activity is finishing so the dialog is not touched on a closing
     * window. It also ends any pull-to-refresh, so one call closes both the spinner and the
     * refresh header.
     */
    final void hideLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        stopRefresh();
    }

    /**
     * Shows the spinner first and gives up at once, closing it again, when checkNetwork() returns
     * true.
     */
    final void loadOrderDetail() {
        showLoading();
        Context context = getApplicationContext();
        if (checkNetwork()) {
            hideLoading();
            return;
        }
        String noteId = (alarmMessage == null) ? "": alarmMessage.noteId;
        // TextUtils.isEmpty also covers a null noteId, so the subscriber always receives a
        // non-null id, and "" when there is nothing to load.
        if (TextUtils.isEmpty(noteId)) {
            noteId = "";
        }
        // onErrorReturn turns a failure into an ordinary value, so the callback gets a result on
        // the main thread instead of an error.
        Observable.create(new OrderNoteOnSubscribe(this, noteId, context))
                .onErrorReturn(new OrderNoteErrorMapper(this, context))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderDetailsAlarmCallback(this, context));
    }

    /**
     * Reached from onDialogResult only after the confirm dialog returns a message with a non-empty
     * reason; it uses the same network check and Rx pattern as loadOrderDetail.
     */
    final void submitOrder() {
        showLoading();
        Context context = getApplicationContext();
        if (checkNetwork()) {
            hideLoading();
            return;
        }
        Observable.create(new AlarmNoteSubmitter(this, context))
                .onErrorReturn(new OrderErrorMapper(this, context))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderDetailsSubscriber(this, context));
    }

    /**
     * The listener is set before uploadImage runs so that the upload's outcome can reach this
     * activity. The name is "" when alarmMessage is null; after a confirmed crop, onArea code 101
     * has set it to the noteId.
     */
    final void saveOrderPicture() {
        String mImageName = (alarmMessage == null) ? "": alarmMessage.fileName;
        ImageTools.setUploadListener(new OrderPictureUploadListener(this));
        ImageTools.uploadImage("orderPic", mImageName);
        String imageEndUrl = mImageName + ".jpg";
        LogUtils.logInfo(LogUtils.getCallerInfo(), "----打印测试--图片名称-->mImageName=" + mImageName + "-->imageEndUrl=" + imageEndUrl);
    }

    private void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    /**
     * Builds a two-entry menu dialog that slides in with an animation and sits at the bottom of
     * the screen at full width.
     */
    final void showMoreDialog() {
        Context context = getApplicationContext();
        MoreDialog dialog = new MoreDialog(this, R.style.CustomAlertDialogStyle, 2, new OrderDetailsClickListener(this), context.getString(R.string.blank_distance), context.getString(R.string.order_choice_picture));
        dialog.setContentView(R.layout.dialog_more_menu);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialog_animation);// 添加动画效果

        WindowManager.LayoutParams p = window.getAttributes();
        p.x = 0;
        p.y = getWindowManager().getDefaultDisplay().getHeight(); //到最底部
        p.width = WindowManager.LayoutParams.MATCH_PARENT;//水平方向占满
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The changed attributes only take effect once they are handed back to the dialog here,
        // after setContentView.
        dialog.onWindowAttributesChanged(p);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Context context = getApplicationContext();
        switch (requestCode) {
            case 3001:
                if (resultCode == RESULT_OK) {
                    ImageTools.orderPicUri = ImageTools.copyUriToFile(context, data.getData(), "orderPic");
                    LogUtils.logInfo("UserInfoActivity image", "ImageTools.orderPicUri = " + ImageTools.orderPicUri);
                    Intent intent = ImageTools.createCropIntent(context, ImageTools.orderPicUri);
                    startActivityForResult(intent, 3003);
                }
                break;
            case 3002:
                if (resultCode == RESULT_OK) {
                    LogUtils.logInfo("UserInfoActivity image", "ImageTools.orderPicUri" + ImageTools.orderPicUri);
                    Intent intent = ImageTools.createCropIntent(context, ImageTools.orderPicUri);
                    startActivityForResult(intent, 3003);
                }
                break;
            case 3003:
                LogUtils.logInfo(LogUtils.getCallerInfo(), "--上传头像打印测试--->attrId=44444剪裁-->resultCode=" + resultCode);
                if (resultCode == RESULT_OK) {
                    handleCropResult(context, data);
                } else {
                    LogUtils.logInfo(LogUtils.getCallerInfo(), "--上传头像打印测试--->attrId=0--剪裁失败---->resultCode=" + resultCode);
                }
                break;
        }

        // Runs for every request code, including ones this switch does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleleft_layout:
                finish();
                break;
            case R.id.navi_history_list_view:
                if (photoView != null) {
                    Info info = photoView.getInfo();
                    photoView.animaTo(info, new HideSubmitViewTask(this));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog before the window goes away so it is not left attached to a
        // destroyed activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Called from onArea with 111 or 112. attrId goes to the listener as well, so the result can
     * tell which request it answers.
     */
    final void requestPermissions(int attrId) {
        Permissions cameraPermissions = null;
        Permissions permissions = Permissions.build("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        cameraPermissions = Permissions.build("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // 111 only needs storage access, the other request codes also need the camera
        SoulPermission.getInstance().checkAndRequestPermissions(attrId == 111 ? permissions : cameraPermissions, new OrderDetailsPermissionListener(this, attrId));
    }

    /**
     * Same pattern as the other loads: the emitter gets attrId and works on io, errors become
     * values, and the callback runs on the main thread.
     */
    final void loadPicture(int attrId) {
        Context context = getApplicationContext();
        Observable.create(new OrderDetailsIntEmitter(this, attrId))
                .onErrorReturn(new OrderDetailsErrorMapper(this))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderDetailsUploadCallback(this, context));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_navi_history_detail;
    }

    @Override
    protected void initData() {
        Context context = getApplicationContext();
        alarmMessage = (AlarmMessage) getIntent().getSerializableExtra("AlarmMessage");
        itemAlarmType = getIntent().getIntExtra("ItemAlarmType", 1);
        RelativeLayout rlLayout = (RelativeLayout) this.findViewById(R.id.titleleft_layout);
        RelativeLayout rrLayout = (RelativeLayout) this.findViewById(R.id.titleright_layout);
        rlLayout.setVisibility(View.VISIBLE);
        rlLayout.setOnClickListener(this);
        rrLayout.setVisibility(View.INVISIBLE);
        rrLayout.setOnClickListener(null);
        TextView titleView = (TextView) findViewById(R.id.titletext);
        titleView.setText("工单");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        titleView.setTextColor(context.getResources().getColor(R.color.color_222222));
        loadingDialog = new LoadProgressDialog(this, 3, false, false);
        // The spinner stays up until the first load's callback, or the network check, closes it.
        showLoading();
        context.getString(R.string.order_handle_title);
        // This replaces the "工单" text set a few lines above, so the screen shows "处理工单".
        titleView.setText("处理工单");
        ServiceRegistry.setLongTextCallback(this);
        // Clears any picture Uri left from an earlier screen, because ImageTools keeps it in a
        // static field.
        ImageTools.orderPicUri = null;

        recyclerView = (SwipeMenuRecyclerView) this.findViewById(R.id.order_recycler_view);
        DefaultItemAnimator itemAnimator = ((DefaultItemAnimator) recyclerView.getItemAnimator());
        // Without change animations, repeated setMessage refreshes redraw the item in place
        // instead of cross-fading it.
        itemAnimator.setSupportsChangeAnimations(false);
        photoView = (PhotoView) this.findViewById(R.id.navi_history_list_view);
        photoView.enable();
        photoView.setOnClickListener(this);
        photoView.setVisibility(View.GONE);

        refreshLayout = (PtrFrameLayout) this.findViewById(R.id.order_detail_refresh_layout);
        // The finger must move 2.7 times as far as the header does. Refresh starts at 1.6 header
        // heights, and only on release, because pull-to-refresh is off.
        refreshLayout.setResistance(2.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.6f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(500);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        final PtrClassicDefaultHeader ptrClassicDefaultHeader = new PtrClassicDefaultHeader(context);
        final int headerTopGap = 15;
        // Adds 15 dp of top padding to the header; the last-update time is stored under this
        // activity's class and key.
        ptrClassicDefaultHeader.setPadding(0, PtrLocalDisplay.dp2px(headerTopGap), 0, 0);
        ptrClassicDefaultHeader.setLastUpdateTimeRelateObject(OrderDetailsActivity.class);
        ptrClassicDefaultHeader.setLastUpdateTimeKey("OrderDetailsActivity");
        ptrClassicDefaultHeader.onUIReset(refreshLayout);
        refreshLayout.setHeaderView(ptrClassicDefaultHeader);
        refreshLayout.addPtrUIHandler(ptrClassicDefaultHeader);
        refreshLayout.setPtrHandler(new OrderDetailsRefreshHandler(this));

        final FixedVirtualLayoutManager virtualLayoutManager = new FixedVirtualLayoutManager(context);
        recyclerView.setLayoutManager(virtualLayoutManager);
        final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        // Keeps up to 5 spare views of view type 4 in the shared pool.
        recycledViewPool.setMaxRecycledViews(4, 5);
        final int aroundGap = (int) (context.getResources().getDimension(R.dimen.x12));
        LinearLayoutHelper layoutHelper01 = new LinearLayoutHelper();
        layoutHelper01.setMarginTop(aroundGap);
        layoutHelper01.setMarginBottom(aroundGap);
        List<String> bgColorList = new ArrayList<String>();
        bgColorList.add("f4f4f4");
        final SpacerAdapter spacerAdapter3 = new SpacerAdapter(context, layoutHelper01, 1, bgColorList);

        // y640 is only the fallback for the stored "mainconsole_height" preference, which is kept
        // per server key.
        int fixedContentHeight = (int)(context.getResources().getDimension(R.dimen.y640));
        int viewHeight = fixedContentHeight;
        final int statusGap = (int)(context.getResources().getDimension(R.dimen.y12));
        int statusBarHeight = CommonUtils.getInstance(context).getStatusBarHeight(context);
        int statusBarGap = (int)(context.getResources().getDimension(R.dimen.y52));
        // A status bar height that comes back as zero or negative is replaced by the y12
        // dimension.
        statusBarHeight = (statusBarHeight > 0)? statusBarHeight: statusGap;
        int mainConsoleHeight = (Integer) PreferenceUtils.getPreference(context, "mainconsole_height", Integer.valueOf(viewHeight), ServerSettings.getServerKey());
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印所获取得到的高度-->screenHeight="+ viewHeight + "-->statusBarHeight=" + statusBarHeight + "-->bottomTabHeight=" + statusBarGap + "-->mainConsoleHeight2=" + mainConsoleHeight);

        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        AlarmMessage item = new AlarmMessage();
        // The item's height is the stored console height minus y52 and the status bar. For
        // example, 1200 - 52 - 60 gives 1088 px. The empty AlarmMessage only lasts until
        // setMessage puts in the real one.
        orderAdapter = new OrderAlarmAdapter(context, layoutHelper, 1, mainConsoleHeight - statusBarGap - statusBarHeight, item, itemAlarmType, this.actionListener);

        // The DelegateAdapter holds only orderAdapter, so the list shows just that one section.
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        adapters.add(orderAdapter);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.setAdapters(adapters);

        recyclerView.setAdapter(delegateAdapter);
        orderAdapter.setMessage(alarmMessage);
        loadOrderDetail();
    }

    /**
     * Request code 105 marks this as the submit confirmation. onDialogResult receives the item
     * back and submits only if its reason is filled in.
     */
    void showSubmitConfirmDialog(Context context, final AlarmMessage item) {
        CommonDialog dialogService = new DialogServiceImpl();
        String title = context.getString(R.string.order_submit_title);
        dialogService.showAlertDialogWithData(this, 105, true, true, context.getString(R.string.confirm), "",
                true, title, "当前未添加图片,是否继续提交?", item, this);
    }

    /**
     * An empty or null title falls back to R.string.tip; the dialog has a single confirm button.
     */
    public void showTipDialog(String title, String message) {
        Context context = getApplicationContext();
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.tip);
        }
        DialogServiceImpl dialogService = new DialogServiceImpl();
        dialogService.showScrollDialog(this, true, false, true, false, title, context.getString(R.string.confirm), "", message, false);
    }

    /**
     * The emitted value reaches the main-thread callback only after delayTime milliseconds. For
     * example, 1500 holds the spinner up for about 1.5 s before the finish callback runs.
     */
    void loadAfterDelay(long delayTime) {
        showLoading();
        Observable.create(new DelayedFinishEmitter(this, delayTime))
                .onErrorReturn(new ErrorCodeMapper(this))
                .delay(delayTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderDetailsFinishCallback(this));
    }

    /**
     * Request code 106 marks this as the delete confirmation; onDialogResult then clears the
     * item's picture fields.
     */
    void showDeletePictureDialog(Context context, final AlarmMessage item) {
        CommonDialog dialogService = new DialogServiceImpl();
        String confirm = context.getString(com.handmark.pulltorefresh.library.R.string.delete);
        dialogService.showAlertDialogWithData(this, 106, true, true, context.getString(R.string.confirm), "",
                true, confirm, "确定要删除图片?", item, this);
    }

    @Override
    public <T> void onResult(int attrId, int requestCode, T object) {
        switch (attrId) {
            case 801:
                if (object == null) {
                    break;
                } else if (!(object instanceof String)) {
                    break;
                }
                String reason = (String) object;
                if (alarmMessage != null) {
                    alarmMessage.reason = reason;
                }
                if (orderAdapter != null) {
                    orderAdapter.setMessage(alarmMessage);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Code 1011 gets the "open settings" wording and any other code gets the "allow" wording.
     * attrId goes into the dialog as its code; onArea handles 1011 by opening app settings and 111
     * or 112 by requesting permissions again.
     */
    void showPermissionDialog(Permission permission, int attrId) {
        String message = "";
        String confirm = "";
        switch (attrId) {
            case 1011:
                confirm = "打开设置";
                message = "本次打开相机失败,请去设置页打开权限,或者重试授权权限!";
                break;
            default:
                message = "请打开相机权限,否则无法使用相机!";
                confirm = "允许";
                break;
        }
        DialogServiceImpl dialogService = new DialogServiceImpl();
        dialogService.showAlertDialogWithCode(this, attrId, true, true, confirm, "拒绝", true, "权限管理", message, this);
    }

    @Override
    public void onArea(Context context, int requestCode) {
        switch (requestCode) {
            case -99:
                LogUtils.logInfo(LogUtils.getCallerInfo(), "onCheckPermissions----guanbi---");
                break;
            case 111:
            case 112:
                requestPermissions(requestCode);
                break;
            case 1011:
                SoulPermission.getInstance().goApplicationSettings(new OrderDetailsAppDetailCallback(this));
                break;
            case 101:
                // After a confirmed crop, the picture is named after the noteId and marked as
                // saved, so saveOrderPicture uploads under that name.
                String noteId = (alarmMessage == null) ? "": alarmMessage.noteId;
                if (alarmMessage != null) {
                    alarmMessage.fileName = noteId;
                    alarmMessage.isSavePictureOk = true;
                }
                if (orderAdapter != null) {
                    orderAdapter.setMessage(alarmMessage);
                }
                break;
        }
    }

    /**
     * A crop result with extras asks for confirmation under code 101, which onArea handles.
     * Without extras, an update error is shown instead.
     */
    private void handleCropResult(Context context, Intent data) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--上传头像打印测试--->attrId=" + "弹出确定的dialog");
        if (data.getExtras() != null) {
            DialogServiceImpl dialogService = new DialogServiceImpl();
            dialogService.showAlertDialogWithCode(this, 101,
                    true, true, "", "", true, context.getString(R.string.debug_repair), context.getString(R.string.report_error), this);
        } else {
            showMessage(context.getString(R.string.update_error), "");
        }
    }

    /**
     * Changes only the saved flag and then refreshes the adapter so the item shows the new state.
     */
    void setSavePictureOk(boolean isSavePictureOk) {
        if (alarmMessage != null) {
            alarmMessage.isSavePictureOk = isSavePictureOk;
        }
        if (orderAdapter != null) {
            orderAdapter.setMessage(alarmMessage);
        }
    }

    @Override
    public void onDialogResult(Context context, int requestCode, Object message) {
        Context applicationContext = getApplicationContext();
        AlarmMessage alarmMessage2 = null;
        switch (requestCode) {
            case 105:
                if (message == null) {
                    showTipDialog("", applicationContext.getString(R.string.update_error));
                    break;
                }
                if (!(message instanceof AlarmMessage)) {
                    showTipDialog("", applicationContext.getString(R.string.update_error));
                    break;
                }
                alarmMessage2 = (AlarmMessage) message;
                if (TextUtils.isEmpty(alarmMessage2.reason)) {
                    showTipDialog("", "请对处理情况填写,否则不可提交!");
                    break;
                }
                submitOrder();
                break;
            case 106:
                if (message == null) {
                    showTipDialog("", applicationContext.getString(R.string.update_error));
                    break;
                }
                if (!(message instanceof AlarmMessage)) {
                    showTipDialog("", applicationContext.getString(R.string.update_error));
                    break;
                }
                // Works on the dialog's item rather than the field. Resetting orderPicUri means a
                // later 3002 result has no previous picture to crop.
                alarmMessage2 = (AlarmMessage) message;
                alarmMessage2.isSavePictureOk = false;
                alarmMessage2.fileName = "";
                ImageTools.orderPicUri = null;
                if (orderAdapter != null) {
                    orderAdapter.setMessage(alarmMessage2);
                }
                break;
        }
    }
}
