/*
 * Base screen for the app's activities. onCreate inflates a shared frame, places the subclass
 * layout from getLayoutId into its root container and registers the activity with EApplication. It
 * also hides the bottom ButtonGroup and divider, styles the status bar and then calls initData.
 * setFragmentActivity shows or hides that bottom bar and, for a MainConsoleActivity, adds three
 * tab fragments hidden and shows the middle one. Pause and resume are reported to StatService only
 * once EApplication is initialized, and onDestroy removes the activity from EApplication.
 */
package com.selsatec.evafrontend.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.entity.GroupProjectStationBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.ui.dashboard.CallTypeFragment;
import com.selsatec.evafrontend.ui.dashboard.MainFragment;
import com.selsatec.evafrontend.ui.dashboard.UserFragment;
import com.selsatec.evafrontend.ui.main.MainConsoleActivity;
import com.selsatec.evafrontend.util.CommonUtils;
import com.selsatec.evafrontend.util.StatusBarHelper;
import com.selsatec.evafrontend.widget.ButtonGroup;

import taiang.libdialog.R;

public abstract class BaseActivity extends TBaseActivity {
    protected View divider;
    private FrameLayout contentLayout;

    private BaseActivity thisActivity;
    private  FragmentManager fragmentManager;

    protected ButtonGroup buttonGroup;
    /**
     * Index 0 is the call type fragment, 1 is main and 2 is user. Only initFragments fills this
     * array, so switchFragment needs it to have run.
     */
    Fragment[]  fragments;
    public FragmentActivity fragmentActivity;

    private boolean showStatusBar = false;
    SelectionListener selectionListener = null;
    PositionListener positionListener = null;
    TabChangeListener  tabChangeListener = null;

    /**
     * Adds all three fragments hidden, then shows index 1 and selects it in the button group. The
     * same Bundle instance goes to all three, so the GroupProjectStationBean put after the first
     * setArguments call still ends up in callTypeFragment's arguments.
     */
    private void initFragments()
    {
        fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();

        bundle.putBoolean("intent_boolean_lazyLoad", true);
        // getStationBean returns null here unless a subclass overrides it.
        bundle.putSerializable("StationBean",getStationBean());
        Fragment callTypeFragment = new CallTypeFragment();
        callTypeFragment.setArguments(bundle);
        addHiddenFragment(callTypeFragment);
        Fragment mainFragment = new MainFragment();
        // 三个页面共用同一个 Bundle
        bundle.putSerializable("GroupProjectStationBean",
                getGroupProjectStationBean());
        mainFragment.setArguments(bundle);
        addHiddenFragment(mainFragment);
        Fragment userFragment = new UserFragment();
        userFragment.setArguments(bundle);
        addHiddenFragment(userFragment);

        fragments = new Fragment[]{callTypeFragment,mainFragment,userFragment};
        buttonGroup.selectPosition(1);
        // Passing -1 as the second index shows fragment 1 without hiding any other.
        switchFragment(1,-1);
        if(buttonGroup != null)
        {
            buttonGroup.setSelectBtnGroupPosListner(groupListener);
        }
    }


    @Override
    public Context getApplicationContext() {
        return EApplication.getInstance();
    }

    /**
     * Returns true when there is no connection, after showing the network hint, and false when
     * connected.
     */
    public boolean checkNetwork()
    {
        boolean connected = CommonUtils.isNetworkConnected(thisActivity);
        if(!connected)
        {
            String message = thisActivity.getString(R.string.network_unavailable);
            showHint(message,"");
            return true;
        }
        return false;
    }

    public void resetLoginState()
    {
        EApplication.getInstance().stopAllServices(false);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPreCreate();
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_base_frame,null,false);
        // super.setContentView installs the shared frame; the subclass layout goes into
        // layout_root through addContentView.
        super.setContentView(contentView);
        thisActivity = this;
        contentLayout = (FrameLayout)findViewById(R.id.layout_root);
        addContentView(LayoutInflater.from(this).inflate(getLayoutId(),null,false));
        EApplication.getInstance().pushActivity(this);
        buttonGroup = (ButtonGroup)findViewById(R.id.group_menu);
        buttonGroup.setSelectBtnGroupPosListner(groupListener);
        buttonGroup.setVisibility(View.GONE);
        divider = findViewById(R.id.view_divider);
        divider.setVisibility(View.GONE);

