/*
 * Shows one station's gateways and their modules as a two-level swipeable list with
 * pull-to-refresh, and keeps that list in step with create, update and delete notifications.
 * initData reads the StationBean extra, sets up the header, progress dialog, swipe menu and
 * refresh header, stacks a one-row title adapter above a DeviceListAdapter in a DelegateAdapter,
 * registers this activity for module and gateway change callbacks, then loads the station. Each
 * network step (station load, gateway expansion, gateway and module deletion) builds an Observable
 * from a request object, subscribes on the io scheduler, and is observed on the main thread by a
 * helper that is handed this activity. onResult rebuilds the adapter from the gatewayBeans field
 * by operation code, and onDialogResult turns confirmed delete dialogs into delete requests.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.base.adapter.item.ListItem;
import com.selsatec.evafrontend.commonwrapper.vlayout.FixedVirtualLayoutManager;
import com.selsatec.evafrontend.entity.GatewayBean;
import com.selsatec.evafrontend.entity.MainFragmentBean;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.DialogCallback;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.service.impl.DialogServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.ui.adapter.MainFragmentAdapter;
import com.selsatec.evafrontend.ui.device.adapter.DeviceListAdapter;
import com.selsatec.evafrontend.util.CommonUtils;
import com.selsatec.evafrontend.util.LogUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import taiang.libdialog.R;
import taiang.libdialog.dialog.LoadProgressDialog;

/**
 * Implements three callbacks. OnClickListener serves the header's back area, ResultCallback
 * receives the change notifications registered through ServiceRegistry in initData, and
 * DialogCallback receives the confirm dialogs that confirmDeleteGateway and confirmDeleteModule
 * open with this activity as listener.
 */
public class DeviceListActivity extends BaseActivity implements View.OnClickListener,ResultCallback,DialogCallback{

    private SwipeMenuRecyclerView swipeRecyclerView = null;
    private PtrFrameLayout ptrFrameLayout = null;
    /**
     * Created in initData and null before that, which is why showProgress and dismissProgress both
     * check for null.
     */
    private LoadProgressDialog loadProgressDialog = null;
    /**
     * Gateway list that the create and delete branches of onResult rebuild the adapter from. It
     * starts as an empty list and is package-visible, like adapter. Case 2043 can reassign it, and
     * case 2044 removes entries from it.
     */
    List<GatewayBean> gatewayBeans = new ArrayList<>();
    /**
     * Second section of the delegate adapter, holding gateways and their modules. It is null until
     * initData runs, so most onResult branches check it before use.
     */
    DeviceListAdapter adapter = null;

    /**
     * Both swipe helpers are built during field initialisation with a reference to this activity,
     * so they exist before initData attaches them to the recycler view.
     */
    private SwipeMenuCreator menuCreator = new DeviceSwipeMenuCreator(this);
    private SwipeMenuItemClickListener menuItemClickListener = new DeviceSwipeItemClickListener(this);

    /**
     * Ends both loading indicators at once: the dialog and the pull-to-refresh header. An early
     * exit from a load or delete therefore leaves neither spinning. The method is package-visible
     * and final so helper classes can call it.
     */
    final void dismissProgress(){
        if(this.loadProgressDialog != null){
            this.loadProgressDialog.dismiss();
        }
        stopRefresh();
    }

    /**
     * Returns true after stopping both indicators when the activity is finishing, so a caller can
     * drop a late result. Returns false and changes nothing otherwise.
     */
    final boolean dismissIfFinishing(){
        if (isFinishing()){
            dismissProgress();
            return true;
        }
        return false;
    }

    /**
     * refreshComplete lets the header close after a pull. It is called even when no pull is in
     * progress, because dismissProgress serves both the dialog and the pull.
     */
    private void stopRefresh(){
        if(this.ptrFrameLayout != null){
            this.ptrFrameLayout.refreshComplete();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_list;
    }

    /**
     * Shows the dialog only if initData has created it, so an earlier call does nothing.
     */
    private void showProgress(){
        if(this.loadProgressDialog != null){
            this.loadProgressDialog.show();
        }
    }

    /**
     * Setup order matters here. Views, dialog and callbacks are ready before loadStationDevices
     * runs, because that method shows the dialog and starts a request whose result reaches the
     * adapter.
     */
    @Override
    protected void initData() {

        Context mContext = getApplicationContext();
        Intent intent = getIntent();
        // The station may be missing. The header then shows "" and loadStationDevices reports a
        // parameter error instead of sending a request.
        StationBean stationBean = (StationBean) intent.getSerializableExtra("StationBean");

        RelativeLayout layoutLeft = (RelativeLayout)this.findViewById(R.id.layout_header_left);
        RelativeLayout layoutRight = (RelativeLayout)this.findViewById(R.id.layout_header_right);
        layoutLeft.setVisibility(View.VISIBLE);
        layoutLeft.setOnClickListener(this);
        // The right header area is hidden and its listener cleared, so only the left (back) area
        // reacts to taps.
        layoutRight.setVisibility(View.INVISIBLE);
        layoutRight.setOnClickListener(null);

        final TextView headerText = (TextView)this.findViewById(R.id.txt_header_center);
        headerText.setText(stationBean == null?"":stationBean.getStationName());
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
        headerText.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));

