/*
 * Parameter-setting screen that stacks nine sections in a single recycler view: a title row, a
 * column-header row and an item section, repeated for control, adjustment and broadcast. Its three
 * TelemetryAdapter sections start empty, report item actions back here, and loadData requests
 * their contents. Tapping an item opens a select or input dialog, and a confirmed select dialog
 * leads to sendCommand with the typed password. Each network call is an RxJava chain built on io
 * threads that delivers on the main thread to a callback class constructed with this activity. A
 * loading dialog and the pull-to-refresh header share one stop path, hideLoading.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.commonwrapper.vlayout.FixedVirtualLayoutManager;
import com.selsatec.evafrontend.entity.MainFragmentBean;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.mainconsole.TelecontrolTelemetryBeanJson;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.OnLoginListener;
import com.selsatec.evafrontend.service.ParamEditCallback;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.service.impl.DialogServiceImpl;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.ui.adapter.MainFragmentAdapter;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.ui.console.adapter.TelecontrolAdapter;
import com.selsatec.evafrontend.ui.console.adapter.TelemetryAdapter;
import com.selsatec.evafrontend.util.CommonUtils;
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

import taiang.libdialog.dialog.LoadProgressDialog;

/**
 * 参数设置
 **/

public class ParamsSettingActivity extends BaseActivity implements View.OnClickListener,
        OnItemActionListener, ParamEditCallback<TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean>, OnLoginListener {

    private SwipeMenuRecyclerView recyclerView = null;
    private LoadProgressDialog loadingDialog = null;

    private PtrFrameLayout refreshLayout = null;
    /**
     * Read from the "ModuleConfigBean" intent extra in initData; it stays null when the extra is
     * missing.
     */
    ModuleConfigBean moduleConfig = null;

    /**
     * The three item sections are created in initData with null item lists, each with this
     * activity as its callback.
     */
    TelemetryAdapter controlAdapter = null;
    TelemetryAdapter settingAdapter;
    TelemetryAdapter broadcastAdapter = null;
    /**
     * onLogin looks up the edited item here by number and type, writes the new setVal and pushes
     * the whole list into settingAdapter.
     */
    List< TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean> beanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_params_setting;
    }
    /**
     * Ends both loading indicators together; a null dialog is skipped, and stopRefresh skips a
     * null refresh layout.
     */
    final void hideLoading(){
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }       //停止刷新
        stopRefresh();
    }
    /**
     * Shows loading first so the early return below can hide it again; when checkNetwork() reports
     * true no request is built.
     */
    final void loadData(){
        showLoading();
        final Context mContext = getApplicationContext();
        if (checkNetwork()) {
            hideLoading();
            return;
        }
        // onErrorReturn turns a failure into an ordinary value, so ParamsSettingTelemetryCallback
        // receives an item instead of onError.
        Observable.create(new TelecontrolRequestEmitter(this,mContext))
                .onErrorReturn(new ParamsSettingErrorMapper(this,mContext))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ParamsSettingTelemetryCallback(this,mContext));

    }
    private void stopRefresh(){
        if (refreshLayout != null){
            refreshLayout.refreshComplete();    //停止刷新
        }
    }
    /**
     * 显示数据加载对话框
     */
    private void showLoading() {
        // Skips a finishing activity, and does nothing before initData has created loadingDialog.
        if (isFinishing()){
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    protected void initData() {
        Context mContext = getApplicationContext();
        moduleConfig = (ModuleConfigBean)getIntent().getSerializableExtra("ModuleConfigBean");

        //设置头部信息
        RelativeLayout title_rg_left = (RelativeLayout)findViewById(R.id.title_rg_left);
        RelativeLayout title_rg_right = (RelativeLayout)findViewById(R.id.title_rg_right);
        //左侧按钮
        title_rg_left.setVisibility(View.VISIBLE);
        title_rg_left.setOnClickListener(this);
        //右侧按钮
        title_rg_right.setVisibility(View.INVISIBLE);
        title_rg_right.setOnClickListener(null);
        //页面标签
        TextView title_rg_title = (TextView) findViewById(R.id.title_rg_title);
        title_rg_title.setText("参数设置");
        title_rg_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title_rg_title.setTextColor(mContext.getResources().getColor(taiang.libdialog.R.color.color_222222));
        //设置数据
        loadingDialog = new LoadProgressDialog(this, 3, false, false);
        showLoading();
        recyclerView = (SwipeMenuRecyclerView)findViewById(R.id.refresh_recycler_view);
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);    //禁止Item变化时的动画效果
        refreshLayout = (PtrFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        // Pull tuning: 2.7 resistance, refresh when pulled to 1.6 times the header height, and 200
        // ms and 500 ms close durations.
        refreshLayout.setResistance(2.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.6f);
        refreshLayout.setDurationToClose(200);
        //刷新成功后停留时间
        refreshLayout.setDurationToCloseHeader(500);
        // With pull-to-refresh false the refresh starts when the finger is released rather than as
        // soon as the threshold is reached.
        refreshLayout.setPullToRefresh(false);
        // be able to keep the header visible
        refreshLayout.setKeepHeaderWhenRefresh(true);
        //设置刷新头部属性
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        // The header stores its "last updated" time under this class and key, so it is kept apart
        // from other screens.
        header.setLastUpdateTimeRelateObject(ParamsSettingActivity.class);
        header.setLastUpdateTimeKey("ParamsSettingActivity");
        //初始化headerView
        header.onUIReset(refreshLayout);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new ParamsSettingRefreshHandler(this));
        final FixedVirtualLayoutManager layoutManager = new FixedVirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // A pool private to this list; the next call keeps up to 8 recycled views of view type 5.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(5, 8);

        //数据1
        LinearLayoutHelper helper1 = new LinearLayoutHelper();
        List<MainFragmentBean> list1 = new ArrayList<>();
        list1.add(new MainFragmentBean(9, "遥控"));
        MainFragmentAdapter adapter1 = new MainFragmentAdapter(mContext, helper1, 1, list1);
        //数据2
        LinearLayoutHelper helper2 = new LinearLayoutHelper();
        List<TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean> list2 = new ArrayList<>();
        TelecontrolTelemetryBeanJson telecontrolTelemetryBeanJson2 = new TelecontrolTelemetryBeanJson();
        // TelecontrolTelemetryBean is an inner class, so an outer TelecontrolTelemetryBeanJson
        // instance is created only to construct it.
        TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean entity2 = telecontrolTelemetryBeanJson2.new TelecontrolTelemetryBean();
        entity2.type = 5;
        entity2.name = mContext.getString(R.string.params_setting_label_2);
        entity2.executeStatus = "执行状态";
        entity2.estimateExecuteTime = "预计执行时间";
        entity2.operations = "操作";
        list2.add(entity2);
        TelecontrolAdapter adapter2 = new TelecontrolAdapter(mContext, helper2, 1, list2);
        //数据3
        LinearLayoutHelper helper3 = new LinearLayoutHelper();
        controlAdapter = new TelemetryAdapter(mContext, helper3, 1, null);
        controlAdapter.setCallback(this);
        //数据4
        LinearLayoutHelper helper4 = new LinearLayoutHelper();
        List<MainFragmentBean> list4 = new ArrayList<>();
        list4.add(new MainFragmentBean(8, "遥调"));
        MainFragmentAdapter adapter4 = new MainFragmentAdapter(mContext, helper4, 1, list4);
        //数据5
        LinearLayoutHelper helper5 = new LinearLayoutHelper();
        List<TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean> list5 = new ArrayList<>();
        TelecontrolTelemetryBeanJson telecontrolTelemetryBeanJson5 = new TelecontrolTelemetryBeanJson();
        TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean entity5 = telecontrolTelemetryBeanJson5.new TelecontrolTelemetryBean();
        entity5.type = 3;
        entity5.name = mContext.getString(R.string.params_setting_label_2);
        entity5.originalValue = "原始值";
        entity5.settingValue = "设置值";
        entity5.executeStatus = "执行状态";
        entity5.estimateExecuteTime = "预计执行时间";
        entity5.operations = "操作";
        list5.add(entity5);
        TelecontrolAdapter adapter5 = new TelecontrolAdapter(mContext, helper5, 1, list5);
        //数据6
        LinearLayoutHelper helper6 = new LinearLayoutHelper();
        settingAdapter = new TelemetryAdapter(mContext, helper6, 1, null);
        settingAdapter.setCallback(this);
        //数据7
        LinearLayoutHelper helper7 = new LinearLayoutHelper();
        List<MainFragmentBean> list7 = new ArrayList<>();
        list7.add(new MainFragmentBean(10, "广播"));
        MainFragmentAdapter adapter7 = new MainFragmentAdapter(mContext, helper7, 1, list7);
        //数据8
        LinearLayoutHelper helper8 = new LinearLayoutHelper();
        List<TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean> list8 = new ArrayList<>();
        TelecontrolTelemetryBeanJson telecontrolTelemetryBeanJson8 = new TelecontrolTelemetryBeanJson();
        TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean entity8 = telecontrolTelemetryBeanJson8.new TelecontrolTelemetryBean();
        entity8.type = 20;
        entity8.name = mContext.getString(R.string.params_setting_label_2);
        entity8.executeStatus = "执行状态";
        entity8.estimateExecuteTime = "预计执行时间";
        entity8.operations = "操作";
        list8.add(entity8);
        TelecontrolAdapter adapter8 = new TelecontrolAdapter(mContext, helper8, 1, list8);
        //数据9
        LinearLayoutHelper helper9 = new LinearLayoutHelper();
        // The broadcast section passes 0 where the other item sections pass 1.
        broadcastAdapter = new TelemetryAdapter(mContext, helper9, 0, null);
        broadcastAdapter.setCallback(this);
        // The order of this list is the order the sections appear on screen, and the
        // DelegateAdapter must use the same layout manager as the recycler view.
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        adapters.add(adapter1);
        adapters.add(adapter2);
        adapters.add(controlAdapter);
        adapters.add(adapter4);
        adapters.add(adapter5);
        adapters.add(settingAdapter);
        adapters.add(adapter7);
        adapters.add(adapter8);
        adapters.add(broadcastAdapter);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        //添加适配器
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
        //加载数据
        loadData();
    }

    /**
     * 处理点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only the left title button is handled; it closes the screen.
        switch (v.getId()){
            case R.id.title_rg_left:
                //退出到上一级
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog that is still showing when the activity is destroyed.
        hideLoading();
    }
    public void showMessageDialog(String title,String message){
        Context context=getApplicationContext();
        // An empty title falls back to tip_info; the single button is labelled with the
        // dialog_cancel text and the second button text is empty.
        title=TextUtils.isEmpty(title)?context.getString(R.string.tip_info):title;
        String on_confirm_text=context.getString(R.string.dialog_cancel);
        String on_cancel_text="";
        new DialogServiceImpl().showScrollDialog(this,true,false,
                true,false,title,on_confirm_text,on_cancel_text,message,false);
    }
    /**
     * 委托指令结果通知
     * @param type
     */
    final void notifyResultDelayed(int type){
        // If checkNetwork() reports true, the command dialog callback, when registered, gets
        // result 0 at once and no request is made.
        ResultCallback callback= ServiceRegistry.getCommandDialogCallback();
        showLoading();
        Context context=getApplicationContext();
        if (checkNetwork()){
            hideLoading();
            if (callback != null) {
                int result_code=0;
                callback.onResult(type,  result_code, null);
            }
            return;
        }
        // The 1500 ms delay comes after onErrorReturn, so fallback values reach
        // ParamsSettingLoader with the same delay as real replies.
        Observable.create(new ParamsSettingRequestSubscriber(this,context))
                .onErrorReturn(new ParamsSettingJsonFallback(this,context))
                .delay(1500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ParamsSettingLoader(this,type,context));
    }
    /**
     * 显示执行对话框
     */
    private void showExecuteDialog(int type,TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean entity){
        Context context=getApplicationContext();
        String run_message=context.getString(R.string.params_setting_tips_excute);
        // Type 5 gets the telecontrol message, 20 the broadcast message, and any other type, such
        // as 3, keeps the generic one; the entity argument is not read.
        if (type==5){
            run_message=context.getString(R.string.telecontrol_excute_message);
        }else if (type==20){
            run_message=context.getString(R.string.broadcast_excute_message);
        }
        new DialogServiceImpl().showProgressDialog(this, run_message,"", new ParamsSettingTimeOverListener(this));
    }
    @Override
    public <T> void onItemAction(int actionType, View actionView, int position, T item) {
        // An item of any other class leaves t null, which the cases below handle.
        TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean t=null;
        if (item!=null){
            if (item instanceof TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean){
                t=(TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean)item;
            }
        }
        // Action types map to select dialogs as 5 to 101 and 20 to 103; type 3 maps to 102 only
        // for a non-null item whose setVal is not 0, and type 1 opens the value input dialog.
        switch (actionType){
            case 5://遥控
                showSelectDialog(this,101,t);
                break;
            case 20://广播
                showSelectDialog(this,103,t);
                break;
            case 3://遥调
                Context context=getApplicationContext();
                if (t==null){
                    String title=context.getString(R.string.error_data_null);
                    String content="";
                    showTipDialog(title,content);
                    return;
                }
                if(t.setVal==0) {
                    showMessageDialog("", "设置值不能为0!");
                    return;
                }
                showSelectDialog(this,102,t);
                break;
            case 1:
                // Without an item the input dialog shows "设置值" and starts at 0; otherwise it shows
                // the item name and current setVal.
                String default_value=t==null?"设置值":t.name;//默认标题
                int default_limit=t==null?0:t.setVal;   //要设置的值
                showInputDialog(actionType,t,default_value,default_limit,"",null);
                break;
            default:break;
        }
    }

    /**
     * 显示输入执行对话
     * @param entity
     */
    private void showInputDialog(int action_type,TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean entity, String title,int default_value ,String content, TextView valueView){
        // This activity is passed as the listener, so confirming the input reaches onLogin with
        // the same action type.
        new DialogServiceImpl().showChangePasswordDialogWithInput(this,action_type,
                true,true,true,false,"","",
                title,String.valueOf(default_value),content,
                entity,valueView,this);
    }
    /**
     * 选择执遥控或遥调或广播
     * @param context
     * @param type 设置类型 101-遥控 102-遥调 103-广播
     */
    private void showSelectDialog(Context context,int type,TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean entity){
        // The confirm button and the title use the same submit_txt string.
        String on_confirm_btn_txt=String.valueOf(context.getString(R.string.submit_txt));
        String title=context.getString(R.string.submit_txt);
        DialogServiceImpl dialogService=new DialogServiceImpl();
        dialogService.showSetServerDialogWithData(this,true,true,
                true,on_confirm_btn_txt,title,"",
                "",type,entity,this);
    }

    /**
     * 命令执行拌确认
     * @param activity 对话将依附的Activity
     * @param password 内容
     * @param title //标题
     * @param edittext 点击的输入框视图
     * @param action_type 设置类型 101-遥控 102-遥调 103-广播
     * @param entity 包装类
     * @param isCancel 为false时取消设置
     */
    @Override
    public void onConfirmWithData(Context activity, String password, String title, EditText edittext, int action_type, TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean entity, boolean isCancel) {
        // Checks run in order: hide the keyboard, reject a null context or entity, stop when
        // isCancel is false, reject an empty password, then send only for types 101 to 103.
        Context context=getApplicationContext();
        if (edittext!=null){
            hideKeyboard(EApplication.getInstance(),edittext);    //隐藏软键盘
        }
        if (activity==null || entity==null){
            showTipDialog(context.getString(R.string.error_data_null),"");
            hideLoading();
            return;
        }
        if (!isCancel){
            hideLoading();
            return;
        }
        if (TextUtils.isEmpty(password)){
            hideLoading();
            showTipDialog(context.getString(R.string.submit_txt),"");
            return;
        }
        switch (action_type) {
            case 101://遥控，控制指令
            case 102://提交拌确认设置值
            case 103://提交拌确认广播
                sendCommand(password,action_type,entity);
                break;
            default:
                hideLoading();
                showTipDialog(context.getString(R.string.error_data_null),"");
                break;
        }
    }
    /**
     * 发送指令
     * @param paw_text 输入的密码
     */
    private void sendCommand(String paw_text,int type,TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean entity){
        // Unlike loadData, this checks CommonUtils.isNetworkConnected directly and shows a network
        // error tip when it is false.
        Context context=getApplicationContext();
        showLoading();
        if (!CommonUtils.isNetworkConnected(context)){
            hideLoading();
            String str=context.getString(R.string.error_network_state);
            showTipDialog(str,"");
            return;
        }
        // The typed password goes to Md5RequestEmitter, while type and entity are passed on to
        // ParamsSettingResultCallback, which receives the outcome.
        Observable.create(new Md5RequestEmitter(this,paw_text,context))
                .onErrorReturn(new ParamsCommandErrorMapper(this,context))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ParamsSettingResultCallback(this,type,entity,context));
    }

    /**
     * 提交任务【包括遥控或遥调或广播】
     * @param type
     */
    final void submitTask(int type,TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean useless_param){
        // Fails with a network tip before any dialog opens; otherwise the execute dialog is shown
        // and any registered callback gets result -99 before the request starts.
        showLoading();
        Context context=getApplicationContext();
        if (!CommonUtils.isNetworkConnected(context)){
            hideLoading();
            showTipDialog(EApplication.getInstance().getString(R.string.error_network_state),"");
            return;
        }
        showExecuteDialog(type,null);    //显示执行对话框
        // The callback may be null and is still passed to ParamsSettingCallback, which receives
        // the outcome.
        ResultCallback callback= ServiceRegistry.getCommandDialogCallback();
        if (callback != null) {
            int result_code=-99;
            callback.onResult(type,  result_code, null);
        }
        Observable.create(new TelecontrolSendSubscriber(this,useless_param,type,context))
                .onErrorReturn(new ParamsSettingFallbackMapper(this,context))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ParamsSettingCallback(this,context,type,callback));

    }
    @Override
    public <T> void onLogin(Context context, int btnId, int action_type, T t, EditText editText, TextView valueView) {
        Context context2=getApplicationContext();
        // A null context or item shows the empty-data tip and leaves the list unchanged.
        if (context==null ||  t==null){
            String title=context2.getString(R.string.error_data_null);
            String content="";
            showTipDialog(title,content);
            return;
        }
        switch (action_type){
            case 1:
                // Only action 1 edits a value; the keyboard is hidden before the input is checked.
                hideKeyboard(context, editText);
                if (!(t instanceof TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean)){
                    String title=context2.getString(R.string.error_data_null);
                    String content="";
                    showTipDialog(title,content);
                    return;
                }
                //校验输入值是否为0,不能为0，否则设置无效
                String new_value=editText.getText().toString();
                // Any input that would be stored as 0, such as "0", "00" or "0.0", is rejected here.
                if (!TextUtils.isEmpty(new_value) && (new_value.equals("0")
                        || (CommonUtils.getInstance(context2).isNumeric(new_value)
                        && (CommonUtils.getInstance(context2).isDecimalString(new_value)
                        ? (int) Float.parseFloat(new_value) : Integer.parseInt(new_value)) == 0))){
                    showMessageDialog("","设置值不能为0");
                    return;
                }
                TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean bean=(TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean)t;
                // Example: input "3.7" is numeric and decimal, so the matching item's setVal
                // becomes (int) 3.7 = 3, whereas "0.5" would truncate to 0 and be rejected above.
                int listCount=beanList==null?0:beanList.size();
                //输入改变
                if (listCount > 0){
                    // Only the first item with the same number and type is changed; input that is
                    // not numeric leaves its setVal as it was.
                    for (TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean item : beanList) {
                        if (item != null && item.number == bean.number && item.type == bean.type) {
                            if (!TextUtils.isEmpty(new_value) && !new_value.equals("0")) {
                                if (CommonUtils.getInstance(context2).isNumeric(new_value)) {
                                    if (CommonUtils.getInstance(context2).isDecimalString(new_value)) {//输入小数
                                        float f = Float.parseFloat(new_value);
                                        item.setVal=(int)f;
                                    }else{
                                        item.setVal=Integer.parseInt(new_value);
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                // The adapter gets the whole list again whenever it is non-empty, even if no item
                // matched.
                if (settingAdapter!=null && listCount > 0){
                    settingAdapter.setItems(beanList);
                }
                break;
            case 0:
                // Action 0 only hides the keyboard.
                hideKeyboard(context, editText);
                break;
            default:break;
        }
    }
}