        setupStatusBar(contentView);
        // initData runs last, so subclasses find their views bound and the window styled.
        initData();
    }

    /**
     * Created at construction, so it is ready when onCreate registers it.
     */
    private ButtonGroup.OnSelectionChangeListener groupListener =
            new HomeButtonGroupListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EApplication.getInstance().popActivity(this);
        // fragmentActivity is removed whenever it is set, although setFragmentActivity adds it to
        // EApplication only when show is true.
        if(fragmentActivity != null)
        {
            EApplication.getInstance().removeActivity(fragmentActivity);
        }
    }

    protected abstract void initData();

    @Override
    protected void onPause() {
        super.onPause();
        // StatService is called only after EApplication reports that it is initialized.
        if(EApplication.isInitialized())
        {
            StatService.onPause(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(EApplication.isInitialized())
        {
            StatService.onResume(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    protected int getStatusBarColor(int type)
    {
        return getThemeColor(type);
    }

    public StationBean getStationBean()
    {
        return null;
    }

    public GroupProjectStationBean getGroupProjectStationBean()
    {
        return null;
    }

    /**
     * On API 21 and later both blocks run: the first sets app_main_color, then the second replaces
     * it with the theme's colorPrimary and colors the navigation bar with colorPrimaryDark. On API
     * 19 and 20 the bars become translucent, and the root view gets extra top and bottom padding
     * equal to the status and navigation bar heights so content is not drawn under them.
     */
    protected void setupStatusBar(View rootView) {

        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_main_color));

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getStatusBarColor(0));
            window.setNavigationBarColor(getStatusBarColor(1));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19
            setTranslucentStatusBar(true,this);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            StatusBarHelper statusBarHelper = new StatusBarHelper(this);
            if (Build.VERSION.SDK_INT >= 19) {
                statusBarHelper.setStatusBarTranslucent(true);
                statusBarHelper.setNavigationBarTranslucent(true);
                getResources().getColor(R.color.status_bar_color);
                statusBarHelper.setStatusBarColor(R.color.status_bar_tint);
                int navigationColor = getResources().getColor(R.color.transparent);
                statusBarHelper.setNavigationBarColor(navigationColor);
                // 为状态栏和导航栏留出内边距
                int statusBarHeight = statusBarHelper.getStatusBarConfig().getStatusBarHeight();
                int navigationBarHeight = statusBarHelper.getNavigationBarHeight();
                rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop() + statusBarHeight,
                        rootView.getPaddingRight(), rootView.getPaddingBottom() + navigationBarHeight);
            }
        }

        // setSystemUiVisibility replaces the whole flag set, so this leaves only the light status
        // bar and layout fullscreen flags.
        setStatusBarTint(this, true);

    }


    /**
     * Type 1 resolves colorPrimaryDark; 0 and any other value resolve colorPrimary. Because
     * references are resolved, data holds the final color value.
     */
    public int getThemeColor(int type)
    {
        TypedValue typedValue = new TypedValue();
        switch (type)
        {
            case 0:
                getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);  //获取主题色
                break;
            case 1:
                getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);  //获取主题色
                break;
            default:
                getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);  //获取主题色
        }
        return  typedValue.data;
    }

    /**
     * Inserts at index 0, so this layout sits beneath any children layout_root already has. It
     * does nothing if the root was not found.
     */
    private void addContentView(View contentView)
    {
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        if(contentLayout != null)
        {
            contentLayout.addView(contentView, 0,lparams);
        }
    }
    /**
     * When enabled, the light status bar flag asks for dark status bar icons that suit a light
     * background.
     */
    protected static void setStatusBarTint(Activity activity, boolean enabled) {
        View decor = activity.getWindow().getDecorView();
        if (enabled) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Sets or clears only the translucent-status bit and keeps the other window flags.
     */
    public static void setTranslucentStatusBar(boolean on,Activity activity) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Whatever the parameter names suggest, fragments[from] is shown and fragments[to] is hidden.
     * A to of -1 hides nothing, and equal indices do nothing. executePendingTransactions applies
     * the commits at once, so visibility is settled on return.
     */
    public void switchFragment(int from, int to){
        if(from == to){
            return;
        }

        if(fragmentManager != null){
            fragmentManager.beginTransaction().show(fragments[from]).commitAllowingStateLoss();
        }
        if(to != -1)
        {
            if(fragmentManager != null){
                fragmentManager.beginTransaction().hide(fragments[to]).commitAllowingStateLoss();
            }
        }
        if(fragmentManager != null) fragmentManager.executePendingTransactions();

    }

    /**
     * Adds and hides in one transaction, so the fragment never appears before switchFragment shows
     * it.
     */
    private void addHiddenFragment(Fragment fragment){
        if(fragmentManager != null){
            fragmentManager.beginTransaction().add(R.id.frag_container,fragment).hide(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Only a visible bar registers the activity with EApplication. A MainConsoleActivity also
     * triggers initFragments, which needs buttonGroup to be bound already.
     */
    public void setFragmentActivity(FragmentActivity activity,boolean show)
    {
        this.fragmentActivity = activity;
        showStatusBar = show;
        if(showStatusBar)
        {
             EApplication.getInstance().addActivity(activity);
             buttonGroup.setVisibility(View.VISIBLE);
             divider.setVisibility(View.VISIBLE);
        }else
        {
            buttonGroup.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        if(activity instanceof MainConsoleActivity)
        {
            initFragments();
        }
    }

    protected abstract int getLayoutId();

    /**
     * Hook that runs right after super.onCreate and before any layout is set; empty by default.
     */
    public void onPreCreate()
    {

    }


    public interface SelectionListener
    {
        void onPageSelected(int pos);
    }

    public interface PositionListener
    {
        void onPositionChanged(int pos);
    }
    public interface TabChangeListener
    {
        void onTabChanged(int pos);
    }
    public void setSelectionListener(SelectionListener listener)
    {
        this.selectionListener = listener;
    }

    public void setPositionListener(PositionListener listener)
    {
        this.positionListener = listener;
    }
}