        loadProgressDialog = new LoadProgressDialog(this, 3,false,false);
        showProgress();
        // After these two registrations, module and gateway change notifications arrive in
        // onResult.
        ServiceRegistry.setModuleChangeCallback(this);
        ServiceRegistry.setGatewayChangeCallback(this);

        swipeRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.swipe_menu_recycler_view);
        swipeRecyclerView.setSwipeMenuCreator(menuCreator);// 侧滑菜单创建。
        swipeRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);// 侧滑菜单单击监听。
        ((DefaultItemAnimator)swipeRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        ptrFrameLayout = (PtrFrameLayout)this.findViewById(R.id.device_ptr_frame);
        ptrFrameLayout.setResistance(2.7f);//阻尼系数
        ptrFrameLayout.setRatioOfHeaderHeightToRefresh(1.6f);//被刷新的高度与头部高度的比率
        // A pull that is released too early closes in 200 ms. The header closes in 500 ms after a
        // refresh.
        ptrFrameLayout.setDurationToClose(200);
        ptrFrameLayout.setDurationToCloseHeader(500);
        // False means the refresh starts on release past the threshold, not as soon as the
        // threshold is reached while still pulling.
        ptrFrameLayout.setPullToRefresh(false);
        // Keeps the header visible for the whole refresh, until refreshComplete is called from
        // stopRefresh.
        ptrFrameLayout.setKeepHeaderWhenRefresh(true);

        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        // The last-update time is stored under this class and key, so the header's "last updated"
        // text carries over between openings of this screen.
        header.setLastUpdateTimeRelateObject(DeviceListActivity.class);
        header.setLastUpdateTimeKey("DeviceListActivity");
        // Resets the header to its initial state before it is attached to the frame.
        header.onUIReset(ptrFrameLayout);//reset UI
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
        // The refresh handler gets the same station, so a pull reloads the station this screen was
        // opened for.
        ptrFrameLayout.setPtrHandler(new DeviceListRefreshHandler(this, stationBean));

        FixedVirtualLayoutManager virtualLayoutManager = new FixedVirtualLayoutManager(mContext);
        swipeRecyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        swipeRecyclerView.setRecycledViewPool(viewPool);
        // Lets the shared pool keep up to five spare views of view type 4.
        viewPool.setMaxRecycledViews(4, 5);

        // 顶部标题
        LinearLayoutHelper topTitleLayoutHelper = new LinearLayoutHelper();
        List<MainFragmentBean> topDataList = new ArrayList<>();
        // A single title row. The device rows come from the second adapter.
        topDataList.add(new MainFragmentBean(4, "设备"));
        MainFragmentAdapter topTitleAdapter = new MainFragmentAdapter(mContext,
                topTitleLayoutHelper, 1, topDataList);
        // Rows of the title section are bound by this binder, which is given both the activity and
        // the application context.
        DeviceListItemBinder titleItemBinder = new DeviceListItemBinder(DeviceListActivity.this,mContext);
        topTitleAdapter.setListener(titleItemBinder);

        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        adapter = new DeviceListAdapter(mContext, layoutHelper);
        // Item clicks in the device section go to this listener, which is given the activity.
        DeviceBindItemListener deviceBindListener = new DeviceBindItemListener(this, mContext);
        adapter.setItemListener(deviceBindListener);

        // List order is display order: the title section is laid out above the device section.
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        adapters.add(topTitleAdapter);
        adapters.add(adapter);

        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.setAdapters(adapters);
        swipeRecyclerView.setAdapter(delegateAdapter);

        loadStationDevices(stationBean);
    }

    /**
     * Only the back area is handled. Any other id falls through the switch and does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.layout_header_left://返回
                DeviceListActivity.this.finish();
                break;
        }
    }

    /**
     * Clearing StationSession here drops the station that AddMenuClickListener reads when it
     * creates a gateway. dismissProgress ensures no dialog is left showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
        StationSession.getInstance().clear();
    }

    /**
     * Loads one gateway's modules. The network check comes before the null check, so a null
     * gateway while offline reports the network error, not the parameter error. Both early exits
     * stop the indicators that the first line started.
     */
    void loadGateways(final GatewayBean gatewayBean){
        showProgress();
        final Context mContext = getApplicationContext();
        if(!CommonUtils.isNetworkConnected(mContext)){
            showTip(mContext.getString(R.string.dialog_message_text_network_broken),"");
            dismissProgress();
            return;
        }
        if(gatewayBean == null){
            showTip(mContext.getString(R.string.dialog_message_text_param_error), "");
            dismissProgress();
            return;
        }

        // onErrorReturn turns a failed request into a normal emission, so GatewayExpandObserver
        // gets a value instead of an error. The request runs on the io scheduler and the result is
        // delivered on the main thread, where the observer may touch views.
        Observable.create(new GatewayModuleRequest(
                this, gatewayBean,mContext))
                .onErrorReturn(new DeviceRefreshErrorMapper(this,mContext))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GatewayExpandObserver(this,mContext,gatewayBean));

    }

    /**
     * Handles the two rows of the add popup. It uses the application context, not the activity, to
     * start activities. That is why both intents carry FLAG_ACTIVITY_NEW_TASK, which starting an
     * activity from a non-activity context requires.
     */
    private class AddMenuClickListener implements View.OnClickListener{

        private PopupWindow popupWindow = null;
        Context context = DeviceListActivity.this.getApplicationContext();

        AddMenuClickListener(PopupWindow window){
            this.popupWindow = window;
        }

        @Override
        public void onClick(View v) {

            int id = v.getId();
            switch (id)
            {
                // Opens gateway configuration for a new gateway that only carries the current
                // station id, taken from StationSession, or "" when no station is held.
                case R.id.layout_popmenu_add_link://跳转到网关配置页面

                    GatewayBean gatewayBean = new GatewayBean();
                    StationBean stationBean = StationSession.getInstance().getStation();
                    gatewayBean.setStationId(stationBean != null ? stationBean.getStationID() : "");

                    Intent intentGateway = new Intent();
                    intentGateway.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentGateway.putExtra("GatewayBean", gatewayBean);
                    intentGateway.setClass(context, GatewayConfigureActivity.class);
                    intentGateway.putExtra("createType", 4);
                    context.startActivity(intentGateway);
                    // The popup is dismissed only after the new activity has been started, and
                    // only when it is still showing.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    break;
                // Adding a module needs a target gateway. If the adapter's level-0 items are null
                // or empty, a message asks for a gateway to be created first.
                case R.id.layout_popmenu_add_module://跳转到模块创建

                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    List<ListItem> items = adapter.getItemsByLevel(0, 0);
                    int count = (items != null ? items.size() : 0);
                    if(count == 0){
                        showMessageDialog("","当前没有网关,请先创建网关!");
                        return;
                    }
                    GatewayBean selectGatewayBean = null;
                    // The target is the first gateway in the list with isExpand set, that is, the
                    // one the user has opened. Non-gateway items are skipped. If no gateway is
                    // expanded, a message asks for one to be selected.
                    for(ListItem item : items){
                        if(!(item instanceof GatewayBean)){
                            continue;
                        }
                        GatewayBean mGatewayBean = (GatewayBean)item;
                        if(mGatewayBean.isExpand){
                            selectGatewayBean = mGatewayBean;
                            break;
                        }
                    }

                    if(selectGatewayBean == null){
                        showMessageDialog("","要添加监控终端,请先选中一个网关!");
                        return;
                    }

                    // The new module is tied to the selected gateway before it is sent. The
                    // gateway is also passed separately under "GatewayBean".
                    ModuleConfigBean moduleConfigBean = new ModuleConfigBean();
                    //关联所选网关
                    moduleConfigBean.setmGatewayBean(selectGatewayBean);
                    final Intent intentModule = new Intent();
                    intentModule.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentModule.putExtra("ModuleConfigBean", moduleConfigBean);
                    intentModule.putExtra("GatewayBean", selectGatewayBean);
                    intentModule.putExtra("OperationType", 0);
                    intentModule.setClass(context, ModuleConfigActivity.class);
                    context.startActivity(intentModule);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Builds a focusable popup under the given button. Its two rows each get their own
     * AddMenuClickListener, and both listeners hold the same window so either one can close it.
     */
    void showPopupMenu(LinearLayout btnRight){

        Context mContext = this.getApplicationContext();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.pop_menu_add_link, null);
        PopupWindow popupWindow = new PopupWindow(popView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);

        //设置透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //设置弹出窗口出现的位置
        popupWindow.showAsDropDown(btnRight);

        //设置窗口透明度
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        // Dims the whole activity window to 40% opacity while the popup is open. The dismiss
        // listener set at the end of this method is what runs when the popup closes.
        layoutParams.alpha = 0.40f;
        this.getWindow().setAttributes(layoutParams);
        //设置弹出动画
        popupWindow.setAnimationStyle(R.style.AnimationActivityFade);
        //更新
        popupWindow.update();

        LinearLayout popLayoutGateway = (LinearLayout)popView.findViewById(R.id.layout_popmenu_add_link);
        popLayoutGateway.setOnClickListener(new AddMenuClickListener(popupWindow));
        LinearLayout popLayoutModule = (LinearLayout)popView.findViewById(R.id.layout_popmenu_add_module);
        popLayoutModule.setOnClickListener(new AddMenuClickListener(popupWindow));

        //设置关闭监听
        popupWindow.setOnDismissListener(new DeviceListPopupDismissListener(this));
    }

    /**
     * An empty or null title is replaced by the common dialog title. The message is shown in a
     * scrollable dialog with a single "yes" button label.
     */
    public void showMessageDialog(String title, String message){
        Context context = getApplicationContext();
        DialogServiceImpl dialogService = new DialogServiceImpl();
        dialogService.showScrollDialog(this,true,false,true,false,
                TextUtils.isEmpty(title)?context.getString(R.string.dialog_title_text_common) : title,
                context.getString(R.string.dialog_button_text_yes),
                "",
                message,
                false);
    }

    /**
     * Loads the station's gateway tree, with the same guards as loadGateways. The network check
     * runs first, then the null station check, and each exit stops the indicators it started.
     */
    void loadStationDevices(final StationBean stationBean){

        showProgress();
        final Context mContext = getApplicationContext();
        if(!CommonUtils.isNetworkConnected(mContext)){
            showTip(mContext.getString(R.string.dialog_message_text_network_broken),"");
            dismissProgress();
            return;
        }
        if(stationBean == null){
            showTip(mContext.getString(R.string.dialog_message_text_param_error), "");
            dismissProgress();
            return;
        }

        // Request errors become a value through GatewayTreeErrorMapper, so GatewayTreeObserver
        // receives every outcome on the main thread together with the station.
        Observable.create(new DeviceListRequest(
                this, stationBean,mContext))
                .onErrorReturn(new GatewayTreeErrorMapper(this,mContext))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GatewayTreeObserver(this,mContext,stationBean));

    }

    /**
     * Dispatches change notifications by operation code. The update branches patch matching items
     * in place. The create and delete branches clear the adapter and re-add every gateway from
     * gatewayBeans. Gateways are marked with id 0 and sid set to their device product id; modules
     * get id 1 and sid "gatewayId=address".
     */
    @Override
    public <T> void onResult(int operation,int errorCode,T result) {
        int opResult = operation;
        Context mContext = getApplicationContext();

        switch (opResult){
            // These operation codes are received but need no change to the list.
            case 4:
            case 9:
            case 22:
            case 37:
            case 106:
            case 107:
            case 108:
                break;
            // Module update, only when errorCode is 1. The module is matched against level-1
            // adapter items by its "gatewayId=address" key; for example gateway 12 with address 3
            // gives "12=3". The first match has its fields overwritten in place, and the list is
            // refreshed from gatewayBeans.
            case 1202://更新模块信息
                if(errorCode == 1){
                    LogUtils.logInfo(LogUtils.getCallerInfo(), "--接收到通知--创建模块----");
                    if(result == null){
                        return;
                    }
                    if(!(result instanceof ModuleConfigBean)){
                        return;
                    }
                    ModuleConfigBean moduleBean = (ModuleConfigBean)result;
                    String sid = String.valueOf(moduleBean.getGatewayId() + "=" + moduleBean.getAddress());
                    if(adapter == null){
                        LogUtils.logInfo(LogUtils.getCallerInfo(),"-->the adapter is null---");
                        return;
                    }

                    List<ListItem> listItems = adapter.getItemsByLevel(1, 1);
                    int cCount = (listItems != null ? listItems.size() : 0);
                    if(cCount > 0){
                        for(ListItem listItem : listItems){
                            if(listItem instanceof ModuleConfigBean){
                                ModuleConfigBean moduleBean2 = (ModuleConfigBean)listItem;
                                String sid2 = moduleBean2.getGatewayId() + "=" + moduleBean2.getAddress();
                                LogUtils.logInfo(LogUtils.getCallerInfo(),"-->打印比对的sid="+sid2+"-->sid2="+sid);
                                // Both keys must be non-empty before comparing. After the first
                                // match the loop stops, so at most one module is updated.
                                if(!TextUtils.isEmpty(sid2) && !TextUtils.isEmpty(sid) && sid2.equals(sid)){
                                    moduleBean2.setName(moduleBean.getName());
                                    moduleBean2.setAddress(moduleBean.getAddress());
                                    moduleBean2.setBusi(moduleBean.getBusi());
                                    moduleBean2.setModel(moduleBean.getModel());
                                    moduleBean2.setElectricDeviceType(moduleBean.getElectricDeviceType());
                                    moduleBean2.setCircumscribedDeviceType(moduleBean.getCircumscribedDeviceType());
                                    moduleBean2.setUserSubItem(moduleBean.getUserSubItem());
                                    moduleBean2.setDeviceSubItem(moduleBean.getDeviceSubItem());
                                    moduleBean2.setEnergyItem(moduleBean.getEnergyItem());
                                    moduleBean2.setRatedCurrent(moduleBean.getRatedCurrent());
                                    if(adapter != null){
                                        adapter.refreshItems(gatewayBeans);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            // Gateway update, only when errorCode is 1042 or 1043. The gateway is matched against
            // level-0 items by device product id. Name, network and serial number are each written
            // to both the field and its Init counterpart, then the adapter refreshes with null.
            case 1201://更新网关信息
                if(errorCode == 1042 || errorCode == 1043) {
                    if (result == null) {
                        return;
                    }
                    if (!(result instanceof GatewayBean)) {
                        return;
                    }
                    GatewayBean gatewayBean = (GatewayBean) result;
                    String sid = gatewayBean.getDeviceProductID();
                    // Unlike the other branches, this one reads from adapter without a null check.
                    List<ListItem> listItems = adapter.getItemsByLevel(0, 0);
                    int cCount = (listItems != null ? listItems.size() : 0);
                    if (cCount > 0) {
                        for (ListItem listItem : listItems) {
                            if (listItem == null || !(listItem instanceof GatewayBean)) {
                                continue;
                            }
                            GatewayBean gatewayBean2 = (GatewayBean) listItem;
                            String sid2 = gatewayBean2.getDeviceProductID();
                            LogUtils.logInfo(LogUtils.getCallerInfo(), "-->打印比对的sid=" + sid2 + "-->sid2=" + sid);
                            if (!TextUtils.isEmpty(sid2) && !TextUtils.isEmpty(sid) && sid2.equals(sid)) {
                                gatewayBean2.setDeviceName(gatewayBean.getDeviceName());
                                gatewayBean2.setDeviceNameInit(gatewayBean.getDeviceName());
                                gatewayBean2.setNetwork(gatewayBean.getNetwork());
                                gatewayBean2.setNetworkInit(gatewayBean.getNetwork());
                                gatewayBean2.setDeviceSerialNum(gatewayBean.getDeviceSerialNum());
                                gatewayBean2.setDeviceSerialNumInit(gatewayBean.getDeviceSerialNum());
                                if(adapter != null){
                                    adapter.refreshItems(null);
                                }
                                break;
                            }
                        }
                    }
                }
                break;
            // Gateway created. The new gateway is normalised (collapsed, id 0, sid from product
            // id, unselected) and placed first. With existing gateways [A, B] and a new C, the
            // list becomes [C, A, B], and the adapter gets C, A, B with their modules re-attached.
            case 2043: {//接收到通知--创建网关
                if(adapter == null){
                    LogUtils.logInfo(LogUtils.getCallerInfo(),"-->the adapter is null---");
                    return;
                }
                if(result == null){
                    return;
                }
                if(!(result instanceof GatewayBean)){
                    return;
                }
                GatewayBean gatewayBean = (GatewayBean)result;
                gatewayBean.isExpand = false;
                gatewayBean.id = 0;
                gatewayBean.sid = gatewayBean.getDeviceProductID();
                gatewayBean.setIsSelect(0);

                List<GatewayBean> tempGatewayBeans = gatewayBeans;
                // The adapter is emptied first so that the loop below can re-add every gateway in
                // list order.
                adapter.clear();
                List<ListItem> listItems = adapter.getItems();
                int cCount6 = (listItems != null ? listItems.size() : 0);
                adapter.notifyItemRangeRemoved(0, cCount6);
                int childrenCount = (tempGatewayBeans != null ? tempGatewayBeans.size() : 0);
                if(childrenCount > 0){
                    // tempGatewayBeans is the same list object as gatewayBeans, so this insert
                    // changes the field's list directly. The assignment that follows stores that
                    // same list back.
                    tempGatewayBeans.add(0, gatewayBean);
                    this.gatewayBeans = tempGatewayBeans;

                    int gCount6 = this.gatewayBeans.size();
                    for(GatewayBean mGroup : this.gatewayBeans){
                        if(mGroup == null){
                            continue;
                        }
                        mGroup.isExpand = mGroup.isExpand;
                        mGroup.setIsSelect(mGroup.getIsSelect());
                        mGroup.id = 0;
                        mGroup.sid = mGroup.getDeviceProductID();
                        // Sub items are cleared before the loop re-adds the modules, so they are not doubled.
                        mGroup.clearSubItems();

                        // Each non-null module is rebuilt as a level-1 child: it gets id 1, the
                        // key "gatewayId=address" and a back-reference to its gateway before being
                        // added as a sub item.
                        List<ModuleConfigBean> mGroupChildList =  mGroup.getModuleConfigBeanList();
                        int cCount = (mGroupChildList != null ? mGroupChildList.size() : 0);
                        if(cCount > 0){
                            for(ModuleConfigBean mChild : mGroupChildList){
                                if (mChild == null) {
                                    continue;
                                }
                                mChild.id = 1;
                                mChild.sid = String.valueOf(mChild.getGatewayId() + "=" + mChild.getAddress());
                                LogUtils.logInfo(LogUtils.getCallerInfo(),"-->打印添加子级时的mGroup="+mGroup.uniqueId+"-->mChild="+mChild.uniqueId+"-->mGroup.sid="+mGroup.sid+"-->mChild.sid="+mChild.sid);
                                mChild.setmGatewayBean(mGroup);
                                mGroup.addSubItem(mChild);
                            }
                        }
                        adapter.addItem(mGroup);
                        LogUtils.logInfo(LogUtils.getCallerInfo(),"--网关切换后--for循环外面--刷新的个数--->cCount="+cCount+"-->gCount6="+gCount6);
                    }
                }else{
                    if(tempGatewayBeans == null){
                        tempGatewayBeans = new ArrayList<>();
                    }
                    tempGatewayBeans.add(gatewayBean);
                    gatewayBeans = tempGatewayBeans;
                    adapter.addItem(gatewayBean);
                }
                adapter.refreshItems(gatewayBeans);
                adapter.notifyDataSetChanged();
                break;
            }
            // Module created. Every gateway is re-added unselected, except the one whose product
            // id matches the gateway the new module carries, which is selected. That gateway's
            // children are rebuilt with the new module first: with modules [m1, m2], creating m3
            // gives [m3, m1, m2].
            case 2045: {//接收到通知--创建模块
                LogUtils.logInfo(LogUtils.getCallerInfo(), "--接收到通知--创建模块----");
                if(result == null){
                    return;
                }
                if(!(result instanceof ModuleConfigBean)){
                    return;
                }
                ModuleConfigBean moduleConfigBean = (ModuleConfigBean)result;
                if(adapter == null){
                    LogUtils.logInfo(LogUtils.getCallerInfo(),"-->the adapter is null---");
                    return;
                }

                List<GatewayBean> mGatewayBeans = gatewayBeans;
                adapter.clear();
                List<ListItem> listItems = adapter.getItems();
                int cCount5 = (listItems != null ? listItems.size() : 0);
                adapter.notifyItemRangeRemoved(0, cCount5);
                // This key is only used to check that the module's gateway id and address do not
                // give an empty string. If it is empty, or there are no gateways, the adapter
                // stays empty before refreshItems.
                String moduleSid = moduleConfigBean.getGatewayId() + moduleConfigBean.getAddress();
                int gCount = (mGatewayBeans != null ? mGatewayBeans.size() : 0);
                if(gCount > 0 && !TextUtils.isEmpty(moduleSid)){
                    String gatewaySid = "";
                    GatewayBean gatewayBean = moduleConfigBean.getmGatewayBean();
                    if(gatewayBean != null){
                        gatewaySid = gatewayBean.getDeviceProductID();
                    }
                    for(GatewayBean mGroup2 : mGatewayBeans){
                        if(mGroup2 == null){
                            continue;
                        }
                        mGroup2.id = 0;
                        mGroup2.sid = mGroup2.getDeviceProductID();
                        mGroup2.setIsSelect(0);
                        String sid2 = mGroup2.getDeviceProductID();
                        if(!TextUtils.isEmpty(gatewaySid) && !TextUtils.isEmpty(sid2) && sid2.equals(gatewaySid)){
                            List<ModuleConfigBean> mGroupChildList3 = null;
                            // The child list is taken from the gateway object the new module
                            // carries, not from mGroup2, and is then set on mGroup2.
                            if(gatewayBean != null){
                                mGroupChildList3 = gatewayBean.getModuleConfigBeanList();
                            }
                            mGroup2.setIsSelect(1);
                            int cCount3 = (mGroupChildList3 != null ? mGroupChildList3.size() : 0);
                            if(cCount3 > 0){
                                mGroup2.clearSubItems();
                                mGroupChildList3.add(0, moduleConfigBean);
                                mGroup2.setModuleConfigBeanList(mGroupChildList3);
                                for(ModuleConfigBean mChild2 : mGroupChildList3){
                                    if (mChild2 == null) {
                                        continue;
                                    }
                                    mChild2.id = 1;
                                    mChild2.sid = String.valueOf(mChild2.getGatewayId() + "=" + mChild2.getAddress());
                                    String sid3 = mChild2.getGatewayId() + mChild2.getAddress();
                                    LogUtils.logInfo(LogUtils.getCallerInfo(),"-->打印添加子级时的mGroup="+ mGroup2.uniqueId+"-->mChild="+mChild2.uniqueId+"-->mGroup.sid="+ mGroup2.sid+"-->mChild.sid="+mChild2.sid);
                                    mChild2.setmGatewayBean(mGroup2);
                                    mGroup2.addSubItem(mChild2);
                                }
                            }else{

                                if(mGroupChildList3 ==  null){
                                    mGroupChildList3 = new ArrayList<>();
                                }
                                mGroupChildList3.add(moduleConfigBean);
                                mGroup2.setModuleConfigBeanList(mGroupChildList3);
                                moduleConfigBean.id = 1;
                                moduleConfigBean.sid = String.valueOf(moduleConfigBean.getGatewayId() + "=" + moduleConfigBean.getAddress());
                                moduleConfigBean.setmGatewayBean(mGroup2);
                                mGroup2.addSubItem(moduleConfigBean);
                            }
                            LogUtils.logInfo(LogUtils.getCallerInfo(),"--网关切换后--for循环外面--刷新的个数--->cCount3="+cCount3+"-->mCountGroup="+ gCount);
                        }
                        adapter.addItem(mGroup2);
                    }
                }
                adapter.refreshItems(mGatewayBeans);
                break;
            }
            // Module deleted. Every gateway is re-added collapsed and unselected. The one matching
            // the module's gateway is expanded and selected, and its sub items are rebuilt from
            // the module list the deleted module's gateway carries. Any child whose gatewayId +
            // address expression equals the deleted module's is skipped.
            case 2046: {//接收到通知--删除模块
                LogUtils.logInfo(LogUtils.getCallerInfo(), "--接收到通知--删除模块----");
                if(result == null){
                    return;
                }
                if(!(result instanceof ModuleConfigBean)){
                    return;
                }
                ModuleConfigBean moduleConfigBean = (ModuleConfigBean)result;
                if(adapter == null){
                    LogUtils.logInfo(LogUtils.getCallerInfo(),"-->the adapter is null---");
                    return;
                }

                List<GatewayBean> mGatewayBeans = gatewayBeans;
                adapter.clear();
                List<ListItem> listItems = adapter.getItems();
                int cCount5 = (listItems != null ? listItems.size() : 0);
                adapter.notifyItemRangeRemoved(0, cCount5);
                String moduleSid = moduleConfigBean.getGatewayId() + moduleConfigBean.getAddress();
                int gCount = (mGatewayBeans != null ? mGatewayBeans.size() : 0);
                if(gCount > 0 && !TextUtils.isEmpty(moduleSid)){
                    String gatewaySid = "";
                    GatewayBean gatewayBean = moduleConfigBean.getmGatewayBean();
                    if(gatewayBean != null){
                        gatewaySid = gatewayBean.getDeviceProductID();
                    }
                    for(GatewayBean mGroup2 : mGatewayBeans){
                        if(mGroup2 == null){
                            continue;
                        }
                        mGroup2.isExpand = false;
                        mGroup2.id = 0;
                        mGroup2.sid = mGroup2.getDeviceProductID();
                        mGroup2.setIsSelect(0);
                        String sid2 = mGroup2.getDeviceProductID();
                        if(!TextUtils.isEmpty(gatewaySid) && !TextUtils.isEmpty(sid2) && sid2.equals(gatewaySid)){
                            List<ModuleConfigBean> mGroupChildList3 = null;
                            if(gatewayBean != null){
                                mGroupChildList3 = gatewayBean.getModuleConfigBeanList();
                            }
                            mGroup2.isExpand = true;
                            mGroup2.setIsSelect(1);
                            int cCount3 = (mGroupChildList3 != null ? mGroupChildList3.size() : 0);
                            // When that list is null or empty, the gateway's existing sub items
                            // are not cleared or rebuilt.
                            if(cCount3 > 0){
                                mGroup2.clearSubItems();
                                mGroup2.setModuleConfigBeanList(mGroupChildList3);
                                for (ModuleConfigBean mChild2 : mGroupChildList3) {
                                    if (mChild2 == null) {
                                        continue;
                                    }
                                    mChild2.id = 1;
                                    mChild2.sid = String.valueOf(mChild2.getGatewayId() + "=" + mChild2.getAddress());
                                    String sid3 = mChild2.getGatewayId() + mChild2.getAddress();
                                    LogUtils.logInfo(LogUtils.getCallerInfo(), "-->打印添加子级时的mGroup=" + mGroup2.uniqueId + "-->mChild=" + mChild2.uniqueId + "-->mGroup.sid=" + mGroup2.sid + "-->mChild.sid=" + mChild2.sid);
                                    // The deleted module is left out of the sub items only. The
                                    // list passed to setModuleConfigBeanList above is the one the
                                    // module's gateway carries.
                                    if(!TextUtils.isEmpty(sid3) && !sid3.equals(moduleSid)){
                                        mChild2.setmGatewayBean(mGroup2);
                                        mGroup2.addSubItem(mChild2);
                                    }
                                }
                            }
                            LogUtils.logInfo(LogUtils.getCallerInfo(),"--网关切换后--for循环外面--刷新的个数--->cCount3="+cCount3+"-->gCount="+ gCount);
                        }
                        adapter.addItem(mGroup2);
                    }
                }
                adapter.refreshItems(mGatewayBeans);
                break;
            }
            // Gateway deleted. The gateway is found among the adapter items by product id, its sub
            // items are cleared, and it is removed from the adapter and from the returned item
            // list. It is then removed from gatewayBeans, and the adapter is rebuilt from that
            // list.
            case 2044: {//接收到通知--删除网关
                if(result == null){
                    return;
                }
                if(!(result instanceof GatewayBean)){
                    return;
                }
                GatewayBean gatewayBean = (GatewayBean)result;
                if(adapter == null){
                    LogUtils.logInfo(LogUtils.getCallerInfo(),"-->the adapter is null---");
                    return;
                }
                String sid = gatewayBean.getDeviceProductID();
                List<ListItem> listItems = adapter.getItems();
                int cCount = (listItems != null ? listItems.size() : 0);
                if(cCount > 0){

                    // Each removal is followed by break, so iteration never continues over a list
                    // that has just been changed.
                    for(ListItem listItem : listItems){
                        if(listItem == null || !(listItem instanceof GatewayBean)){
                            continue;
                        }
                        GatewayBean gatewayBean2 = (GatewayBean)listItem;
                        String sid2 = gatewayBean2.getDeviceProductID();
                        LogUtils.logInfo(LogUtils.getCallerInfo(),"-->打印比对的sid="+sid2+"-->sid7="+sid);
                        if(!TextUtils.isEmpty(sid2) && !TextUtils.isEmpty(sid) && sid2.equals(sid)){
                            listItem.clearSubItems();

                            if(adapter != null){
                                adapter.removeItem(listItem);
                                adapter.rebuildAll(null);
                            }
                            listItems.remove(listItem);
                            if(adapter != null){
                                adapter.rebuildAll(null);
                            }
                            break;
                        }
                    }
                }

                // The same gateway is removed from gatewayBeans so that the final rebuild does not
                // bring it back.
                int childrenCount = (gatewayBeans != null ? gatewayBeans.size() : 0);
                if(childrenCount > 0){
                    for(GatewayBean gatewayBean2 : gatewayBeans){
                        if(gatewayBean2 == null){
                            continue;
                        }
                        String sid2 = gatewayBean2.getDeviceProductID();
                        if(!TextUtils.isEmpty(sid2) && !TextUtils.isEmpty(sid) && sid2.equals(sid)){
                            gatewayBeans.remove(gatewayBean2);//删除GatewayBean
                            break;
                        }
                    }
                }
                if(adapter != null){
                    adapter.rebuildAll(gatewayBeans);
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Asks before deleting a gateway. The dialog carries request code 2044 and the bean, which
     * onDialogResult receives to start deleteGateway. A null bean shows a parameter error and
     * opens no dialog.
     */
    void confirmDeleteGateway(Context mContext,GatewayBean gatewayBean){

        if(gatewayBean == null){
            showTip(mContext.getString(R.string.dialog_message_text_param_error), "");
            return;
        }

        String deleteWrap = "";
        deleteWrap = "是否要删除网关'"+((gatewayBean != null)?gatewayBean.getDeviceName():"")+"'?";

        DialogServiceImpl dialogService = new DialogServiceImpl();


        dialogService.showAlertDialogWithData(this,
                2044,
                true,true,mContext.getString(R.string.dialog_button_text_yes),
                "",
                true,mContext.getString(R.string.dialog_title_text_common),
                deleteWrap,gatewayBean,this);
    }

    /**
     * Same as confirmDeleteGateway, but for a module: code 2046 routes the confirmed bean to
     * deleteModule.
     */
    void confirmDeleteModule(Context mContext,ModuleConfigBean moduleConfigBean){

        if(moduleConfigBean == null){
            showTip(mContext.getString(R.string.dialog_message_text_param_error), "");
            return;
        }
        String deleteWrap = "";
        deleteWrap = "是否要删除模块'"+((moduleConfigBean != null)?moduleConfigBean.getName():"")+"'?";

        DialogServiceImpl dialogService = new DialogServiceImpl();

        dialogService.showAlertDialogWithData(this,
                2046,
                true,true,mContext.getString(R.string.dialog_button_text_yes),
                "",true,mContext.getString(R.string.dialog_title_text_common),
                deleteWrap,moduleConfigBean,this);
    }

    /**
     * Sends the gateway delete request. The network check uses the context from EApplication, and
     * failures are mapped to a value, so DeviceDeleteCallback receives every outcome on the main
     * thread together with the gateway.
     */
    private void deleteGateway(GatewayBean gatewayBean){
        showProgress();
        final Context mContext = getApplicationContext();
        if(!CommonUtils.isNetworkConnected(EApplication.getInstance().getApplicationContext())){
            showTip(EApplication.getInstance().getString(R.string.dialog_message_text_network_broken),"");
            dismissProgress();
            return;
        }
        GatewayJsonRequest request = new GatewayJsonRequest(this, gatewayBean,mContext);
        Observable.create(request)
                .onErrorReturn(new DeviceListErrorMapper(this,mContext))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeviceDeleteCallback(this,mContext,gatewayBean));
    }

    /**
     * Reached when a confirm dialog closes with a result. A null result, or one of the wrong type
     * for its code, shows a parameter error and sends nothing. Codes other than 2044 and 2046 are
     * ignored.
     */
    @Override
    public void onDialogResult(Context context, int dialogRequestCode, Object result) {

        Context mContext = this.getApplicationContext();
        switch (dialogRequestCode){
            case 2044://删除网关
                if(result == null){
                    showTip(mContext.getString(R.string.dialog_message_text_param_error), "");
                    return;
                }
                if(!(result instanceof GatewayBean)){
                    showTip(mContext.getString(R.string.dialog_message_text_param_error), "");
                    return;
                }
                GatewayBean gatewayBean = (GatewayBean)result;
                deleteGateway(gatewayBean);
                break;
            case 2046://删除模块
                if(result == null){
                    showTip(mContext.getString(R.string.dialog_message_text_param_error), "");
                    return;
                }
                if(!(result instanceof ModuleConfigBean)){
                    showTip(mContext.getString(R.string.dialog_message_text_param_error), "");
                    return;
                }
                ModuleConfigBean moduleConfigBean = (ModuleConfigBean)result;
                deleteModule(moduleConfigBean);
                break;
        }
    }

    /**
     * Sends the module delete request. When checkNetwork() returns true, the network-broken tip is
     * shown and the indicators are stopped without a request. Otherwise, errors are mapped by
     * ModuleDeleteErrorMapper and the result reaches DeviceListLoadCallback on the main thread.
     */
    private void deleteModule(ModuleConfigBean moduleConfigBean) {
        showProgress();
        final Context mContext = getApplicationContext();
        if(checkNetwork()){
            showTip(mContext.getString(R.string.dialog_message_text_network_broken),"");
            dismissProgress();
            return;
        }
        Observable.create(new DeviceConfigRequestEmitter(
                this, moduleConfigBean,mContext))
                .onErrorReturn(new ModuleDeleteErrorMapper(this,mContext))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeviceListLoadCallback( this,mContext,moduleConfigBean));
    }
}
