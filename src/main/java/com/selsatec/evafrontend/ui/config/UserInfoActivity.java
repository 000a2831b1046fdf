/*
 * Shows the signed-in user's profile and lets the user edit it, change the avatar, change the
 * password or sign out. initData binds the views, registers this activity with CallbackHub and
 * ServiceRegistry, and fills the screen from the local UserManager record. Text edits open
 * DataModificationActivity and come back through onResult; sex and birthday are picked in local
 * dialogs. Confirmations come back through onArea by request code: 111/112 ask for permissions,
 * 101 uploads a cropped avatar, 102 signs out. Every server call is an RxJava chain that works on
 * the io scheduler and delivers its result on the main thread.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.Observable;
import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.UserBean;
import com.selsatec.evafrontend.manager.CallbackHub;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.session.AppConfig;
import com.selsatec.evafrontend.session.ServerSettings;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.db.UserManager;
import com.selsatec.evafrontend.service.AreaCallback;
import com.selsatec.evafrontend.service.CommonDialog;
import com.selsatec.evafrontend.service.EditCallback;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.service.impl.DialogServiceImpl;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.util.AppUtils;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.ImageTools;
import com.selsatec.evafrontend.util.LogUtils;
import com.selsatec.evafrontend.util.PreferenceUtils;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import taiang.libdialog.dialog.LoadProgressDialog;
import taiang.libdialog.dialog.MoreDialog;
import taiang.libdialog.widget.photoview.Info;
import taiang.libdialog.widget.photoview.PhotoView;

/**
 * Implements several callback interfaces so that dialogs, the pull-to-refresh scroll view and
 * shared hubs can all report back to this one object. Their codes (fromWhere, requestCode) are
 * what tell the cases apart.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, PullToRefreshScrollView.OnScrollChangeListener, EditCallback, CallbackHub.CloseCallback,
        AreaCallback, ResultCallback {

    /**
     * Profile loaded once in loadUserInfo; it stays null if no record matches the current
     * username, and every read in that method guards against that.
     */
    UserBean                 userBean             = null;
    ImageView               avatarView           = null;
    private TextView        petNameView          = null;
    private TextView        idView               = null;
    private TextView        userTypeView         = null;
    private TextView        commentView          = null;
    TextView                nickNameView         = null;
    TextView                sexView              = null;
    private TextView        bornDateView         = null;
    TextView                emailView            = null;
    TextView                telephoneView        = null;
    TextView                noteView             = null;
    private TextView        logoutView           = null;
    private LoadProgressDialog progressDialog       = null;
    PhotoView               avatarPhoto          = null;
    private RelativeLayout  headerLayout         = null;
    private RelativeLayout  changePasswordLayout = null;
    /**
     * "1" marks man and "0" marks woman, taken from userBean.getSex() (0 maps to "0", anything
     * else to "1"). showSexDialog uses it to tick the current choice.
     */
    String                  sexFlag              = "0";
    private String          bornDate             = null;
    /**
     * Year, month and day strings used to seed the birthday picker. They start as the current
     * year, "01", "01", and are replaced only by a birthday that contains "-" and not "0000-00".
     */
    private String[]        dateParts            = null;
    /**
     * Decides the result code that finish() returns to the caller.
     */
    private boolean         avatarChanged        = false;
    /**
     * Upload base name built in onArea case 101 from the user ID plus the current time;
     * uploadAvatar adds ".jpg" to it.
     */
    private String          picName              = "";
    private int             attrId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo_new;
    }

    /**
     * Called by BaseActivity to bind the layout. The progress dialog is shown here and dismissed
     * by loadUserInfo, or by the catch block if loading throws.
     */
    @Override
    protected void initData() {
        Context context = this.getApplicationContext();

        RelativeLayout backLayout = (RelativeLayout)findViewById(R.id.rl_back);
        RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.rl_right);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        rightLayout.setVisibility(View.INVISIBLE);

        TextView titleView  = (TextView)findViewById(R.id.tv_title_newTxt);
        titleView.setText(EApplication.getInstance().getResources().getString(R.string.personaldata_title));

        // The pull-to-refresh view is used only for its scroll callback. Its header and footer are
        // emptied and painted white so no refresh indicator appears.
        PullToRefreshScrollView refreshView = (PullToRefreshScrollView) findViewById(R.id.ptr_pbgpticlezd_scrollview);
        refreshView.getHeaderLayout().setBackgroundColor( context.getResources().getColor(R.color.color_ffffff));
        refreshView.getFooterLayout().setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
        refreshView.getHeaderLayout().removeAllViews();
        refreshView.getFooterLayout().removeAllViews();
        refreshView.setOnScrollChangeListener(this);

        // Created before showProgress() is called, because showProgress and dismissProgress do
        // nothing while this field is null.
        progressDialog = new LoadProgressDialog(this, 3, false, false);
        showProgress();
        avatarView =  (ImageView) findViewById(R.id.iv_avatar);
        avatarView.setOnClickListener(this);
        avatarView.setOnLongClickListener(new UserInfoLongClickListener(this));
        petNameView = (TextView) findViewById(R.id.tv_userinfo_nickname);
        idView = (TextView) findViewById(R.id.tv_userinfo_id);
        userTypeView = (TextView) findViewById(R.id.tv_userinfo_identify);
        commentView = (TextView) findViewById(R.id.tv_userinfo_description);
        logoutView = (TextView) findViewById(R.id.tv_logout);
        TextView exitView = (TextView) findViewById(R.id.tv_exit);
        exitView.setOnClickListener(this);
        // In read-only mode the logout entry is greyed to half opacity and has no listener.
        if (!AppConfig.readOnly) {
            logoutView.setEnabled(true);
            logoutView.setAlpha(1.0f);
            logoutView.setOnClickListener(this);
        } else {
            logoutView.setOnClickListener(null);
            logoutView.setEnabled(false);
            logoutView.setAlpha(0.5f);
        }

        nickNameView = (TextView) findViewById(R.id.tv_nickname);
        sexView = (TextView) findViewById(R.id.tv_bindphone);
        bornDateView = (TextView) findViewById(R.id.tv_birthday);
        emailView = (TextView) findViewById(R.id.tv_email);
        telephoneView = (TextView) findViewById(R.id.tv_telephone);
        noteView = (TextView) findViewById(R.id.tv_note);

        headerLayout = (RelativeLayout) findViewById(R.id.rl_headpic);
        headerLayout.setOnClickListener(this);

        changePasswordLayout = (RelativeLayout) findViewById(R.id.rl_password);
        changePasswordLayout.setOnClickListener(this);

        avatarPhoto = (PhotoView) findViewById(R.id.iv_avatar_full);
        avatarPhoto.enable();
        avatarPhoto.setOnClickListener(this);
        avatarPhoto.setVisibility(View.GONE);

        // The editable rows get click listeners only when not read-only, so in read-only mode
        // tapping them does nothing.
        if (!AppConfig.readOnly) {

            RelativeLayout nickNameLayout = (RelativeLayout) findViewById(R.id.rl_nickname);
            nickNameLayout.setOnClickListener(this);

            RelativeLayout sexLayout = (RelativeLayout) findViewById(R.id.rl_bindphone);
            sexLayout.setOnClickListener(this);

            RelativeLayout botnDateLayout = (RelativeLayout) findViewById(R.id.rl_birthday);
            botnDateLayout.setOnClickListener(this);

            RelativeLayout telephoneLayout = (RelativeLayout) findViewById(R.id.rl_telephone);
            telephoneLayout.setOnClickListener(this);

            RelativeLayout emailLayout = (RelativeLayout) findViewById(R.id.rl_email);
            emailLayout.setOnClickListener(this);

            RelativeLayout noteLayout = (RelativeLayout) findViewById(R.id.rl_note);
            noteLayout.setOnClickListener(this);
        }

        // Registers this activity as the shared close callback and info callback, replacing
        // whatever was registered before.
        CallbackHub.getInstance().setCloseCallback(this);
        ServiceRegistry.setInfoCallback(this);

        try {
            loadUserInfo(context);
        } catch (Exception e) {
            dismissProgress();
            e.printStackTrace();
        }
    }

    /**
     * 查询用户信息，并设置数据
     *
     */
    private void loadUserInfo(Context context) {
        // Looks up the record by the session username. A second lookup runs only when the first
        // one returned null.
        int tryIndex = 0;
        if (userBean == null) {
            userBean = UserManager.getInstance(context).findByAccount(UserInfo.getInstance().getUsername());
            tryIndex++;
        }
        if (userBean == null && tryIndex < 10) {
            userBean = UserManager.getInstance(context).findByAccount(UserInfo.getInstance().getUsername());
            tryIndex++;
        }

        LogUtils.logInfo(LogUtils.getCallerInfo(),"----查询的个人资料信息----" + (userBean == null ? null : userBean.toString()));

        // Every field falls back to an empty string, or to -1 for the user type, so a missing
        // record gives a blank screen instead of a crash.
        String nikeName = userBean == null ? "" : userBean.getPetName();
        String userId = "ID:" + ( userBean == null ? "" : userBean.getUserID());
        int sex = 0;
        petNameView.setText(nikeName);
        nickNameView.setText(nikeName);
        idView.setText(userId);
        userTypeView.setText(AppUtils.getInstance(context).getOptionLabel(userBean == null ? -1 : userBean.getUserType()));
        commentView.setText( userBean == null ? "" : userBean.getComment());
        // The note row and the description under the header both show getComment().
        noteView.setText( userBean == null ? "" : userBean.getComment());
        sex = userBean == null ? 0 : userBean.getSex();
        sexFlag = sex == 0 ? "0" : "1";
        sexView.setText(context.getString(sex == 0 ? R.string.gender_woman : R.string.gender_man));
        String currentYear = DateUtils.getCurrentYear();
        // Keeps dateParts from an earlier call if it is already set; otherwise it defaults to
        // January 1 of the current year.
        if(dateParts==null){
            dateParts=new String[]{currentYear,"01","01"};
        }
        bornDate = userBean == null ? "" : userBean.getBornData();
        // Example: "1990-07-15" splits into {"1990","07","15"}. "0000-00-00" or an empty value
        // leaves the default parts, while the raw text is still shown in the view.
        if(!TextUtils.isEmpty(bornDate) && !bornDate.contains("0000-00")){
            if(bornDate.contains("-")){
                dateParts = bornDate.trim().split("-");
            }
        }
        bornDateView.setText(bornDate);
        emailView.setText(userBean == null ? "" : userBean.getEmail());
        telephoneView.setText(userBean == null ? "" : userBean.getTelephone());

        // The avatar address is the server picture base plus the user's stored path; with no user
        // the base address alone is loaded.
        String url = ServerSettings.getHumanPictureUrl() + (userBean == null ? "" : userBean.getUserPath());
        LogUtils.logError(LogUtils.getCallerInfo(), "---UserInfo-image-url--->url=" + url);
        displayImage(url, avatarView, false);
        // The same image goes into both the small avatar and the full-screen zoom view. The zoom
        // view stays hidden until the avatar is tapped.
        displayImage(url, avatarPhoto, false);
        avatarPhoto.setVisibility(View.GONE);
        dismissProgress();

    }

    
    @Override
    public void onClick(View v) {
        Context context = this.getApplicationContext();
        int viewId = v.getId();
        // Dispatches on the clicked view's id. The edit rows reach here only when initData
        // attached this listener, which happens only outside read-only mode.
        switch (viewId) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_avatar:
                if (avatarPhoto != null) {
                    avatarPhoto.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_headpic:
                showAvatarMenu();
                break;
            // Tapping the full-screen photo animates it to its current Info and hides it once the
            // animation ends. The null checks cover clicks that arrive after the view is gone.
            case R.id.iv_avatar_full:
                if (avatarPhoto != null) {
                    Info info = avatarPhoto.getInfo();
                    avatarPhoto.animaTo(info, new Runnable() {
                            @Override
                            public void run() {
                                if(avatarPhoto != null){
                                    avatarPhoto.setVisibility(View.GONE);
                                }
                            }
                    }
                    );
                }
                break;
            case R.id.rl_nickname:// 昵称修改
                Intent intentName = new Intent();
                // Each text edit passes type 1 to 4, the row title and the current text. These
                // type values match the fromWhere cases handled in onResult.
                intentName.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentName.setClass(context, DataModificationActivity.class);
                intentName.putExtra("type", 1);
                intentName.putExtra("title", context.getString(R.string.personaldata_nickname));
                intentName.putExtra("content",nickNameView.getText().toString());
                startActivity(intentName);
                break;
            case R.id.rl_bindphone:// 性别修改
                showSexDialog();
                break;
            case R.id.rl_birthday:// 生日修改
                // Reparses the shown birthday before opening the picker so that it starts on the
                // displayed date. A "0000-00" value keeps the existing parts.
                String  date = bornDateView.getText().toString();
                if(!TextUtils.isEmpty(date)){
                    if(date.contains("0000-00")){
                        String currentYear = DateUtils.getCurrentYear();
                        if(dateParts==null){
                            dateParts=new String[]{currentYear,"01","01"};
                        }
                    }else if(date.contains("-")){
                        dateParts = date.trim().split("-");
                    }
                }
                Dialog dialog= createBirthdayDialog(bornDateView);
                dialog.show();
                break;
            case R.id.rl_email:// 邮箱修改
                Intent intent3 = new Intent();

                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent3.setClass(context, DataModificationActivity.class);
                intent3.putExtra("type", 3);
                intent3.putExtra("title", context.getString(R.string.personaldata_email));
                intent3.putExtra("content", emailView.getText().toString());
                startActivity(intent3);
                break;
            case R.id.rl_telephone:// 电话号码
                Intent intent4 = new Intent();
                intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent4.setClass(context, DataModificationActivity.class);
                intent4.putExtra("type", 2);
                intent4.putExtra("title", context.getString(R.string.registered_telephone));
                intent4.putExtra("content", telephoneView.getText().toString());
                startActivity(intent4);

                break;
            case R.id.rl_note:// 备注
                Intent intentNote = new Intent();
                
                intentNote.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentNote.setClass(context, DataModificationActivity.class);
                intentNote.putExtra("type", 4);
                intentNote.putExtra("title", context.getString(R.string.personaldata_note));
                intentNote.putExtra("content", noteView.getText().toString());
                startActivity(intentNote);

                break;
            case R.id.rl_password:// 更改密码
                // Reads the saved password from preferences under the server's key and passes it
                // to the change-password dialog. The confirmed input comes back through
                // onEditConfirm.
                String userPassowrd = (String)PreferenceUtils.getPreference(EApplication.getInstance(), ServerSettings.getPasswordKey(), "", ServerSettings.getServerKey());

                new DialogServiceImpl().showChangePasswordDialog(this, userPassowrd, true, true, false,
                        context.getString(R.string.dialog_server_change_password_title), "", "", this);
                break;
            case R.id.tv_exit:
                CommonDialog commonDialog = new DialogServiceImpl();
                String sign_out = context.getString(R.string.sign_out);
                // Request code 102 returns through onArea, which clears the station session and
                // runs both sign-out chains.
                commonDialog.showAlertDialogWithCode(this, 102, true, true,
                        context.getString(R.string.dialog_exit), "",true,sign_out,context.getString(R.string.dialog_exit_message_title), this);
                break;
            case R.id.tv_logout:
                break;
            default:
                break;
        }
    }

    /**
     * The avatar flow runs in steps: 3001 (gallery pick) or 3002 (camera capture) leads to crop
     * 3003, then to confirm dialog 101, then to upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Context context = this.getApplicationContext();
        switch (requestCode) {
            case 3001:
                if (resultCode == RESULT_OK) {
                    // The picked content URI is copied into a local "userPic" file, and the crop
                    // starts from that copy held in the static ImageTools.userPicUri.
                    ImageTools.userPicUri = ImageTools.copyUriToFile(context, data.getData(),"userPic");
                    LogUtils.logInfo("UserInfoActivity image","ImageTools.userPicUri = " + ImageTools.userPicUri);

                    Intent intent = ImageTools.createCropIntent(context, ImageTools.userPicUri);
                    startActivityForResult(intent, 3003);

                }
                break;

            case 3002:
                if (resultCode == RESULT_OK) {
                    LogUtils.logInfo("UserInfoActivity image","ImageTools.userPicUri" + ImageTools.userPicUri);
                    // The camera branch copies nothing. The crop starts from whatever
                    // ImageTools.userPicUri holds at this moment.
                    Intent intent = ImageTools.createCropIntent(context, ImageTools.userPicUri);
                    startActivityForResult(intent, 3003);
                }
                break;
            case 3003:
                LogUtils.logInfo(LogUtils.getCallerInfo(), "--上传头像打印测试--->attrId=44444剪裁-->resultCode="+resultCode);
                if (resultCode == RESULT_OK) {
                    // A crop that is cancelled or fails is only logged, so the avatar stays as it
                    // was.
                    handleCropResult(context, data);
                } else {// 裁剪失败
                    LogUtils.logInfo(LogUtils.getCallerInfo(), "--上传头像打印测试--->attrId=0--剪裁失败---->resultCode="+resultCode);
                }
                break;

            default:
                break;
        }
        // Calls super after handling so BaseActivity still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Takes edited text keyed by fromWhere. Null or non-String payloads are ignored. Each case
     * maps to an attribute index (nickname 24, phone 27, email 26, note 30) sent with the constant
     * 1202.
     */
    @Override
    public <T> void onResult(int fromWhere, int implementMode, T implementParams) {
        if(implementParams==null){
            return;
        }
        if(!(implementParams instanceof String)){
            return;
        }
        String implementStr = (String)implementParams;
        switch (fromWhere) {
            case 1://setting nick name
                updateUserAttr(1202,24,"",implementStr);
                break;
            case 2://setting phone number
                updateUserAttr(1202,27,"",implementStr);
                break;
            case 3://setting email address
                updateUserAttr(1202,26,"",implementStr);
                break;
            case 4://setting note
                updateUserAttr(1202,30,"",implementStr);
                break;
            default:
                break;
        }
    }

    /**
     * Called when the change-password dialog is confirmed. The keyboard is hidden first so the
     * error message or progress dialog is not covered.
     */
    @Override
    public void onEditConfirm(Context context, String password, EditText editText) {
        Context mainContext = getApplicationContext();
        if (editText != null) {
            hideKeyboard(mainContext, editText);
        }
        // An empty password shows an error and stops before any progress or network work.
        if(TextUtils.isEmpty(password)){
            showMessage(mainContext.getString(R.string.dialog_error_message_change_password_empty) + " " + mainContext.getString(R.string.dialog_error_message_input),"");
            return;
        }
        showProgress();
        // When checkNetwork() returns true the request is dropped and the progress dialog is
        // closed.
        if(checkNetwork()){
            dismissProgress();
            return;
        }
        showProgress();
        // onErrorReturn turns any failure into a normal value, so PasswordUpdateObserver receives
        // a value even when the change fails.
        Observable.create(
                new ChangePasswordSubscriber(this, password, mainContext)
        ).onErrorReturn(new UserInfoErrorMapper(this, mainContext))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PasswordUpdateObserver(this, mainContext, password));
    }

    private Dialog createBirthdayDialog(TextView dateView){
        // DatePickerDialog months are zero-based, hence the minus one. Example: {"1990","07","15"}
        // opens on year 1990, month index 6, day 15. Parts that are not exactly three long fall
        // back to the fixed date 2017, 03, 25.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new BirthdayDatePickerListener(this, dateView),
                Integer.parseInt(dateParts!=null && dateParts.length==3 ? dateParts[0] : "2017"),
                Integer.parseInt(dateParts!=null && dateParts.length==3 ? dateParts[1] : "03") - 1,
                Integer.parseInt(dateParts!=null && dateParts.length==3 ? dateParts[2] : "25"));
        return datePickerDialog;
    }
    
    /**
     * Safe to call repeatedly and before the dialog exists; only a non-null dialog is dismissed.
     */
    final void dismissProgress() {
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }
    private void showProgress() {
        // Skips showing while the activity is finishing, so no dialog is attached to a window that
        // is going away.
        if(isFinishing()){
            return;
        }
        if(progressDialog != null){
            progressDialog.show();
        }
    }

    @Override
    public void onArea(Context context, int requestCode) {
        switch (requestCode){
            case -99:
                LogUtils.logInfo(LogUtils.getCallerInfo(), "onCheckPermissions----guanbi---");
                break;
            case 1011:
                //从设置中打开Camera没开启权限
                SoulPermission.getInstance().goApplicationSettings(new AppDetailCallback(this));
                break;
            case 111:
                requestPermissions(requestCode);
                break;
            case 112:
                requestPermissions(requestCode);
                break;
            case 102:
                // 退出确认
                dismissProgress();
                // The session is cleared before the two sign-out chains start. Those chains run at
                // the same time and do not wait for each other.
                StationSession.getInstance().clear();
                logoutResult();
                logout();
                break;
            case 101:
                // 确认使用裁剪后的头像
                showProgress();
                // Sets attrId to 28, then builds the upload name as user ID plus milliseconds, or
                // milliseconds alone when no user was loaded. Example: ID "u7" at 1700000000000
                // gives "u71700000000000".
                attrId = 28;
                long currentTimeMillis = System.currentTimeMillis();
                picName = userBean == null ? String.valueOf(currentTimeMillis) : userBean.getUserID() + currentTimeMillis;
                ImageTools.setUploadListener(new UserInfoUploadCallback(this));
                // Uploads the local "userPic" file under picName. The outcome goes to the
                // UserInfoUploadCallback registered just before, so that registration has to come
                // first.
                ImageTools.uploadImage("userPic", picName);
                break;
            default:
                break;
        }
        
    }

    /**
     * 权限请求
     */
    final void requestPermissions(int requestCode) {

        // Code 111 (gallery) asks only for storage access; any other code, in practice 112, also
        // asks for the camera.
        Permissions pReadExternalStorageWriteExternalStorage =  Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Permissions pCAMERAReadExternalStorageWriteExternalStorage =  Permissions.build(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Permissions cameraRequestPermissions = !(requestCode == 111) ? pCAMERAReadExternalStorageWriteExternalStorage : pReadExternalStorageWriteExternalStorage;
        SoulPermission.getInstance().checkAndRequestPermissions(cameraRequestPermissions,
                new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        switch (requestCode){
                            case 111:
                                // The launch starts only after every requested permission is
                                // granted. 3001 and 3002 are the codes onActivityResult expects.
                                startActivityForResult(ImageTools.createPickImageIntent(), 3001);
                                break;
                            case 112:
                                startActivityForResult(ImageTools.createCaptureIntent("userPic"), 3002);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        // Only the first refused permission is passed on. The request code is kept
                        // so that the follow-up dialog can route back through onArea.
                        showPermissionDenied(refusedPermissions[0],requestCode);
                    }
                });
    }

    /**
     * 拒绝了权限后的提示
     */
    final void showPermissionDenied(Permission permission, int requestCode){
        // Code 1011 gets the settings-oriented text; any other code gets the retry-oriented text.
        // The dialog reuses the code, so confirming it re-enters onArea, which asks again for
        // 111/112 or opens settings for 1011.
        String message = "本次打开相机失败,请去设置页打开权限,或者重试授权权限!";
        String positiveText = "打开设置";
        if(requestCode != 1011 ){
            message = "请打开相机权限,否则无法使用相机!";
            positiveText = "允许";
        }

        String negative = "拒绝";
        String title = "权限管理";
        new DialogServiceImpl().showAlertDialogWithCode(this, requestCode, true, true, positiveText, negative, true, title, message, this);
    }

    /**
     * 修改用户属性，根据attrId区分修改项
     */
    final void updateUserAttr(int fromWhere, int index, String oldMessage, String newMessage){

        // Sends one attribute change: index chooses the field and newMessage is the new value.
        // Progress is shown first and closed early when checkNetwork() returns true.
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--上传头像打印测试--->attrId=" + index);
        showProgress();
        Context context = this.getApplicationContext();
        if(checkNetwork()){
            dismissProgress();
            return;
        }

        // Errors are mapped to a value by UserAttrUpdateErrorMapper. UserAttrUpdateObserver then
        // gets the index and new text, on the main thread, to apply the result.
        Observable.create(new UserAttrUpdateEmitter(this,index,oldMessage,fromWhere,newMessage,context))
                .onErrorReturn(new UserAttrUpdateErrorMapper(this, context))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserAttrUpdateObserver(this, context, index, newMessage));

    }
    /**
     * 处理裁剪结果，弹出确认对话框
     */
    private void handleCropResult(Context context, Intent data) {
        // Uses the presence of result extras as the test for a usable crop. With extras it asks
        // for confirmation under code 101; without them it shows a crop error.
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--上传头像打印测试--->attrId=弹出确定的dialog");
        if (data.getExtras() != null) {
            new DialogServiceImpl().showAlertDialogWithCode(this, 101, true, true, context.getString(R.string.dialog_ok),
                    context.getString(R.string.dialog_cancel), true, "", "", this);

        } else {
            showMessage(context.getString(R.string.dialog_error_message_upload_avatar_crop),"");
        }
    }

    final void showAvatarMenu(){
        Context context = this.getApplicationContext();
        // Bottom sheet with two entries, gallery and camera. UserInfoClickListener handles the
        // selection.
        Dialog dialog = new MoreDialog(this, R.style.more_dialog, 2, new UserInfoClickListener(this), context.getString(R.string.iv_select_from_gallery), context.getString(R.string.iv_select_from_camera));
        dialog.setContentView(R.layout.more_dialog);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.bottom_pop_window);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // Setting y to the screen height, together with full width and wrap-content height, places
        // the sheet at the bottom edge with the bottom_pop_window animation.
        lp.y = this.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }  
    
    private void showSexDialog(){
        Context context = this.getApplicationContext();
        View v = View.inflate(context, R.layout.activity_sex, null);
        final TextView man = (TextView) v.findViewById(R.id.tv_man);
        final TextView woman = (TextView) v.findViewById(R.id.tv_woman);
        TextView exit = (TextView) v.findViewById(R.id.tv_cancel);
        final ImageView ivMan = (ImageView) v.findViewById(R.id.iv_man_check);
        final ImageView ivWoman = (ImageView) v.findViewById(R.id.iv_woman_check);
        // A ticked "1" means man and "0" means woman. An empty flag falls back to ticking man; any
        // other value leaves the layout's default ticks.
        if (!TextUtils.isEmpty(sexFlag)) {
            if ("1".equals(sexFlag)) {
                ivMan.setVisibility(View.VISIBLE);
                ivWoman.setVisibility(View.GONE);
            } else if ("0".equals(sexFlag)) {
                ivMan.setVisibility(View.GONE);
                ivWoman.setVisibility(View.VISIBLE);
            }
        } else {
            ivMan.setVisibility(View.VISIBLE);
            ivWoman.setVisibility(View.GONE);

        }
        AlertDialog alertDialog = new AlertDialog.Builder(this,
                R.style.Translucent_NoTitle_Dialog).create();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // show() runs before setContentView so the inflated view replaces the content the
        // AlertDialog created when shown.
        alertDialog.show();
        alertDialog.setContentView(v);
        alertDialog.setCanceledOnTouchOutside(true);
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.ll_surpportitem);
        // The item list is sized to 85% of the display width, for example 918 px on a 1080 px
        // screen.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (display.getWidth() * 0.85),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Each gender listener receives both tick images and the dialog so it can update the ticks
        // and close the dialog.
        man.setOnClickListener(new GenderSelectClickListener(this, ivMan, ivWoman, alertDialog));
        woman.setOnClickListener(new GenderOtherClickListener(this, ivMan, ivWoman, alertDialog));
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }  
    
    /**
     * 头像上传
     */
    final void uploadAvatar(){
        // Sends the avatar file name (picName plus ".jpg") as attribute 34. picName must already
        // be set by onArea case 101.
        updateUserAttr(1202,34,"用户头像",String.valueOf(picName + ".jpg"));
    }  
    
    /**
     * 提交用户属性
     */
    final void submitUserAttr(int fromWhere) {
        // Submits the attributes for the given source in the background. UserInfoUploadObserver
        // gets the same fromWhere so it can tell callers apart.
        Context context = this.getApplicationContext();
        Observable.create(
                new UserInfoEmitter(this, fromWhere)
        ).onErrorReturn(new UserInfoDefaultErrorMapper(this)).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserInfoUploadObserver(this, context, fromWhere));
    }  

    

    
    private void logoutResult() {
        // The first sign-out chain. Failures are mapped to a value so that LogoutResultSubscriber
        // always receives a result on the main thread.
        showProgress();
        String result = "开始";
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout-- result=" + result);
        Observable.create(new UserInfoLogoutTask(this))
                .onErrorReturn(new UserInfoLogoutErrorMapper(this))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LogoutResultSubscriber(this));
    }
    
    private void logout() {
        // The second sign-out chain. Its emission is delayed 500 ms before UserInfoLogoutCallback
        // receives it on the main thread.
        showProgress();
        String now = DateUtils.getCurrentDateTime();
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout-- time=" + now);
        Observable.create(
                        new UserInfoClearSubscriber(this)
                )
                        .onErrorReturn(new UserInfoClearErrorMapper(this))
                        .delay(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new UserInfoLogoutCallback(this));
    }
    
    /**
     * Returns whether the activity is finishing and closes the progress dialog in that case, so a
     * caller can stop handling a late result with one check.
     */
    final boolean dismissIfFinishing(){
        boolean finishing = isFinishing();
        if(finishing){
            dismissProgress();
        }
        return finishing;
    }

    
    @Override
    public void finish() {
        // Returns code 100 with the user ID under "picName" when avatarChanged is true, otherwise
        // 99. The result is set before super.finish() so the caller receives it.
        Intent intent = new Intent();
        if (avatarChanged) {
            intent.putExtra("picName", userBean.getUserID());
            this.setResult(100, intent);
        } else {
            this.setResult(99);
        }
        super.finish();
    }

    @Override
    public void OnHandleScrollChangeListener(int scrollY) {
        if (headerLayout != null && headerLayout.getHeight() > 0) {
            Rect frame = new Rect();
            Window window = this.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(frame);
            int height = window.findViewById(R.id.rl_headpic).getBottom();
            LogUtils.logError(LogUtils.getCallerInfo(), "------onScrollChanged----->height=" + height + "--->scrollY=" + scrollY);

            if (scrollY < height) {
                // Example: bottom 400 and scrollY 100 give scale 0.25, change 191 for the avatar
                // and header alpha, and change2 63, which is only logged.
                float scale = (float) scrollY * 1.0f / height;
                int change = (int) ((1 - scale) * 255);
                int change2 = (int) (255 * scale);

                if (avatarView != null && avatarView.getDrawable() != null) {
                    avatarView.getDrawable().setAlpha(change);
                }
                if (avatarView != null && avatarView.getBackground() != null) {
                    avatarView.getBackground().setAlpha(change);
                }
                if (headerLayout != null && headerLayout.getBackground() != null) {
                    headerLayout.getBackground().setAlpha(change);
                }

                LogUtils.logError(LogUtils.getCallerInfo(), "------onScrollChanged----->change=" + change + "-->change2=" + change2);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the progress dialog when the activity is destroyed, so it does not outlive the
        // window it was shown in.
        super.onDestroy();
        dismissProgress();
    }
    
}
