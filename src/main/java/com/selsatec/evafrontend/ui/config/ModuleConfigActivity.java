package com.selsatec.evafrontend.ui.config;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsatec.evafrontend.commonwrapper.layoutmanager.RVAvoidBugLinearLayoutManager;
import com.selsatec.evafrontend.db.SubentryNameManager;
import com.selsatec.evafrontend.entity.GatewayBean;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.ProductModelJson;
import com.selsatec.evafrontend.entity.SubentryNameBean;
import com.selsatec.evafrontend.entity.stationconfig.ConfigItemBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.report.DeviceConfigBuilder;
import com.selsatec.evafrontend.service.CommonDialog;
import com.selsatec.evafrontend.service.DialogCallback;
import com.selsatec.evafrontend.service.OnLoginListener;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.service.impl.DialogServiceImpl;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.ui.adapter.ConfigItemAdapter;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.util.AppUtils;
import com.selsatec.evafrontend.util.CommonUtils;
import com.handmark.pulltorefresh.library.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import taiang.libdialog.dialog.LoadProgressDialog;
import taiang.libdialog.dialog.MoreDialog;
import taiang.libdialog.popupwindow.ListPopupWindow;
import taiang.libdialog.popupwindow.PopupBean;

/**
 * 模块配置主界面
 */
