/*
 * Runs the user page of the dashboard. onCreateViewLazy inflates the layout, registers for page
 * selection and wires eight setting rows. The first onPageSelected after each view build fills the
 * nickname and avatar from the local user record for the signed-in account. Row taps open note
 * lists, settings, user management, energy analysis or the about screen, and the shutdown row asks
 * for a confirmation that returns through onAction. Profile changes arrive through onResult, and
 * onResumeLazy pushes the current nickname to the hosting activity through UserNameListener.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.db.UserManager;
import com.selsatec.evafrontend.entity.UserBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ActionCallback;
import com.selsatec.evafrontend.service.CommonDialog;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.service.impl.DialogServiceImpl;
import com.selsatec.evafrontend.session.ServerSettings;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.ui.AboutActivity;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.ui.config.NoteActivity;
import com.selsatec.evafrontend.ui.config.UserInfoActivity;
import com.selsatec.evafrontend.ui.main.MainConsoleActivity;
import com.selsatec.evafrontend.ui.main.SystemSettingActivity;
import com.selsatec.evafrontend.util.LogUtils;
import com.selsatec.evafrontend.widget.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import taiang.libdialog.dialog.LoadProgressDialog;

public class UserFragment extends BaseFragment implements BaseActivity.SelectionListener, View.OnClickListener, ResultCallback, ActionCallback {
    /**
     * Built in initViews for each view; null before that, so showProgress and dismissProgress do
     * nothing.
     */
    private LoadProgressDialog progressDialog = null;

    /**
     * Set in onAttach and never cleared; onAttach fails unless the activity implements
     * UserNameListener.
     */
    private UserNameListener listener = null;
    /**
     * True once loadUserInfo has run for the current view; onDestroyViewLazy resets it.
     */
    private boolean loaded = false;
    private CircleImageView avatarView = null;
    /**
     * Written only by loadUserInfo; onResumeLazy and onResult read the record into locals of the
     * same name instead.
     */
    private UserBean userBean = null;
    private TextView nameView = null;
    public UserFragment() {
    }



    private void loadUserInfo() {
        Context context = EApplication.getInstance().getApplicationContext();
        // loaded is set before the lookup, so onPageSelected calls this once per view even if a
        // later step throws.
        loaded = true;
        userBean = UserManager.getInstance(context).findByAccount(UserInfo.getInstance().getUsername());
        LogUtils.logInfo(LogUtils.getCallerInfo(),"--打印用户实体数据--->userBean=" + (userBean==null?"":userBean.toString()));

        nameView = (TextView) findViewById(R.id.textView_user_name);
        // A missing user or an empty nickname shows an empty name.
        nameView.setText((userBean==null || TextUtils.isEmpty(userBean.getPetName()))?"":userBean.getPetName());

        // The URL is the server picture base plus the user's path; with no user record it is the
        // bare base URL.
        String imageUrl = ServerSettings.getHumanPictureUrl() + (userBean!=null?userBean.getUserPath():"");
        LogUtils.logInfo(LogUtils.getCallerInfo(),"--打印用户实体数据--->imageUrl=" + imageUrl);

        MainConsoleActivity activity = (MainConsoleActivity)getActivity();
        activity.displayImage(imageUrl,avatarView,null);
    }


    private void initViews(){
        Context context = EApplication.getInstance().getApplicationContext();

        // The shared title bar's back and center areas are hidden here, and back loses its click
        // listener.
        RelativeLayout layout_back = (RelativeLayout) findViewById(R.id.layout_back);
        RelativeLayout centerLayout = (RelativeLayout) findViewById(R.id.layout_center);
        layout_back.setVisibility(View.INVISIBLE);
        layout_back.setOnClickListener(null);
        centerLayout.setVisibility(View.INVISIBLE);
        TextView textView_title = (TextView) findViewById(R.id.textView_title);
        textView_title.setText(EApplication.getInstance().getResources().getString(R.string.title_activity_user));

        // Depends on the activity, so it is recreated with each view and dismissed in
        // onDestroyViewLazy.
        progressDialog = new LoadProgressDialog(getActivity(), 3, false, false);

        PullToRefreshBase pullToRefreshScrollView = ((PullToRefreshScrollView) findViewById(R.id.scrollView_content));
        pullToRefreshScrollView.getHeaderLayout().setBackgroundColor(context.getResources().getColor(R.color.main_base));
        pullToRefreshScrollView.getFooterLayout().setBackgroundColor(context.getResources().getColor(R.color.main_base));
        // Removing the header and footer children leaves them as plain colored areas.
        pullToRefreshScrollView.getHeaderLayout().removeAllViews();
        pullToRefreshScrollView.getFooterLayout().removeAllViews();
        avatarView = (CircleImageView) findViewById(R.id.imageView_avatar);

        // Every row routes to onClick, which picks the action by view id.
        RelativeLayout setting1 = (RelativeLayout) findViewById(R.id.layout_users);
        setting1.setOnClickListener(this);
        RelativeLayout setting2 = (RelativeLayout) findViewById(R.id.layout_history);
        setting2.setOnClickListener(this);
        RelativeLayout setting3 = (RelativeLayout) findViewById(R.id.layout_shutdown);
        setting3.setOnClickListener(this);
        RelativeLayout setting4 = (RelativeLayout) findViewById(R.id.layout_runlog);
        setting4.setOnClickListener(this);
        RelativeLayout setting5 = (RelativeLayout) findViewById(R.id.layout_fault);
        setting5.setOnClickListener(this);
        RelativeLayout setting6 = (RelativeLayout) findViewById(R.id.layout_alarm);
        setting6.setOnClickListener(this);
        RelativeLayout setting7 = (RelativeLayout) findViewById(R.id.layout_setting);
        setting7.setOnClickListener(this);
        RelativeLayout setting8 = (RelativeLayout) findViewById(R.id.layout_system);
        setting8.setOnClickListener(this);
        // This fragment becomes ServiceRegistry's profile change callback; its results are handled
        // in onResult.
        ServiceRegistry.setProfileChangeCallback(this);
    }



    /**
     * Runs ClearCacheTask on an io thread; failures are mapped by LogoutErrorFallback, and the
     * value reaches LogoutRedirectCallback on the main thread.
     */
    private void syncUserInfo() {
        showProgress();

        Observable.create(new ClearCacheTask(this))
                .onErrorReturn(new LogoutErrorFallback(this))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程回调
                .subscribe(new LogoutRedirectCallback(this));
    }

    /**
     * Same pattern as syncUserInfo, with LogoutTask; onAction starts both back to back, so the two
     * tasks run on separate io subscriptions with no fixed order between their results.
     */
    private void logout(){
        showProgress();
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout" + "-- result=" + "开始");
        LogoutTask logoutTask = new LogoutTask(this);
        Observable.create(logoutTask)
                .onErrorReturn(new LogoutErrorMapper(this))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程回调
                .subscribe(new LogoutRefreshCallback(this));
    }
    private void showProgress() {
        // The dialog is shown only while the activity exists and is not finishing, since it is
        // attached to that activity's window.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
    }

    /**
     * Package-private and final, so other classes in this package can close the dialog.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (UserNameListener) activity;
        } catch (ClassCastException e) {
            // 如果容器活动未实现 OnCallUserNameListener 接口，
            // 抛出 ClassCastException
            throw new ClassCastException(activity.toString()
                    + " must implement OnCallUserNameListener");
        }
    }

    @Override
    public void onClick(View view) {
        Context context = EApplication.getInstance().getApplicationContext();
        switch(view.getId()){
            case R.id.layout_back://返回
                getActivity().finish();
                break;
            case R.id.layout_alarm://告警单
            case R.id.layout_fault://故障单
            {
                Intent Mintent = new Intent();
                // NEW_TASK is required because the intent is started from the application context,
                // not an activity.
                Mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Mintent.setClass(context, NoteActivity.class);
                // Example: the alarm row opens NoteActivity with noteType 1 and the fault row with
                // 7; the run log row below uses 3.
                Mintent.putExtra("noteType",(view.getId() == R.id.layout_alarm)? 1 : 7);
                context.startActivity(Mintent);
            }
            break;
            case R.id.layout_runlog://日志单
            {
                Intent Mintent = new Intent();
                Mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Mintent.setClass(context, NoteActivity.class);
                Mintent.putExtra("noteType", 3);
                context.startActivity(Mintent);
            }
            break;
            case R.id.layout_history://模块能耗分析
                ((MainConsoleActivity) getActivity()).openActivity(com.selsatec.evafrontend.ui.main.ElectricalEnergyAnalysisActivity.class);
                break;
            case R.id.layout_setting://系统设置
            {
                MainConsoleActivity activity = (MainConsoleActivity)getActivity();
                activity.openActivity(SystemSettingActivity.class);
            }
            break;
            case R.id.layout_users://用户管理
            {
                MainConsoleActivity activity = (MainConsoleActivity)getActivity();
                activity.openActivity(UserInfoActivity.class);
            }
            break;
            case R.id.layout_shutdown:
            {
                CommonDialog dialog = new DialogServiceImpl();
                String negativeText = context.getString(R.string.dialog_negative_message);
                // This fragment is passed as the ActionCallback, so a confirmation comes back
                // through onAction.
                dialog.showAlertDialog(getActivity(), true, true, context.getString(R.string.dialog_positive_message),negativeText,true,context.getString(R.string.dialog_title),"", this);
            }
            break;
            case R.id.layout_system://系统信息
            {
                Intent mIntent = new Intent(context, AboutActivity.class);
                // The component is explicit, so the action and data do not choose the target; they
                // travel with the intent for AboutActivity to read.
                mIntent.setAction("android.ontech.schemeurl.check.update.activity");
                mIntent.setData(Uri.parse("ontech://angtai.uri.checkforupdate.activity?action=1"));
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK	| Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            }
            break;
        }
    }



    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        try{
            // Only the layout, selection listener and views are set up here; the user record is
            // loaded later by onPageSelected.
            setContentView(R.layout.layout_user_home);
            // The cast throws if another activity hosts this fragment; the catch below prints it
            // and leaves the view without its listeners.
            BaseActivity activity = (MainConsoleActivity)getActivity();
            if (activity != null) {
                activity.setSelectionListener(this);
            }
            initViews();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroyViewLazy(){
        super.onDestroyViewLazy();
        // Clearing loaded makes the next page selection fill the rebuilt views; dismissing keeps
        // the dialog from outliving its view.
        loaded = false;
        dismissProgress();
    }
    @Override
    protected void onPauseLazy(){
        super.onPauseLazy();
    }

    @Override
    protected void onResumeLazy(){
        super.onResumeLazy();
        try{
            // The record is read again on each resume, so a nickname changed elsewhere is shown on
            // return.
            UserBean userBean = UserManager.getInstance(EApplication.getInstance().getApplicationContext()).findByAccount(UserInfo.getInstance().getUsername());

            if(listener != null){
                // Type 0 carries the nickname, or an empty string when there is no user or
                // nickname.
                listener.updateUserName(0,(userBean==null || TextUtils.isEmpty(userBean.getPetName()))?"":userBean.getPetName());
            }
            if(nameView != null){
                nameView.setText(userBean==null || TextUtils.isEmpty(userBean.getPetName())?"":userBean.getPetName());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onAction(Context context) {
        // listener is set in onAttach, so once attached a confirmation only sends
        // updateUserName(1, null); logout and syncUserInfo run only while listener is null.
        if(listener != null){
            listener.updateUserName(1,null);
        }else{
            logout();
            syncUserInfo();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The position is only logged; any selection loads the user once per view.
        LogUtils.logDebug(LogUtils.getCallerInfo(), "UserFragment--选中的位置-->" + "position=" + position);

        //如果用户尚未加载，加载用户的信息
        if (!loaded) {
            loadUserInfo();
        }
    }

    @Override
    public <T> void onResult(int action, int requestCode, T data) {
        Context context = getApplicationContext();
        // Action 1 with Boolean true reloads the user record and refreshes name and avatar; false,
        // null or other types are ignored.
        if (action ==1) {
            if (data == null){
                return;
            }
            if (data instanceof Boolean) {
                if((Boolean)data){
                    try{
                        UserBean  userBean = UserManager.getInstance(context).findByAccount(UserInfo.getInstance().getUsername());

                        if(userBean != null) {
                            if(nameView != null){
                                nameView.setText(userBean.getPetName());
                            }
                            // Unlike loadUserInfo, the avatar is refreshed only when a user record
                            // exists, using the two-argument displayImage.
                            String imageUrl = String.valueOf(ServerSettings.getHumanPictureUrl() + userBean.getUserPath());
                            MainConsoleActivity activity = (MainConsoleActivity)getActivity();
                            activity.displayImage(imageUrl,avatarView);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }else{
                return;
            }
        } else if (action == 2) {
            if (data == null){
                return;
            }
            // Action 2 carries the new nickname as a String and sets it directly, without a
            // database read.
            if (data instanceof String) {
                String petName = (String)data;
                nameView.setText(petName);
            }else{
                return;
            }
        }
    }



    /**
     * Example: onResumeLazy sends (0, nickname), and a confirmed dialog from the shutdown row
     * sends (1, null).
     */
    public interface UserNameListener {
        void updateUserName(int type,String name);
    }

}