public class ModuleConfigActivity extends BaseActivity
        implements View.OnClickListener,
        OnItemActionListener,
        ListPopupWindow.PopuWindowItemClickCallBack,
        OnLoginListener,
        ResultCallback,
        DialogCallback {

    /**
     * Vertical list that shows configItems through adapter; set up once in initData.
     */
    private SwipeMenuRecyclerView recyclerView = null;
    
    /**
     * Shared progress dialog for every request. It stays null until initData creates it, so
     * showLoadingDialog and dismissLoadingDialog both check for null first.
     */
    private LoadProgressDialog loadingDialog = null;

    /**
     * Bean being created or edited, taken from the "ModuleConfigBean" intent extra. It can be null
     * when the extra is missing, which is why most writes to it check for null first. Create-mode
     * edits change it in place, and saveModule and the delete confirmation send this same object.
     */
    ModuleConfigBean moduleConfig = null;
    
    /**
     * Gateway passed in the "GatewayBean" intent extra; it may be null.
     */
    GatewayBean gateway = null;
    
    /**
     * Pull-to-refresh container. stopRefreshDelayed posts its completion task, and it is null
     * until initData looks it up.
     */
    PtrFrameLayout ptrFrame = null;

    /**
     * Adapter over configItems. When configItems is replaced by a copy, the copy is handed to the
     * adapter in the same step so both refer to one list.
     */
    ConfigItemAdapter adapter = null;

    /**
     * Rows of the form. Each row is identified by getNumber(): for example 1 is the name, 4 the
     * connected device, 5 and 6 the subentries, 11 the energy item, and 21, 22 and 23 the
     * manufacturer, model and direction. initData replaces this empty list with the builder's
     * result.
     */
    List<ConfigItemBean> configItems = new ArrayList<>();
    
    /**
     * 0 means create mode (edits stay local until saved); any other value means edit mode (edits
     * are sent as control commands). Read from the "OperationType" extra, which defaults to 0.
     */
    int operationType = 0;
    
    /**
     * Manufacturer list whose data field feeds the popup when showFactoryOrModelPopup gets type 0.
     * It is not assigned within this class.
     */
    ProductModelJson manufacturerJson = null;
    
    /**
     * Model list whose data field feeds the popup when showFactoryOrModelPopup gets any type other
     * than 0. It is not assigned within this class.
     */
    ProductModelJson modelJson = null;

    /**
     * 请求动画消失
     */
    final void dismissLoadingDialog() {
        // The dialog exists only after initData, so this also covers calls that come before it,
        // such as an early onDestroy.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        // Every path that hides the loading dialog also schedules the end of the refresh
        // animation, so a header kept open by setKeepHeaderWhenRefresh(true) is closed as well.
        stopRefreshDelayed();
    }

    /**
     * 界面正在关闭时关闭加载框
     *
     * @return 是否正在关闭
     */
    final boolean abortIfFinishing() {
        // Returns true and tidies up the dialogs when the activity is closing, so a caller can
        // skip further UI work on a screen that is going away.
        if (isFinishing()) {
            dismissLoadingDialog();
            return true;
        }
        return false;
    }

    final void reloadConfigItems() {
        // Loads subentry names with type -1 and no tag or row, unlike the calls from
        // showItemPopup, so the result has no popup target. initData uses this for the first load.
        loadSubentryNames(-1, null, null);
    }
    
    /**
     * 发送延时信息
     */
    private void stopRefreshDelayed() {
        // ptrFrame is null before initData; after that, the completion task runs 1500 ms later on
        // the view's handler, which leaves the header visible briefly after fast responses.
        if (ptrFrame != null) {
            ptrFrame.postDelayed(new RefreshCompleteTask(this), 1500);
        }
    }

    /**
     * 显示进度条
     */
    private void showLoadingDialog() {
        // Showing a dialog on a finishing activity can fail because its window is going away, so a
        // closing screen skips it.
        if (isFinishing()) {
            return;
        }
        
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }
    
    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View view) {
        // The application context is used only to read string resources and to build helpers, not
        // to show windows.
        final Context context = getApplicationContext();
        int id = view.getId();
        // Back finishes the screen, the right title opens the unregister sheet, delete asks for
        // confirmation, and save validates and then submits.
        switch (id) {
            case R.id.title_left_tv: {
                finish();
                break;
            }
            case R.id.title_right_tv: {
                showUnregisterDialog(context);
                break;
            }
            case R.id.bottom_delete_tv: {
                // Without a bean there is nothing to delete, so a parameter error is shown
                // instead.
                if (moduleConfig == null) {
                    showMessageDialog("", context.getString(R.string.param_error));
                } else {
                    CommonDialog dialogService = new DialogServiceImpl();
                    String content = "确定要进行删除设备 [ " + moduleConfig.getName() + " ] ?";
                    String deleteStr = context.getString(R.string.delete);
                    String title = context.getString(R.string.prompt_info);
                    // Request code 102, with the bean as payload, ties this confirmation to
                    // onDialogResult, which starts deleteModule only for 102.
                    dialogService.showAlertDialogWithData(this, 102, true, true,
                            title, "", true, deleteStr, content, moduleConfig, this);
                }
                break;
            }
            case R.id.bottom_save_tv: {
                if (moduleConfig == null) {
                    showMessageDialog("", context.getString(R.string.param_error));
                } else {
                    if (moduleConfig != null) {
                        int deviceType = moduleConfig.getElectricDeviceType();
                    }
                    // Validation is keyed on the text of each row's left label, not on its number.
                    // The first rule that fails shows a message and returns, so nothing is saved.
                    // For example, an address of 0 stops at the address check, even if the name is
                    // also empty but its row comes later.
                    for (ConfigItemBean configItem : configItems) {
                        if (configItem == null) {
                            continue;
                        }
                        String name = configItem.getNameLeft();
                        if (!TextUtils.isEmpty(name) && name.contains("名称")) {
                            if (TextUtils.isEmpty(moduleConfig.getName())) {
                                showMessageDialog("", "名称不能为空!");
                                return;
                            }
                        }

                        if (!TextUtils.isEmpty(name) && name.contains("通信地址")) {
                            // The address must be at least 1; onResult sets it to 1 when the typed
                            // text is not numeric.
                            if (moduleConfig.getAddress() < 1) {
                                showMessageDialog("", "通信地址不能为0或空值!");
                                return;
                            }
                        }

                        if (!TextUtils.isEmpty(name) && name.contains("额定电流")) {
                            // A rated current of 0 or below fails. That includes the 0.0 that
                            // parseFloatValue returns for empty or invalid input.
                            boolean ratedCurrent = moduleConfig.getRatedCurrent() > 0;
                            if (!ratedCurrent) {
                                showMessageDialog("", "额定电流不能为0或空值!");
                                return;
                            }
                        }
                    }
                    // Only reached when every row passed; the whole bean is sent in one request.
                    saveModule(moduleConfig);
                }
                break;
            }
        }
    }
    
    

    /**
     * 退出时关闭弹窗
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the loading dialog from outliving its window once the activity is
        // destroyed.
        dismissLoadingDialog();
        // Clears the process-wide SubentryNameManager cache, so the next screen that reads it has
        // to reload.
        SubentryNameManager.getInstance(getApplicationContext()).clearAll();
    }
    
    

    /**
     * 弹窗item被选择
     *
     * @param positionItem positionItem
     * @param tag          tag
     * @param position     position
     * @param data         data
     */
    @Override
    public <T> void popuWindowItemCallBack(PopupBean positionItem, TextView tag, int position, T data) {
        final Context context = getApplicationContext();
        // The popup must return both the chosen entry and the row it was opened for; otherwise
        // only a parameter error is shown.
        if (data != null && positionItem != null) {
            String itemId = positionItem.getStrId();
            if (!(data instanceof ConfigItemBean)) {
                showMessageDialog("", context.getString(R.string.param_error));
            } else {
                ConfigItemBean configItem = (ConfigItemBean) data;
                String uName = positionItem.getuName();
                // These two strings become the event argument in edit mode: the chosen position
                // for fixed lists, or the chosen name for manufacturer and model.
                String uNameStr = "" + uName;
                String positionStr = "" + position;
                
                int itemNumber = configItem.getNumber();
                // Create mode: the choice is written into the row text and the bean, and the list
                // is refreshed. Nothing is sent.
                if (operationType == 0) {//创建设备模式
                    switch (itemNumber) {
                        // Connected device. An empty label stores "0"; otherwise the label is
                        // turned into a type code by parseTypeCode, and that code is shown in the
                        // row and saved as the circumscribed device type.
                        case 4: {
                            if (TextUtils.isEmpty(uName)) {
                                configItem.setNameRight("0");
                            } else {
                                int typeCode = AppUtils.getInstance(context).parseTypeCode(uName);
                                configItem.setNameRight(String.valueOf(typeCode));
                                if (moduleConfig != null) {
                                    moduleConfig.setCircumscribedDeviceType(typeCode);
                                }
                                int size = configItems == null ? 0 : configItems.size();
                                // When the code is 2 or the label contains the "yes" string, rows
                                // 5 and 6 get image flag -1. Row 11 gets 0 only for electric
                                // device types 46 and 47, and -1 for any other type. Any other
                                // choice resets rows 5, 6 and 11 to 0.
                                if (typeCode == 2 || uName.contains(context.getString(R.string.yes))) {
                                    //修改状态
                                    if (size > 0) {
                                        for (ConfigItemBean config : configItems) {
                                            if (config == null) {
                                                continue;
                                            }
                                            int number = config.getNumber();
                                            switch (number) {
                                                case 5:
                                                case 6: {
                                                    config.setImageVisiableFlag(-1);
                                                    break;
                                                }
                                                case 11: {
                                                    int deviceType = moduleConfig == null ? 0 : moduleConfig.getElectricDeviceType();
                    
                                                    switch (deviceType) {
                                                        case 46:
                                                        case 47: {
                                                            config.setImageVisiableFlag(0);
                                                            break;
                                                        }
                                                        default: {
                                                            config.setImageVisiableFlag(-1);
                                                            break;
                                                        }
                                                    }
                    
                                                    break;
                                                }
                                            }
                                        }
    
                                    }
                                } else {
                                    // 修改状态
                                    if (size > 0) {
                                        for (ConfigItemBean config : configItems) {
                                            if (config == null) {
                                                continue;
                                            }
                                            int number = config.getNumber();
                                            switch (number) {
                                                case 5:
                                                case 6:
                                                case 11: {
                                                    config.setImageVisiableFlag(0);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }

                                // This refresh applies only to the changed flags; the shared
                                // refresh at the end of the create branch runs again afterwards.
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        }
                        // User subentry: the label is looked up with type 3 to get its id, which
                        // becomes both the row value and the bean's user subitem.
                        case 5: {
                            if (TextUtils.isEmpty(uName)) {
                                configItem.setNameRight("0");
                            } else {
                                int subentryId_ = DeviceConfigBuilder.getSubentryIdByName(context, 3, uName);
                                configItem.setNameRight(String.valueOf(subentryId_));
                                if (moduleConfig != null) {
                                    moduleConfig.setUserSubItem(subentryId_);
                                }
                            }
                            break;
                        }
                        // Device subentry: the same lookup with type 1, stored as the device
                        // subitem.
                        case 6: {
                            if (TextUtils.isEmpty(uName)) {
                                configItem.setNameRight("0");
                            } else {
                                int subentryId_ = DeviceConfigBuilder.getSubentryIdByName(context, 1, uName);
                                configItem.setNameRight(String.valueOf(subentryId_));
                                if (moduleConfig != null) {
                                    moduleConfig.setDeviceSubItem(subentryId_);
                                }
                            }
                            break;
                        }
                        // Energy item: parseStatusCode gives one code that is stored as both ratio
                        // and energy item. For example, the third popup entry has code 3, and 3 is
                        // written to both fields.
                        case 11: {
                            if (TextUtils.isEmpty(uName)) {
                                configItem.setNameRight("0");
                            } else {
                                int ratio = AppUtils.getInstance(context).parseStatusCode(uName);
                                configItem.setNameRight(String.valueOf(ratio));
                                if (moduleConfig != null) {
                                    moduleConfig.setRatio(ratio);
                                    moduleConfig.setEnergyItem(ratio);
                                }
                            }
                            break;
                        }
                        // Manufacturer: the row keeps the display name and the entry's string id.
                        // The model row is then cleared unless it carries the same id.
                        case 21: {
                            configItem.setNameRight(uName);
                            configItem.setNameId(itemId);
                            if (moduleConfig != null) {
                                moduleConfig.setBusi(uName);
                            }
                            int size = configItems == null ? 0 : configItems.size();
                            if (size > 0) {
                                for (ConfigItemBean configItem2 : configItems) {
                                    if (configItem2 == null) {
                                        continue;
                                    }
                                    int number = configItem2.getNumber();
                                    String id = configItem2.getNameId();
                                    // Rows whose id equals the newly chosen id are skipped.
                                    // Because showFactoryOrModelPopup stamps the matched productId
                                    // into both rows 21 and 22, choosing the same manufacturer
                                    // again keeps the model.
                                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(itemId) && id.equals(itemId)) {
                                        continue;
                                    }
                                    switch (number) {
                                        case 22: {
                                            configItem2.setNameRight("");
                                            break;
                                        }
                                    }
                                }

                                // The adapter receives a new list instance, and the field is
                                // pointed at that same instance so later edits stay visible.
                                // Without an adapter, the field keeps the old list.
                                List<ConfigItemBean> newItems = new ArrayList<ConfigItemBean>();
                                newItems.addAll(configItems);
                                if (adapter != null) {
                                    adapter.updateItems(newItems);
                                    configItems = newItems;
                                }
                            }
                            break;
                        }
                        // Model: the name goes into the row and the bean, and its string id into
                        // the row only.
                        case 22: {
                            configItem.setNameRight(uName);
                            configItem.setNameId(itemId);
                            if (moduleConfig != null) {
                                moduleConfig.setModel(uName);
                            }
                            break;
                        }
                        // Direction: getDirectionCode turns the label into a code (300 or 301 in
                        // showItemPopup's list), which is stored as the electric device type.
                        case 23: {

                            if (TextUtils.isEmpty(uName)) {
                                configItem.setNameRight("0");
                            } else {
                                int uNameInt = DeviceConfigBuilder.getDirectionCode(context, uName);
                                configItem.setNameRight(String.valueOf(uNameInt));
                                if (moduleConfig != null) {
                                    moduleConfig.setElectricDeviceType(uNameInt);
                                }
                            }
                            break;
                        }
                        // Other rows simply show the chosen label.
                        default: {
                            configItem.setNameRight(uName);
                            break;
                        }
                    }
                    
                    // A single refresh after every create-mode case shows the row text written
                    // above.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {//编辑设备模式
                    switch (itemNumber) {
                        case 4: {
                            sendControlCommand(1202, 4, "", positionStr, "");
                            break;
                        }
                        case 5: {
                            sendControlCommand(1202, 5, "", positionStr, "");
                            break;
                        }
                        case 6: {
                            sendControlCommand(1202, 6, "", positionStr, "");
                            break;
                        }
                        case 11: {
                            sendControlCommand(1202, 7, "", positionStr, "");
                            break;
                        }
                        case 21: {
                            sendControlCommand(1202, 9, "", uNameStr, itemId);
                            break;
                        }
                        case 22: {
                            sendControlCommand(1202, 10, "", uNameStr, itemId);
                            break;
                        }
                        case 23: {
                            sendControlCommand(1202, 21, "", positionStr, "");
                            break;
                        }
                    }
                }
            }
        } else {
            showMessageDialog("", context.getString(R.string.param_error));
        }
    }
    
    /**
     * Builds a popup of cached subentry names of one type and preselects the entry whose name
     * equals the row's current text. A "none" entry with id -1 is added after the names. If the
     * cache has no list for that type, only a message is shown.
     */
    final void showSubentryPopup(
            int type,
            TextView tag,
            ConfigItemBean configItem) {
        final Context context = getApplicationContext();
        // A null tag counts as empty text, so no entry is preselected.
        String currentText = tag == null ? "" : tag.getText().toString();
        List<SubentryNameBean> subentryNames =
                SubentryNameManager.getInstance(context).findByType(type);
        if (subentryNames != null) {
            List<PopupBean> positionItems = new ArrayList<PopupBean>();
            int size = subentryNames.size();
            int select = -1;
            int subentryId = 0;
            // Each entry keeps its list index as position and the subentry id as id. Null names
            // are skipped without shifting the indices of the rest.
            for (int index = 0; index < size; index++) {
                SubentryNameBean subentryName = subentryNames.get(index);
                if (subentryName == null) {
                    continue;
                }
                int deviceId = subentryName.getItemId();
                String deviceName = subentryName.getItemName();
                positionItems.add(new PopupBean(index, deviceId, deviceName));
                // Exact text match. If several names are equal, the last one wins and its id is
                // passed to the popup as the current id.
                if (!TextUtils.isEmpty(currentText)
                        && !TextUtils.isEmpty(deviceName) && currentText.equals(deviceName)) {
                    select = index;
                    subentryId = subentryName.getItemId();
                }
            }
            String closeStr = context.getString(R.string.none);
            PopupBean closeItem = new PopupBean(size, -1, closeStr);
            // When the row already shows the "none" text, the selection moves to the "none" entry
            // at position size.
            if (!TextUtils.isEmpty(currentText) && currentText.equals(closeStr)) {
                select = size;
            }
            positionItems.add(size, closeItem);
            // Type 1 gets the device subentry title; any other type, including 3, gets the user
            // subentry title.
            String title = type == 1 ? "设备分项" : "用户分项";

            ListPopupWindow popupWindow = new ListPopupWindow(this,
                    configItem, positionItems, select, subentryId,
                    title, tag, this);
            // The popup rises from the bottom of bottom_popuwindow_layout. Its choice comes back
            // to popuWindowItemCallBack together with the row.
            popupWindow.showAtLocation((View) findViewById(R.id.bottom_popuwindow_layout), Gravity.BOTTOM, 0, 0);
        } else {
            showMessageDialog(
                    "",
                    type == 3 ? "用户分项未创建!" : "设备分项未创建!");
        }
        // Hides the loading dialog whether or not the popup opened, ending whatever load led here.
        dismissLoadingDialog();
    }
    
    

    /**
     * 业务初始化
     */
    @Override
    protected void initData() {
        Context context = getApplicationContext();
        
        // A missing extra gives 0, which means create mode.
        operationType = getIntent().getIntExtra("OperationType", 0);
        
        // The cast is unchecked; a missing extra gives null, and the rest of the class allows for
        // that.
        moduleConfig = (ModuleConfigBean) getIntent().getSerializableExtra("ModuleConfigBean");
        
        gateway = (GatewayBean) getIntent().getSerializableExtra("GatewayBean");

        //顶部layout
        RelativeLayout titleLeftLayout = (RelativeLayout) findViewById(R.id.title_left_tv);
        RelativeLayout titleRightLayout = (RelativeLayout) findViewById(R.id.title_right_tv);
        titleLeftLayout.setVisibility(View.VISIBLE);
        titleLeftLayout.setOnClickListener(this);
        
        titleRightLayout.setVisibility(View.INVISIBLE);
        titleRightLayout.setVisibility(View.VISIBLE);
        titleRightLayout.setOnClickListener(this);

        // The title image is replaced by a "more" icon turned 90 degrees, with a right margin of
        // the x12 dimension from the dialog library's resources.
        ImageView backIv = (ImageView) findViewById(R.id.back_image_iv);
        backIv.setImageResource(R.drawable.more_img_selector);
        backIv.setVisibility(View.VISIBLE);
        backIv.setRotation(90);

        Resources res = context.getResources();
        int backIvMargin = (int) res.getDimension(taiang.libdialog.R.dimen.x12);
        RelativeLayout.LayoutParams backIvLp = (RelativeLayout.LayoutParams) backIv.getLayoutParams();
        backIvLp.setMargins(0, 0, backIvMargin, 0);
        backIv.setLayoutParams(backIvLp);
        
        String statusStr = "";
        // The right title (the unregister sheet) is kept only in edit mode. In create mode it is
        // hidden and its listener removed, so it cannot be triggered.
        if (operationType != 0) {
            statusStr = "编辑设备";
        } else {
            titleRightLayout.setVisibility(View.INVISIBLE);
            titleRightLayout.setOnClickListener(null);
            statusStr = "创建设备";
        }
        
        TextView noSignalTv = (TextView) findViewById(R.id.no_signal_tv);
        noSignalTv.setVisibility(View.GONE);

        //标题
        TextView titleTv = (TextView) findViewById(R.id.std_texthero_titletext);
        // The title text reflects the mode chosen above.
        titleTv.setText(statusStr);

        // The dialog is created before the first showLoadingDialog call, which would do nothing
        // while it is null.
        loadingDialog = new LoadProgressDialog(this,
                3, false, false);
        showLoadingDialog();
        
        //注册服务
        ServiceRegistry.setDeviceParamCallback(this);

        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.rv_device_config_list);
        // A vertical linear layout manager drives the config list.
        LinearLayoutManager layoutManager = new RVAvoidBugLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        TextView bottomSaveTv = (TextView) findViewById(R.id.bottom_save_tv);
        TextView bottomDeleteTv = (TextView) findViewById(R.id.bottom_delete_tv);
        bottomSaveTv.setOnClickListener(this);
        // Delete stays hidden and inactive in both modes.
        bottomDeleteTv.setVisibility(View.GONE);
        bottomDeleteTv.setOnClickListener(null);
        // Edit mode builds its rows with buildConfigItems and hides save, because each change is
        // sent as it is made. Create mode uses buildDeviceConfigItems and shows save. Both take
        // the device type from the bean, or 0 without a bean.
        if (operationType != 0) {
            int deviceType = moduleConfig == null ? 0 : moduleConfig.getElectricDeviceType();
            configItems = DeviceConfigBuilder.buildConfigItems(context, deviceType, moduleConfig);
            bottomSaveTv.setVisibility(View.GONE);
            bottomSaveTv.setOnClickListener(null);
        } else {
            int deviceType = moduleConfig == null ? 0 : moduleConfig.getElectricDeviceType();
            configItems = DeviceConfigBuilder.buildDeviceConfigItems(context, deviceType, moduleConfig);
            bottomSaveTv.setVisibility(View.VISIBLE);
            bottomSaveTv.setOnClickListener(this);
        }
        // The adapter receives the mode and this activity as its item listener, so row taps arrive
        // in onItemAction. It also shares the configItems instance.
        adapter = new ConfigItemAdapter(
                context, R.layout.include_config_item_layout, operationType, configItems, this);
        recyclerView.setAdapter(adapter);

        //touch refresh used ptr framwork
        ptrFrame = (PtrFrameLayout) findViewById(R.id.device_ptr_load);
        // header
        ptrFrame.setResistance(2.7f);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.6f);
        ptrFrame.setDurationToClose(200);
        ptrFrame.setDurationToCloseHeader(500);
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);

        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        // The header keys its last-update time to DeviceListActivity, so both screens show the
        // same timestamp.
        header.setLastUpdateTimeRelateObject(DeviceListActivity.class);
        header.setLastUpdateTimeKey("DeviceListActivity");
        header.onUIReset(ptrFrame);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        // The refresh handler holds this activity; refreshes end through stopRefreshDelayed.
        ptrFrame.setPtrHandler(new ModuleRefreshHandler(this));
        
        // The first data load runs while the loading dialog shown above is still visible.
        reloadConfigItems();
    }
    
    /**
     * Shows the manufacturer list for type 0, or the model list for any other type, and preselects
     * the entry whose name matches the row text. If the chosen list is null, an error is shown
     * instead.
     */
    final void showFactoryOrModelPopup(int type, TextView tag, ConfigItemBean item) {
        final Context context = getApplicationContext();
        String currentText = tag == null ? "" : tag.getText().toString();
        List<ProductModelJson.CommonBean> commonBeanList = null;
        if (type == 0) {
            commonBeanList = manufacturerJson == null ? null : manufacturerJson.data;
        } else {
            commonBeanList = modelJson == null ? null : modelJson.data;
        }
        if (commonBeanList != null) {
            List<PopupBean> positionItems = new ArrayList<PopupBean>();
            int size = commonBeanList.size();
            int select = -1;
            String productId = "";
            for (int i = 0; i < size; i++) {
                ProductModelJson.CommonBean commonBean = commonBeanList.get(i);
                if (commonBean == null) {
                    continue;
                }
                // Ids start at 1000, so the third entry gets id 1002, and the product id travels
                // as the string id. For manufacturers the name field is shown; for models, the
                // model field.
                int index = 1000 + i;
                String name = type == 0 ? commonBean.name : commonBean.model;
                positionItems.add(new PopupBean(i, index, commonBean.productId, name));
                if (!TextUtils.isEmpty(currentText)
                        && !TextUtils.isEmpty(name) && currentText.equals(name)) {
                    select = i;
                    productId = commonBean.productId;
                }
            }
            //设置productId
            int totalSize = configItems == null ? 0 : configItems.size();
            // Only when the current text matched an entry is its productId written into rows 21
            // and 22. This keeps both rows on the same id, which the manufacturer case of
            // popuWindowItemCallBack compares before clearing the model.
            if (totalSize > 0 && !TextUtils.isEmpty(productId)) {
                for (ConfigItemBean configItem : configItems) {
                    if (configItem == null) {
                        continue;
                    }
                    int itemNumber = configItem.getNumber();
                    switch (itemNumber) {
                        case 21:
                        // Both row numbers get the same productId; the case falls through to the
                        // end of the switch.
                        case 22: {
                            configItem.setNameId(productId);
                        }
                    }
                }

                // A fresh copy is handed to the adapter and also becomes configItems, which keeps
                // the two in step, as in the manufacturer case.
                List<ConfigItemBean> newItems = new ArrayList<ConfigItemBean>();
                newItems.addAll(configItems);
                if (adapter != null) {
                    adapter.updateItems(newItems);
                    configItems = newItems;
                }
            }
            String closeStr = context.getString(R.string.none);
            String closeId = "";
            // The "none" entry has id -1 and an empty string id. Choosing it in create mode
            // therefore stores an empty id on the manufacturer or model row.
            PopupBean closeItem = new PopupBean(size, -1, closeId, closeStr);
            if (!TextUtils.isEmpty(currentText) && currentText.equals(closeStr)) {
                select = size;
            }
            positionItems.add(size, closeItem);
            String title = "厂家列表";
            if (type == 0) {
                title = "厂家列表";
            } else if (type == 1) {
                title = "型号列表";
            }

            ListPopupWindow popupWindow = new ListPopupWindow(this, item,
                    positionItems, select, title, tag, this);
            popupWindow.showAtLocation((View) findViewById(R.id.bottom_popuwindow_layout), Gravity.BOTTOM, 0, 0);
        } else {
            showMessageDialog("", type == 0 ? "厂家列表获取失败!" : "型号列表获取失败!");
        }
        // As in showSubentryPopup, the loading dialog is hidden on both outcomes.
        dismissLoadingDialog();
    }

    /**
     * Opens a bottom action sheet titled for unregistering the device. Taps inside it are handled
     * by ModuleConfigClickListener, which receives both this activity and the context.
     */
    private void showUnregisterDialog(Context context) {
        //弹框要显示的试图
        Dialog dialog = new MoreDialog(
                this,
                R.style.Dialog_Custom,
                1,
                new ModuleConfigClickListener(this, context),
                "注销设备"
        );

        //设置内容区域
        dialog.setContentView(R.layout.custom_open_dialog_layout);
        Window window = dialog.getWindow();
        //设置窗口进入和退出动画
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);

        //调整弹框显示的位置和大小
        WindowManager.LayoutParams params = window.getAttributes();
        // Sets x to 0 and y to the screen height to place the sheet at the bottom, with full width
        // and wrap-content height. onWindowAttributesChanged then applies these values to the
        // dialog window.
        params.x = 0;
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        params.y = defaultDisplay.getHeight();
        final int paramsWidth = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = paramsWidth;
        final int paramsHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = paramsHeight;
        dialog.onWindowAttributesChanged(params);
        // Tapping outside closes the sheet.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    
    /**
     * Shows a scrollable message dialog on this activity. An empty title is replaced by the error
     * string, so every empty-title call in this class shows as an error.
     */
    public void showMessageDialog(String title, String content) {
        final Context context = getApplicationContext();
        DialogServiceImpl dialogService = new DialogServiceImpl();
        String contentDetail = content;
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.error);
        }
        dialogService.showScrollDialog(this, true, false, true,
                false, title, context.getString(R.string.prompt_info), "", contentDetail, false);
    }
    
    /**
     * Routes a row tap by item number. Free-text rows open an editor screen, and list rows open a
     * popup. Numbers not listed, such as 3, do nothing.
     */
    private void openItemEditor(
            int itemNumber,
            ConfigItemBean configItem,
            TextView tag) {
        String leftName = configItem.getNameLeft();
        String rightName = configItem.getNameRight();
        final Context context = getApplicationContext();
        switch (itemNumber) {
            case 1:
            case 2:
            case 7:
            case 8:
            case 9:
            case 10:
            // Text rows start DataModificationActivity with type itemNumber + 600; for example,
            // row 7 becomes 607. The result is matched on that same code in onResult's action
            // switch.
            case 12: {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(context, DataModificationActivity.class);
                // The editor also receives the left label as title, the current value as content,
                // and the row itself.
                intent.putExtra("type", itemNumber + 600);
                intent.putExtra("title", leftName);
                intent.putExtra("content", rightName);
                intent.putExtra("ConfigItemBean", configItem);
                startActivity(intent);
                break;
            }
            case 4:
            case 5:
            case 6:
            case 11: {
                // Rows 4, 5, 6 and 11 and rows 21, 22 and 23 both go to showItemPopup, which
                // decides between a fixed list and a remote load.
                showItemPopup(context, itemNumber, tag, configItem);
                break;
            }
            case 21:
            case 22:
            case 23: {
                showItemPopup(context, itemNumber, tag, configItem);
                break;
            }
        }
    }

    /**
     * Deletes the given bean remotely. A true result from checkNetwork is treated as offline: a
     * network notice is shown and the dialog is hidden without sending anything.
     */
    void deleteModule(ModuleConfigBean moduleConfig) {
        showLoadingDialog();
        final Context context = getApplicationContext();
        if (checkNetwork()) {
            showNotice(context.getString(R.string.network_disconnect), "");
            dismissLoadingDialog();
        } else {
            // onErrorReturn turns a failure into a normal value, so ModuleConfigAddObserver also
            // handles failures as results. The request runs on the io scheduler, and the result is
            // delivered on the main thread.
            Observable.create(new ModuleConfigRequest(this, moduleConfig, context))
                    .onErrorReturn(new ModuleConfigFailMapper(this, context))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ModuleConfigAddObserver(this, context, moduleConfig));
        }
    }
    
    /**
     * Fetches subentry names, then hands the requested type, tag and row to SubentryNameCallback,
     * which has what it needs to open the matching popup. When offline, it only hides the dialog,
     * without a notice.
     */
    private void loadSubentryNames(int subentryType, TextView tag, ConfigItemBean item) {
        showLoadingDialog();
        if (checkNetwork()) {
            dismissLoadingDialog(); 
        } else {
            final Context context = getApplicationContext();
            Observable.create(new SubentryNameOnSubscribe(this, context))
                    .onErrorReturn(new SubentryNameErrorMapper(this, context))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SubentryNameCallback(this, context,
                            subentryType, tag, item));
        }
    }
    
    /**
     * Fetches the manufacturer or model list through GroupConfigSubscriber and passes type, tag
     * and row on to ModuleConfigCallback.
     */
    final void loadProductList(int type, TextView tag, ConfigItemBean item) {
        showLoadingDialog();
        //如果是模型列表加载 还要先判断厂家是否选择
        if (type == 1) {
            ConfigItemBean configItemBean = null;
            int size = configItems == null ? 0 : configItems.size();
            for (int i = 0; i < size; i++) {
                ConfigItemBean itemBean = configItems.get(i);
                if (itemBean != null && itemBean.getNumber() == 21) {
                    configItemBean = itemBean;
                    break;
                }
            }
            if (configItemBean == null) {
                showMessageDialog("", "请先选择厂家!");
                dismissLoadingDialog();
                return;
            } else if (TextUtils.isEmpty(configItemBean.getNameRight())) {
                showMessageDialog("", "请先选择厂家!");
                dismissLoadingDialog();
                return;
            } else if (TextUtils.isEmpty(configItemBean.getNameId())) {
                showMessageDialog("", "请先选择厂家!");
                dismissLoadingDialog();
                return;
            }
        }
        // Offline handling matches loadSubentryNames: no notice, the dialog is only hidden.
        if (checkNetwork()) {
            dismissLoadingDialog(); 
        } else {
            final Context context = getApplicationContext();
            Observable.create(new GroupConfigSubscriber(this, context, type))
                    .onErrorReturn(new ProductErrorMapper(this, context))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ModuleConfigCallback(this, context,
                            type, tag, item));
        }
    }
    
    /**
     * Requires a non-null tag, because its text is read directly. Fixed lists are built here,
     * while rows 5, 6, 21 and 22 start a remote load first.
     */
    private void showItemPopup(Context context, int number, TextView tag, ConfigItemBean item) {
        String currentStr = tag.getText().toString();
        switch (number) {
            case 4: {
                List<PopupBean> positionItems = new ArrayList<PopupBean>();
                // The options for the connected device depend on the electric device type. Each
                // entry is (position, code, label), and defaultSelect maps the row's current code
                // to the position of that code.
                int deviceType = moduleConfig == null ? 0 : moduleConfig.getElectricDeviceType();
                // Empty text gives -1, which matches no code, so position 0 ("none") stays
                // selected.
                int currentValue = TextUtils.isEmpty(currentStr) ? -1 :
                        AppUtils.getInstance(context).parseTypeCode(currentStr);
                int defaultSelect = 0;
                switch (deviceType) {
                    case 2:
                    case 4: 
                    // Types 2, 4 and 6 offer none, yes and no with codes 0, 2 and 7. If the
                    // current value is 7, position 2 is selected.
                    case 6: {
                        positionItems.add(new PopupBean(0, 0, context.getString(R.string.none)));
                        positionItems.add(new PopupBean(1, 2, context.getString(R.string.yes)));
                        positionItems.add(new PopupBean(2, 7, context.getString(R.string.no)));
    
                        if (currentValue == 0) {
                            defaultSelect = 0;
                        } else if (currentValue == 2) {
                            defaultSelect = 1;
                        } else if (currentValue == 7) {
                            defaultSelect = 2;
                        }
                        break;
                    }
                    // Types 1, 12, 16, 37, 46 and 47 share the list none, ammeter, yes with codes
                    // 0, 1 and 2.
                    case 1: {
                        positionItems.add(new PopupBean(0, 0, context.getString(R.string.none)));
                        positionItems.add(new PopupBean(1, 1, context.getString(R.string.ammeter)));
                        positionItems.add(new PopupBean(2, 2, context.getString(R.string.yes)));
    
                        if (currentValue == 0) {
                            defaultSelect = 0;
                        } else if (currentValue == 1) {
                            defaultSelect = 1;
                        } else if (currentValue == 2) {
                            defaultSelect = 2;
                        }
                        break;
                    }
                    case 12: {
                        positionItems.add(new PopupBean(0, 0, context.getString(R.string.none)));
                        positionItems.add(new PopupBean(1, 1, context.getString(R.string.ammeter)));
                        positionItems.add(new PopupBean(2, 2, context.getString(R.string.yes)));


                        if (currentValue == 0) {
                            defaultSelect = 0;
                        } else if (currentValue == 1) {
                            defaultSelect = 1;
                        } else if (currentValue == 2) {
                            defaultSelect = 2;
                        }
                        
                        break;
                    }
                    // Type 13 uses the same none/yes/no codes as types 2, 4 and 6.
                    case 13: {
                        positionItems.add(new PopupBean(0, 0, context.getString(R.string.none)));
                        positionItems.add(new PopupBean(1, 2, context.getString(R.string.yes)));
                        positionItems.add(new PopupBean(2, 7, context.getString(R.string.no)));


                        if (currentValue == 0) {
                            defaultSelect = 0;
                        } else if (currentValue == 2) {
                            defaultSelect = 1;
                        } else if (currentValue == 7) {
                            defaultSelect = 2;
                        }

                        break;
                    }
                    case 16: {
                        positionItems.add(new PopupBean(0, 0, context.getString(R.string.none)));
                        positionItems.add(new PopupBean(1, 1, context.getString(R.string.ammeter)));
                        positionItems.add(new PopupBean(2, 2, context.getString(R.string.yes)));


                        if (currentValue == 0) {
                            defaultSelect = 0;
                        } else if (currentValue == 1) {
                            defaultSelect = 1;
                        } else if (currentValue == 2) {
                            defaultSelect = 2;
                        }
                        break;
                    }

                    case 46:
                    case 47:
                    case 37: {
                        positionItems.add(new PopupBean(0, 0, context.getString(R.string.none)));
                        positionItems.add(new PopupBean(1, 1, context.getString(R.string.ammeter)));
                        positionItems.add(new PopupBean(2, 2, context.getString(R.string.yes)));

                        if (currentValue == 0) {
                            defaultSelect = 0;
                        } else if (currentValue == 1) {
                            defaultSelect = 1;
                        } else if (currentValue == 2) {
                            defaultSelect = 2;
                        }

                        break;
                    } 
                    // Any other type gets all four options, codes 0, 1, 2 and 7 at positions 0 to
                    // 3. A code outside these four leaves position 0.
                    default: {
                        positionItems.add(new PopupBean(0, 0, context.getString(R.string.none)));
                        positionItems.add(new PopupBean(1, 1, context.getString(R.string.ammeter)));
                        positionItems.add(new PopupBean(2, 2, context.getString(R.string.yes)));
                        positionItems.add(new PopupBean(3, 7, context.getString(R.string.no)));


                        if (currentValue == 0) {
                            defaultSelect = 0;
                        } else if (currentValue == 1) {
                            defaultSelect = 1;
                        } else if (currentValue == 2) {
                            defaultSelect = 2;
                        } else if (currentValue == 7) {
                            defaultSelect = 3;
                        }

                        break;
                    } 
                }
                
                // The current code is passed next to the position; the choice comes back to
                // popuWindowItemCallBack.
                ListPopupWindow popupWindow = new ListPopupWindow(this, item, positionItems, defaultSelect,
                        currentValue, "接入设备", tag, this);
                popupWindow.showAtLocation((View) findViewById(R.id.bottom_popuwindow_layout), Gravity.BOTTOM, 0, 0);
                break;
            }
            
            // The user subentry list comes from the server first; loadSubentryNames receives this
            // row and tag.
            case 5: {
                loadSubentryNames(0, tag, item);
                break;
            }
            // The device subentry list is fetched through queryItemData with type 1.
            case 6: {
                queryItemData(1, tag, item);
                break;
            }
            case 11: {
               // The energy options have codes 1 to 8 at positions 0 to 7, with "none" last.
               List<PopupBean> positionItems = new ArrayList<PopupBean>();
                positionItems.add(new PopupBean(0, 1, context.getString(R.string.rice_height)));
                positionItems.add(new PopupBean(1, 2, context.getString(R.string.rice_flat)));
                positionItems.add(new PopupBean(2, 3, context.getString(R.string.all)));
                positionItems.add(new PopupBean(3, 4, context.getString(R.string.motor_rice_height)));
                positionItems.add(new PopupBean(4, 5, context.getString(R.string.tower_crane_Total)));
                positionItems.add(new PopupBean(5, 6, context.getString(R.string.fire_protection_Total)));
                positionItems.add(new PopupBean(6, 7, "蓄电池放电"));
                positionItems.add(new PopupBean(7, 8, context.getString(R.string.none)));

                // The default is the last entry. A positive parsed code moves to position code -
                // 1; for example, code 3 selects position 2. The value passed as the current code
                // is position + 1, which is the code again.
                int defaultSelect = positionItems.size() - 1;
                int currentValue = AppUtils.getInstance(context).parseStatusCode(currentStr);
                if (currentValue > 0) {
                    defaultSelect = (currentValue - 1);
                }

                ListPopupWindow popupWindow = new ListPopupWindow(this, item, positionItems,
                        defaultSelect, (defaultSelect + 1), "能源分项", tag, this);
                popupWindow.showAtLocation((View) findViewById(R.id.bottom_popuwindow_layout), Gravity.BOTTOM, 0, 0);
                break;
            }
            case 21: {//厂家
                // Manufacturer lists load with type 0.
                loadProductList(0, tag, item);
                break;
            }
            case 22: {//型号
                // Model lists load with type 3.
                loadProductList(3, tag, item);
                break;
            }
            case 23: {
                // Direction options are single (300) and bi-directional (301), plus "none" with
                // code 2.
                List<PopupBean> positionItems = new ArrayList<PopupBean>();
                positionItems.add(new PopupBean(0, 300, context.getString(R.string.single)));
                positionItems.add(new PopupBean(1, 301, context.getString(R.string.bi_direction)));
                positionItems.add(new PopupBean(2, 2, context.getString(R.string.none)));

                // Position 2 ("none") stays selected unless the current text gives code 300 or
                // 301.
                int defaultSelect = 2;
                int itemValue = DeviceConfigBuilder.getDirectionCode(context, currentStr);
                switch (itemValue) {
                    case 300: {
                        defaultSelect = 0;
                        break;
                    }
                    case 301: {
                        defaultSelect = 1;
                        break;
                    }
                }
                
                ListPopupWindow popupWindow = new ListPopupWindow(this, item, positionItems, defaultSelect,
                        itemValue, "设备类型", tag, this);
                popupWindow.showAtLocation((View) findViewById(R.id.bottom_popuwindow_layout), Gravity.BOTTOM, 0, 0);
                break;
            }
            
        }
    }
    
    /**
     * Requests the module's info for the given bean, following the same offline rule and RxJava
     * pattern as deleteModule. ModuleConfigObserver receives the result on the main thread.
     */
    void syncModule(ModuleConfigBean moduleConfig) {
        showLoadingDialog();
        final Context context = getApplicationContext();
        if (checkNetwork()) {
            showNotice(context.getString(R.string.network_disconnect), "");
            dismissLoadingDialog();
        } else {
            Observable.create(new ModuleInfoRequest(this, moduleConfig, context))
                    .onErrorReturn(new ModuleConfigErrorMapper(this, context))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ModuleConfigObserver(this, context));
        }
    }
    
    /**
     * 输入完成后 点击确定 回调
     *
     * @param activity activity
     * @param type     type
     * @param action   Action
     * @param data     Data
     * @param input    输入框
     * @param tag      tag
     */
    @Override
    public <T> void onLogin(Context activity, int type, int action, T data, EditText input, TextView tag) {
        // Handles the confirm (action 1) or cancel (action 0) of an inline input box. Activity,
        // input and data must all be present; otherwise a parameter error is shown. Other action
        // values do nothing.
        final Context context = getApplicationContext();
        if (activity != null && input != null && data != null) {
            switch (action) {
                case 1: {
                    // The soft keyboard is hidden first for both actions.
                    hideSoftInput(activity, input);
                    if (!(data instanceof ConfigItemBean)) {
                        showMessageDialog("", context.getString(R.string.param_error));
                    } else {
                        String inputContent = input.getText().toString();
                        ConfigItemBean configItem = (ConfigItemBean) data;
                        int itemNumber = configItem.getNumber();
                        // The raw input goes into the row before parsing. If parsing fails,
                        // parseFloatValue clears the row text again.
                        configItem.setNameRight(inputContent);
                        switch (itemNumber) {
                            case 1: {
                                if (moduleConfig != null) {
                                    moduleConfig.setName(inputContent);
                                }
                                break;
                            } case 7: {
                                // Numeric rows 7, 8, 9, 10 and 12 store 0.0 when the text is empty
                                // or invalid. For example, typing "abc" in row 7 stores a rated
                                // current of 0.0, which the save check then rejects.
                                float result = parseFloatValue(configItem, inputContent, 0.0f);

                                if (moduleConfig != null) {
                                    moduleConfig.setRatedCurrent(result);
                                }
                                break;
                            }
                            case 8: {
                                float result = parseFloatValue(configItem, inputContent, 0.0f);

                                if (moduleConfig != null) {
                                    moduleConfig.setCableType(result);
                                }
                                break;
                            }
                            case 9: {
                                float result = parseFloatValue(configItem, inputContent, 0.0f);

                                if (moduleConfig != null) {
                                    moduleConfig.setUnloadedPower(result);
                                }
                                break;
                            }
                            case 10: {
                                float result = parseFloatValue(configItem, inputContent, 0.0f);

                                if (moduleConfig != null) {
                                    moduleConfig.setRatedPower(result);
                                }
                                break;
                            }
                            case 12: {
                                float result = parseFloatValue(configItem, inputContent, 0.0f);

                                if (moduleConfig != null) {
                                    moduleConfig.setLineCapacity(result);
                                }
                                break;
                            }
                        }
                        // Refreshes the list so the new right-hand text is displayed.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }
                case 0: {
                    hideSoftInput(activity, input);
                    break;
                }
            }
        } else {
            showMessageDialog("", context.getString(R.string.param_error));
        }
    }
    
    /**
     * item点击回调
     *
     * @param type     type
     * @param tag      tag
     * @param position position
     * @param data     data
     */
    @Override
    public <T> void onItemAction(int type, View tag, int position, T data) {
        // The type argument is the row's item number, passed through to openItemEditor. Only taps
        // whose tag is a TextView are handled, since the editors need its text.
        final Context context = getApplicationContext();
        if (data == null) {
            showMessageDialog("", context.getString(R.string.param_error));
        } else {
            ConfigItemBean configItem = (ConfigItemBean) data;
            if (tag instanceof TextView) {
                TextView tv = (TextView) tag;
                openItemEditor(type, configItem, tv);
            }
        }
    }

    /**
     * Returns the parsed float, or the given fallback when the text is empty or not valid. For
     * example, "12.5" gives 12.5 and "" gives the fallback.
     */
    private float parseFloatValue(ConfigItemBean configItem, String inputContent, float result) {
        if (!TextUtils.isEmpty(inputContent)) {
            try {
                // More than one dot is rejected before parsing. For example, "1.2.3" splits into
                // three parts, shows the float error, clears the row when one was given, and
                // returns the fallback. "5." splits into one part and then parses as 5.0.
                if (inputContent.contains(".")) {
                    String[] splits = inputContent.split("\\.");
                    if (splits.length > 2) {
                        showMessageDialog("", getApplicationContext().getString(R.string.float_type_error));
                        if (configItem != null) {
                            configItem.setNameRight("");
                        }
                    } else {
                        result = Float.parseFloat(inputContent);
                    }
                } else {
                    result = Float.parseFloat(inputContent);
                }
            } catch (NumberFormatException e) {
                showMessageDialog("", getApplicationContext().getString(R.string.float_type_error));
                if (configItem != null) {
                    configItem.setNameRight("");
                }
            }
        }
        return result;
    }
    
    /**
     * Fetches device items with ModuleConfigDeviceRequest and passes type, tag and row to
     * DeviceItemCallback. When offline, it only hides the dialog.
     */
    void queryItemData(int type, TextView tag, ConfigItemBean item) {
        showLoadingDialog();
        if (checkNetwork()) {
            dismissLoadingDialog();
        } else {
            final Context context = getApplicationContext();
            Observable.create(new ModuleConfigDeviceRequest(this, context))
                    .onErrorReturn(new DeviceItemErrorMapper(this, context))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DeviceItemCallback(this, context,
                            type, tag, item));
        }
    }
    
    /**
     * Sends the validated bean through ModuleConfigSaveRequest. It is offline-checked the same way
     * as deleteModule, with the notice.
     */
    private void saveModule(ModuleConfigBean moduleConfig) {
        showLoadingDialog();
        final Context context = getApplicationContext();
        if (checkNetwork()) {
            showNotice(context.getString(R.string.network_disconnect), "");
            dismissLoadingDialog();
        } else {
            Observable.create(new ModuleConfigSaveRequest(this, moduleConfig, context))
                    .onErrorReturn(new ModuleConfigSaveErrorMapper(this, context))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ModuleConfigSaveObserver(this, context));
        }
    }
    
    /**
     * 弹窗回调
     * @param activity activity
     * @param requestCode 请求码
     * @param data data
     */
    @Override
    public void onDialogResult(Context activity, int requestCode, Object data) {
        final Context context = getApplicationContext();
        // Only request code 102, the delete confirmation from onClick, is acted on; other codes
        // are ignored.
        if (requestCode == 102) {
            if (data == null) {
                showMessageDialog("", context.getString(R.string.param_error));
            } else {
                // The payload must be the ModuleConfigBean that was passed when the dialog opened.
                if (!(data instanceof ModuleConfigBean)) {
                    showMessageDialog("", context.getString(R.string.param_error));
                } else {
                    ModuleConfigBean moduleConfig = (ModuleConfigBean) data;
                    deleteModule(moduleConfig);
                }
            }
        }
    }

    /**
     * Receives the result of an editor screen. The action is the 600 + item number code set in
     * openItemEditor, and the data is the edited row. Missing or wrong data shows an error and
     * hides the loading dialog.
     */
    @Override
    public <T> void  onResult(int action, int type, T data) {
        final Context context = getApplicationContext();
        if (data == null) {
            showMessageDialog("", context.getString(R.string.param_error));
            dismissLoadingDialog();
        } else {
            if (!(data instanceof ConfigItemBean)) {
                showMessageDialog("", context.getString(R.string.param_error));
                dismissLoadingDialog();
            } else {
                ConfigItemBean configItem = (ConfigItemBean) data;
                String content = configItem.getNameRight();
                int itemNumber = configItem.getNumber();
                // Create mode copies the returned text into the bean field chosen by the action
                // code.
                if (operationType == 0) {
                    switch (action) {
                        case 601: {
                            if (moduleConfig != null) {
                                moduleConfig.setName(content);
                            }
                            break;
                        }
                        case 602: {
                            // The address defaults to 1 unless the text is numeric. For example,
                            // "" or "abc" stores 1, while "17" stores 17.
                            int unm = 1;
                            if (!TextUtils.isEmpty(content)
                                    && CommonUtils.getInstance(context).isNumeric(content)) {
                                unm = Integer.parseInt(content);
                            }
                            if (moduleConfig != null) {
                                moduleConfig.setAddress(unm);
                            }
                            break;
                        }
                        case 607: {
                            // No row is passed to parseFloatValue here, so invalid text shows the
                            // error and stores 0.0 without clearing anything; the loop below still
                            // writes the raw text into the row.
                            float result = parseFloatValue(null, content, 0.0f);


                            if (moduleConfig != null) {
                                moduleConfig.setRatedCurrent(result);
                            }
                            break;
                        }
                        case 608: {
                            float result = parseFloatValue(null, content, 0.0f);


                            if (moduleConfig != null) {
                                moduleConfig.setCableType(result);
                            }
                            break;
                        }
                        case 609: {
                            float result = parseFloatValue(null, content, 0.0f);


                            if (moduleConfig != null) {
                                moduleConfig.setUnloadedPower(result);
                            }
                            break;
                        }
                        case 610: {
                            float result = parseFloatValue(null, content, 0.0f);


                            if (moduleConfig != null) {
                                moduleConfig.setRatedPower(result);
                            }
                            break;
                        }
                        case 612: {
                            float result = parseFloatValue(null, content, 0.0f);


                            if (moduleConfig != null) {
                                moduleConfig.setLineCapacity(result);
                            }
                            break;
                        }
                    }
                    // The returned row is matched to the list by item number, not by identity, and
                    // only the first match is updated.
                    if (configItems != null) {
                        for (ConfigItemBean config : configItems) {
                            if (config != null) {
                                int number = config.getNumber();
                                if (number == itemNumber) {
                                    config.setNameRight(content);
                                    break;
                                }
                            }
                        }
                    }

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Edit mode sends the text at once. Action 601 (name) uses type 1, 607 (rated
                    // current) uses type 11, and every other code uses type 0, with the text as
                    // the event.
                    switch (action) {
                        case 601: {
                            sendControlCommand(1202, 1, "", "" + content, "");
                            break;
                        }
                        case 607: {
                            sendControlCommand(1202, 11, "", "" + content, "");
                            break;
                        }
                        default: {
                            sendControlCommand(1202, 0, "", "" + content, "");
                            break;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * 延时
     *
     * @param timeMilliseconds 毫秒
     */
    void hideLoadingDelayed(long timeMilliseconds) {
        // Keeps the loading dialog up for the given time. ModuleDelaySubscriber's emission is
        // delayed by that amount, and DelayObserver receives it on the main thread, since delay
        // runs on its own scheduler until observeOn switches back.
        showLoadingDialog();
        Observable.create(new ModuleDelaySubscriber(this, timeMilliseconds))
                .onErrorReturn(new ModuleErrorFunc(this))
                .delay(timeMilliseconds, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DelayObserver(this));
    }
    
    /**
     * 发送控制指令
     * @param productType 产品类型
     * @param type 类型
     * @param valueRead 读取到的值
     * @param event 控制指令
     * @param controlType 控制指令
     */
    private void sendControlCommand(
            int productType,
            int type,
            String valueRead,
            String event,
            String controlType) {
        // Sends one control command. ModuleAttrSaveSubscriber gets type, read value, product type,
        // event and control type, and ModuleConfigResultCallback gets the same identifying values
        // to handle the reply. When offline, it only hides the dialog.
        showLoadingDialog();
        final Context context = getApplicationContext();
        if (checkNetwork()) {
            dismissLoadingDialog();
        } else {
            Observable.create(new ModuleAttrSaveSubscriber(this, type, valueRead,
                    productType, event, controlType, context))
                    .onErrorReturn(new ErrorToResultFunction(this, context))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ModuleConfigResultCallback(this, context,
                            type, event, controlType, productType));
        }
    }
    
    /**
     * Writes a value into the first row with the given item number and the matching bean field,
     * then refreshes the list. A matching row requires moduleConfig to be set, since the bean is
     * written without a null check.
     */
    void applyValueToItems(String value, int itemNumber, String extra) {
        final Context context = getApplicationContext();
        if (configItems != null) {
            for (ConfigItemBean configItem : configItems) {
                if (configItem == null) {
                    continue;
                }
                int number = configItem.getNumber();
                if (number == itemNumber) {
                    switch (number) {
                        case 1: {//名称
                            configItem.setNameRight(value);
                            moduleConfig.setName(value);

                            break;
                        }
                        case 4: {//接入设备
                            configItem.setNameRight(value);

                            // Integer rows accept the value only if CommonUtils considers it
                            // numeric; otherwise 0 is stored. For example, "5" gives 5 and ""
                            // gives 0.
                            int intValue = CommonUtils.getInstance(context).isNumeric(value) ?
                                    Integer.parseInt(value) : 0;

                            moduleConfig.setCircumscribedDeviceType(intValue);
                            break;
                        }
                        case 5: {//用户分项
                            configItem.setNameRight(value);

                            int intValue = CommonUtils.getInstance(context).isNumeric(value) ?
                                    Integer.parseInt(value) : 0;

                            moduleConfig.setUserSubItem(intValue);
                            break;
                        }
                        case 6: {//设备分项
                            configItem.setNameRight(value);

                            int intValue = CommonUtils.getInstance(context).isNumeric(value) ?
                                    Integer.parseInt(value) : 0;

                            moduleConfig.setDeviceSubItem(intValue);
                            break;
                        } case 7: {//额定电流
                            configItem.setNameRight(value);
                            float floatValue = CommonUtils.getInstance(context).isNumeric(value) ?
                                    Float.parseFloat(value) : 0;

                            moduleConfig.setRatedCurrent(floatValue);
                            break;
                        } case 11: {//能源分项
                            configItem.setNameRight(value);
                            int intValue = CommonUtils.getInstance(context).isNumeric(value) ?
                                    Integer.parseInt(value) : 0;

                            moduleConfig.setEnergyItem(intValue);
                            break;
                        } case 21: {//厂家
                            configItem.setNameRight(value);
                            // For manufacturer and model rows, extra becomes the row's id, the
                            // same slot the popup's string id fills in create mode.
                            configItem.setNameId(extra);
                            moduleConfig.setBusi(value);
                            break;
                        } case 22: {//型号
                            configItem.setNameRight(value);
                            configItem.setNameId(extra);
                            moduleConfig.setModel(value);
                            break;
                        } case 23: {//方向
                            configItem.setNameRight(value);
                            int intValue2 = CommonUtils.getInstance(context).isNumeric(value) ?
                                    Integer.parseInt(value) : 0;

                            moduleConfig.setElectricDeviceType(intValue2);
                            break;
                        }
                        default: {
                            configItem.setNameRight(value);
                            break;
                        }
                    }
                    // Stops after the first matching row, so duplicate item numbers are not
                    // updated.
                    break;
                }
            }
        }
        // The refresh runs even when no row matched or the list is null.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 返回布局id
     *
     * @return 布局id
     */
    @Override
    protected int getLayoutId() {
        // Layout resource used for this screen's content.
        return R.layout.activity_module_configuration;
    }
}
