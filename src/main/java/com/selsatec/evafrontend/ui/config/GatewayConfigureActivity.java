/*
 * Runs a screen that either creates a gateway (createType 4) or edits one (createType 9), with the
 * mode read from the intent in initData. Tapping a row either opens DataModificationActivity with
 * a type code or shows a popup list. Edited values come back through onResult. That method updates
 * the shown text and the shared gateway bean, and in edit mode sends each change at once through
 * sendCommand. In create mode, saveGateway pads the product ID and subscribes
 * GatewaySubmitEmitter, which reads the gateway field, so that field must be filled first. Each
 * network action shows the progress dialog first and dismisses it through initFragments on every
 * early return.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.db.GatewayManager;
import com.selsatec.evafrontend.entity.GatewayBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.treenode.ProjectBeanTree;
import com.selsatec.evafrontend.entity.treenode.ProjectBeanTreeSuper;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.report.NetworkType;
import com.selsatec.evafrontend.service.CitySelectListener;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.service.ResultListener;
import com.selsatec.evafrontend.service.impl.DialogServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import taiang.libdialog.R;
import taiang.libdialog.dialog.LoadProgressDialog;
import taiang.libdialog.dialog.MoreDialog;
import taiang.libdialog.popupwindow.ListPopupWindow;
import taiang.libdialog.popupwindow.PopupBean;

/**
 * Listens for its own row and button clicks, receives edited values in onResult, and receives
 * picked devices or areas in onDeviceSelected and onCitySelected.
 */
public class GatewayConfigureActivity extends BaseActivity implements View.OnClickListener, ResultCallback, ResultListener, CitySelectListener {

    
    /**
     * Holds the mode from the createType extra and defaults to 0 when the extra is absent. Save
     * works only for 4, the edit layout and title menu appear only for 9, and onDeviceSelected
     * treats 2 apart from the rest.
     */
    int createType = 0;
    
    /**
     * Comes from the intent in initData. It is read only by onDeviceSelected, and only when
     * createType is 2.
     */
    private ProjectBeanTreeSuper projectBeanTree = null;
    
    /**
     * Stays null until initData creates it, so showProgress and initFragments do nothing before
     * then.
     */
    private LoadProgressDialog progressDialog = null;
    
    private TextView hintText = null;
    
    private TextView networkModeText;
    
    private TextView selectedValueText;
    
    private TextView descriptionText;
    
    private TextView addressText;
    
    private TextView accessoryText;
    
    private ImageView iconView = null;
    
    TextView serialNumberText = null;//绑定网关序列号
    
    /**
     * Holds the working gateway bean and may be null. It comes from the intent, or in edit mode
     * from GatewayManager.getLatestBean. onResult and saveGateway write into it, and
     * GatewaySubmitEmitter reads it directly through package access.
     */
    GatewayBean gateway = null;
    
    /**
     * Starts disabled and dimmed. In create mode, onResult enables it once the name and the
     * product ID are both non-empty.
     */
    TextView saveButton = null;
    
    TextView deviceNameText;//网关名称
    
    private TextView productIdText;//产品ID
    
    TextView networkText;//网关-网络
    
    private TextView protocolVersionText;//网关-协议版本
    
    /**
     * When the activity is finishing, dismisses the progress dialog and returns true so that
     * showProgress skips opening it.
     */
    final boolean dismissIfFinishing(){
        if(isFinishing()){
            initFragments();
            return true;
        }
        return false;
    }
    
    /**
     * When the CommonUtils network check fails, shows the tip and dismisses progress without
     * building the request.
     */
    final void unregisterGateway(){
        showProgress();
        Context context = getApplicationContext();
        if(!CommonUtils.isNetworkConnected(EApplication.getInstance().getApplicationContext())){
            String hint = EApplication.getInstance().getString(R.string.network_unavailable);
            showTip(hint,"");
            initFragments();
            return;
        }
        // onErrorReturn turns a failure into an ordinary item. GatewayDeleteResultCallback
        // therefore gets every outcome as a value on the main thread, while the request itself
        // runs on the io scheduler.
        Observable.create(new GatewayRequestSource(GatewayConfigureActivity.this,context))
         .onErrorReturn(new GatewayDeleteErrorMapper(GatewayConfigureActivity.this,context))
         .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new GatewayDeleteResultCallback(GatewayConfigureActivity.this,context));
        
    }
    
    /**
     * Opens the MoreDialog menu at the bottom of the screen: y is the full display height, the
     * width matches the parent and the height wraps its content. The menu closes on an outside
     * touch. It can only be reached in edit mode, because initData attaches the title-menu click
     * listener only when createType is 9.
     */
    private void showUnregisterDialog(){
        int type = 1;
        MoreDialog dialog = new MoreDialog(this, R.style.MoreDialogTheme, type
                , new GatewayMoreClickListener(GatewayConfigureActivity.this), "注销网关");
        
        dialog.setContentView(R.layout.dialog_more_menu);
        
        final Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.MoreDialogAnimation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        final int cMakeBottom = getWindowManager().getDefaultDisplay().getHeight();
        params.y = cMakeBottom;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);
        
        dialog.show();
    }
    
    /**
     * Dismisses the progress dialog if it has been created. Called on early exits, at the end of
     * initData and from onDestroy.
     */
    protected void initFragments() {
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }
    
    /**
     * dismissIfFinishing has already closed the dialog when this returns early.
     */
    protected void showProgress(){
        if(dismissIfFinishing()){
            return;
        }
        if(progressDialog != null){
            progressDialog.show();
        }
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_gateway_configure;
    }

    @Override
    public void onClick(View view) {
        
        final int id = view.getId();
        final Context context = getApplicationContext();
        // The intent is built on every click, but only the name, product ID and serial rows start
        // it. Each passes the type code 201, 204 or 205, which matches a branch of onResult, along
        // with a title and the row's current text.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, DataModificationActivity.class);
        
        switch(id){
            case R.id.title_back_layout:
                finish();
                break;
            case R.id.title_menu_layout:
                showUnregisterDialog();
                break;
            case R.id.gateway_name_row:
                final String title_device_name = context.getString(R.string.name_label);
                final String content_name = deviceNameText.getText().toString();
                intent.putExtra("type", 201);
                intent.putExtra("title", title_device_name);
                intent.putExtra("content", content_name);
                startActivity(intent);
                break;
            // Choices here are handled by GatewayPopupItemCallback; onResult has no branch for
            // 202.
            case R.id.gateway_network_row://网络
                showPopup(202, networkText, gateway);
                break;
            case R.id.gateway_product_id_row://产品id
                final String content = productIdText.getText().toString();
                intent.putExtra("type", 204);
                intent.putExtra("title", "编号(1-99)");
                intent.putExtra("content", content);
                startActivity(intent);
                break;
            case R.id.gateway_serial_row://绑定网关序列号
                final String serial = serialNumberText.getText().toString();
                intent.putExtra("type", 205);
                intent.putExtra("title", "绑定网关");
                intent.putExtra("content", serial);
                startActivity(intent);
                break;
            case R.id.gateway_save://保存
                // Save does anything only in create mode. A missing TextView is reported as a data
                // exception, and an empty name or product ID is reported as a required field.
                if(createType == 4){
                    if(deviceNameText == null){
                        showMessageDialog("", context.getString(R.string.data_exception));
                        return;
                    }else if(TextUtils.isEmpty(deviceNameText.getText().toString())){
                        final String title = context.getString(R.string.name_label) + " "+ context.getString(R.string.cannot_be_empty);
                        showMessageDialog("", title);
                        return;
                    }
                    
                    if(productIdText == null){
                        showMessageDialog("", context.getString(R.string.data_exception));
                        return;
                    }else if(TextUtils.isEmpty(productIdText.getText().toString())){
                        final String id_value = "逻辑网关ID "+ context.getString(R.string.cannot_be_empty);
                        showMessageDialog("", id_value);
                        return;
                    }
                    
                    // Only the serial TextView's existence is checked. An empty serial is allowed,
                    // and GatewaySubmitEmitter then sends it as "".
                    if(serialNumberText == null){
                        showMessageDialog("", context.getString(R.string.data_exception));
                        return;
                    }
                    saveGateway(createType);
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Closes the progress dialog so it does not stay showing after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        initFragments();
    }
    
    /**
     * These static forwarders let other classes in the package call scheduleDelayed,
     * showMessageDialog and sendCommand on a given activity.
     */
    static void access$4600(GatewayConfigureActivity activity, long delay) {
        activity.scheduleDelayed(delay);
    }
    
    static void access$4700(GatewayConfigureActivity activity, String title, String message) {
        activity.showMessageDialog(title, message);
    }
    
    static void access$4800(GatewayConfigureActivity activity, int realType, int dataType, String data_str, String value_) {
        activity.sendCommand(realType, dataType, data_str, value_);
    }
    
    /**
     * A null or empty title falls back to the R.string.tip text, and message is shown as the
     * scrollable body.
     */
    public void showMessageDialog(String title,String message){
        Context context = getApplicationContext();
        DialogServiceImpl service = new DialogServiceImpl();
        if(TextUtils.isEmpty(title)) {
            title = context.getString(R.string.tip);
        }
        String confirm = context.getString(R.string.confirm);
        String empty = "";
        service.showScrollDialog(GatewayConfigureActivity.this, true, false, true, false
                , title, confirm, empty, message, false);
    }

    /**
     * Proceeds only for type 4; any other type dismisses progress and shows a parameter error.
     * When checkNetwork() returns true, it shows the network-unavailable message and sends
     * nothing.
     */
    private void saveGateway(int type){
        showProgress();
        Context context = getApplicationContext();
        if(checkNetwork()){
            initFragments();
            showMessageDialog("", context.getString(R.string.network_unavailable));
            return;
        }
        
        StationBean stationBean = StationSession.getInstance().getStation();
        if(type != 4){
            initFragments();
            showMessageDialog("", context.getString(R.string.errcode_param_error));
            return;
        }
        
        // A missing station leaves station_id empty, so the padded ID below becomes "W" plus the
        // digits alone.
        String station_id = "";
        if(stationBean != null){
            station_id = stationBean.getStationID();
        }
        
        /*id不足3位时补足3位*/
        String idStr = "001";
        int len = 0;
        String mIdStr = "";
        // Without a gateway, idStr stays "001". That value is already three characters long, so
        // the padding branch skips it.
        if(gateway != null){
            idStr = gateway.getDeviceProductID();
        }
        
        /*格式：W+station_id+补足3位的id*/
        if(!TextUtils.isEmpty(idStr) && idStr.length() < 3){
            // Only IDs of one or two characters are rewritten. For example, with station "12", "7"
            // becomes "W12007" and "45" becomes "W12045". IDs of three or more characters, and
            // empty ones, keep their value and get no W prefix.
            len = idStr.length();
            mIdStr = "";
            switch (len) {
                case 1:
                    mIdStr = "00"+ idStr;
                    break;
                case 2:
                    mIdStr = "0" + idStr;
                    break;
                default:
                    break;
            }
            idStr = "W" + station_id + mIdStr;
            
            idStr = String.valueOf(idStr);
            // The rewritten ID is written back into gateway because GatewaySubmitEmitter takes
            // devId from there, not from idStr.
            if(gateway != null){
                gateway.setDeviceProductID(idStr);
            }
        }
        
        
        
        // The emitter builds the body on the io scheduler. onErrorReturn maps failures to items,
        // so GatewaySaveObserver receives each outcome on the main thread.
        Observable.create(new GatewaySubmitEmitter(GatewayConfigureActivity.this, stationBean, context))
        .onErrorReturn(new GatewayErrorMapper(GatewayConfigureActivity.this, context))
        .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new GatewaySaveObserver(GatewayConfigureActivity.this, context));
    }

    /**
     * 初始化
     */
    @Override
    protected void initData() {
        final Context context = getApplicationContext();
        
        String title = "";
        
        // A missing createType gives 0. Missing serializable extras leave projectBeanTree and
        // gateway null.
        createType = getIntent().getIntExtra("createType", 0);
        projectBeanTree = (ProjectBeanTreeSuper)getIntent().getSerializableExtra("ProjectBeanTreeSuper");
        gateway = (GatewayBean)getIntent().getSerializableExtra("GatewayBean");
        RelativeLayout rl_back = (RelativeLayout)findViewById(R.id.title_back_layout);
        RelativeLayout rl_delete = (RelativeLayout)findViewById(R.id.title_menu_layout);
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);
        rl_delete.setVisibility(View.INVISIBLE);
        rl_delete.setOnClickListener(null);
        // In edit mode, the title menu shows as a more icon rotated 90 degrees. The gateway is
        // reloaded through getLatestBean using the passed bean's product ID, or "" when no bean
        // came in, so the fields show the reloaded bean.
        if(createType == 9){
            rl_delete.setVisibility(View.VISIBLE);
            rl_delete.setOnClickListener(this);
            int dpSize = (int)context.getResources().getDimension(R.dimen.x12);
            ImageView imgDelete = (ImageView)findViewById(R.id.title_right_icon);
            imgDelete.setImageResource(R.drawable.ic_more);
            imgDelete.setVisibility(View.VISIBLE);
            imgDelete.setRotation(90);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)imgDelete.getLayoutParams();
            params.setMargins(0, 0, dpSize, 0);
            imgDelete.setLayoutParams(params);
            TextView tvindentifier = (TextView)findViewById(R.id.title_identifier);
            tvindentifier.setVisibility(View.GONE);
            GatewayManager manager = GatewayManager.getInstance(context);
            String id = "";
            if(gateway != null){
                id = gateway.getDeviceProductID();
            }
            gateway = manager.getLatestBean(id);
            
        }
        final TextView textView_Title = (TextView)findViewById(R.id.title_text);
        // The dialog is created here, shown while the views are wired, and dismissed by
        // initFragments at the end of this method.
        progressDialog = new LoadProgressDialog(GatewayConfigureActivity.this, 3, false, false);
        showProgress();

        networkModeText = (TextView)findViewById(R.id.gateway_mode_text);
        selectedValueText = (TextView)findViewById(R.id.gateway_selected_value);
        descriptionText = (TextView)findViewById(R.id.gateway_description);
        addressText = (TextView)findViewById(R.id.gateway_address);
        accessoryText = (TextView)findViewById(R.id.gateway_accessory);
        hintText = (TextView)findViewById(R.id.gateway_hint);
        iconView = (ImageView)findViewById(R.id.gateway_icon);
        
        saveButton = (TextView)findViewById(R.id.gateway_save);
        networkModeText.setOnClickListener(this);
        selectedValueText.setOnClickListener(this);
        descriptionText.setOnClickListener(this);
        addressText.setOnClickListener(this);
        accessoryText.setOnClickListener(this);
        iconView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        
        LinearLayout llay_Selected = (LinearLayout)findViewById(R.id.gateway_selected_layout);
        LinearLayout llay_Description = (LinearLayout)findViewById(R.id.gateway_description_layout);
        ImageView imgIcon = (ImageView)findViewById(R.id.gateway_icon);
        llay_Selected.setOnClickListener(this);
        imgIcon.setOnClickListener(this);
        llay_Description.setOnClickListener(this);
        
        LinearLayout llay_select_network = (LinearLayout)findViewById(R.id.gateway_select_network_layout);
        LinearLayout llay_for_iacp = (LinearLayout)findViewById(R.id.gateway_iacp_layout);
        deviceNameText = (TextView)findViewById(R.id.gateway_name);
        networkText = (TextView)findViewById(R.id.gateway_network);
        protocolVersionText = (TextView)findViewById(R.id.gateway_protocol_version);
        productIdText = (TextView)findViewById(R.id.gateway_product_id);
        serialNumberText = (TextView)findViewById(R.id.gateway_serial);
        final TextView cTVNetworkName = (TextView)findViewById(R.id.gateway_network_label);
        final TextView cTVNetworkMode  = (TextView)findViewById(R.id.gateway_network_mode_label);
        cTVNetworkMode.setText("网络制式");
        final TextView cTVProtocolName = (TextView)findViewById(R.id.gateway_protocol_label);
        final TextView cTVProductIdName = (TextView)findViewById(R.id.gateway_product_id_label);
        final TextView cTVSerialName = (TextView)findViewById(R.id.gateway_serial_label);
        LinearLayout llay_device_name = (LinearLayout)findViewById(R.id.gateway_name_row);
        LinearLayout llay_network = (LinearLayout)findViewById(R.id.gateway_network_row);
        LinearLayout llay_protocol_null = (LinearLayout)findViewById(R.id.gateway_protocol_row);
        // The protocol row and its divider are hidden in every mode, and the row has no click
        // listener.
        llay_protocol_null.setVisibility(View.GONE);
        findViewById(R.id.gateway_protocol_divider).setVisibility(View.GONE);
        LinearLayout llay_product_id = (LinearLayout)findViewById(R.id.gateway_product_id_row);
        LinearLayout llay_serial_number = (LinearLayout)findViewById(R.id.gateway_serial_row);
        llay_device_name.setOnClickListener(this);
        llay_network.setOnClickListener(this);
        llay_protocol_null.setOnClickListener(null);
        llay_product_id.setOnClickListener(this);
        llay_serial_number.setOnClickListener(this);
        
        ServiceRegistry.registerActivity(this);
        ServiceRegistry.initActivity(GatewayConfigureActivity.this);
        
        // Create mode hides the network-selector and description blocks and shows the
        // gateway_iacp_layout block. The fields stay empty until onResult fills them.
        if(createType == 4){
            title = "新建网关";
            textView_Title.setText(title);
            llay_select_network.setVisibility(View.GONE);
            llay_for_iacp.setVisibility(View.VISIBLE);
            llay_Description.setVisibility(View.GONE);
        }else if(createType == 9){
            // Edit mode dims and disables the product ID row and removes its listener, then puts
            // the forbid icon on the labels of the fields that are locked. The fields are filled
            // from gateway, or left blank when it is null. Save is hidden because onResult sends
            // each edit on its own.
            cTVProductIdName.setText("编号");
            title = "编辑网关";
            textView_Title.setText(title);
            llay_select_network.setVisibility(View.GONE);
            llay_for_iacp.setVisibility(View.VISIBLE);
            llay_Description.setVisibility(View.GONE);
            //设置产品id不可修改
            productIdText.setAlpha(0.5f);
            llay_product_id.setEnabled(false);
            llay_product_id.setOnClickListener(null);
            int dp = (int)context.getResources().getDimension(R.dimen.spacing_small);
            Drawable dra_forbid = context.getResources().getDrawable(R.drawable.ic_config_forbid);
            if(dra_forbid != null){
                cTVProductIdName.setCompoundDrawables(dra_forbid, null, null, null);
                cTVNetworkName.setCompoundDrawables(dra_forbid, null, null, null);
                cTVNetworkMode.setCompoundDrawables(dra_forbid, null, null, null);
                cTVProtocolName.setCompoundDrawables(dra_forbid, null, null, null);
                cTVSerialName.setCompoundDrawables(dra_forbid, null, null, null);
                cTVProductIdName.setCompoundDrawablePadding(dp);
                cTVNetworkName.setCompoundDrawablePadding(dp);
                cTVNetworkMode.setCompoundDrawablePadding(dp);
                cTVProtocolName.setCompoundDrawablePadding(dp);
                productIdText.setCompoundDrawables(null, null, dra_forbid, null);
                productIdText.setCompoundDrawablePadding(dp);
            }
            //设置设备名称
            deviceNameText.setText(gateway == null ? "" : gateway.getDeviceName());
            //设置产品ID
            productIdText.setText(gateway == null ? "" : gateway.getDeviceProductID());
            //设置网关序列号
            serialNumberText.setText(gateway == null ? "" : gateway.getDeviceSerialNum());
            saveButton.setVisibility(View.GONE);
        }
        
        // Uses network and protocol code 0 when there is no gateway.
        String netDes = NetworkType.getNetworkName(context, gateway == null ? 0 : gateway.getNetwork());//获取网络的描述
        networkText.setText(netDes);
        String proDes = NetworkType.getVersionName(context, gateway == null ? 0 : gateway.getProtocolVersion());//获取协议版本的描述
        protocolVersionText.setText(proDes);
        
        // Save starts disabled in every mode; only create-mode onResult enables it again.
        saveButton.setAlpha(0.5f);
        saveButton.setEnabled(false);
        initFragments();
    }

    /**
     * Rejects an empty id. selectedValueText shows the raw id before the other checks, so it stays
     * visible even when the id is then rejected. In every mode except 2, the project ID is the
     * fourth comma field. In mode 2, it comes from the intent's ProjectBeanTreeSuper.
     */
    @Override
    public void onDeviceSelected(Context mContext, String id) {
        
        final Context context = getApplicationContext();
        final String desc = context.getString(R.string.data_exception);
        
        if(TextUtils.isEmpty(id)){
            showMessageDialog("", desc);
            return;
        }
        
        if(selectedValueText != null){
            selectedValueText.setText(id);
        }
        
        if(createType != 2){
            if(!id.contains(",")){
                showMessageDialog("", desc);
                return;
            }
            // The split drops trailing empty fields. "a,b,c,P1" gives the project ID "P1", but
            // "a,b,c," yields three parts and is rejected.
            String[] sz = id.split("\\,");
            String projectId = "";
            if(sz.length >= 4){
                projectId = sz[3];
                onProjectIdSelected(projectId);
            }else{
                showMessageDialog("", desc);
                return;
            }
        }else{
            ProjectBeanTree projectBeanTree_ = projectBeanTree.getProjectBeanTree();
            if(projectBeanTree_ == null){
                showMessageDialog("", desc);
                return;
            }
            String projectId = projectBeanTree_.getProjectID();
            if(TextUtils.isEmpty(projectId)){
                showMessageDialog("", desc);
                return;
            }
            onProjectIdSelected(projectId);
        }
    }

    private void onProjectIdSelected(String projectId) {
    }

    /**
     * A picked area arrives as the same comma-separated text onDeviceSelected reads.
     */
    @Override
    public void onCitySelected(Context context, String area) {
        onDeviceSelected(context, area);
    }
    
    /**
     * Builds a two-item list for type 202 or 203 and preselects the index that NetworkType parses
     * from the TextView's current text. Any other type gives an empty list with index 0. Nothing
     * is shown unless view is a TextView, and the picked item goes to GatewayPopupItemCallback
     * along with the device and type.
     */
    private void showPopup(int type, View view, GatewayBean device){
        List<PopupBean> list = new ArrayList<>();
        Context context = getApplicationContext();
        if(view instanceof TextView){
            int select = 0;
            String title = "";
            TextView textView = (TextView)view;
            String select_value = textView.getText().toString();
            switch (type) {
            
                case 202:
                    title = context.getString(R.string.gateway_network_type);
                    list.add(new PopupBean(0, 0, "有线"));
                    list.add(new PopupBean(1, 1, "4G"));
                    select = NetworkType.getNetworkType(select_value);
                    break;
                case 203:
                    title = context.getString(R.string.gateway_protocol_version_label);
                    // replaceAll removes every colon from the label, so "Version:" becomes the
                    // title "Version".
                    if(!TextUtils.isEmpty(title) && title.contains(":")){
                        title = title.replaceAll(":", "").trim();
                    }
                    list.add(new PopupBean(0, 0, "V 1.x版本"));
                    list.add(new PopupBean(1, 1, "V 2.x版本"));
                    select = NetworkType.getVersionType(select_value);
                    break;
    
                default:
                    break;
            }
            ListPopupWindow window = new ListPopupWindow(GatewayConfigureActivity.this, list, select, title, textView, new GatewayPopupItemCallback(GatewayConfigureActivity.this, device, type));
            window.showAtLocation((View) findViewById(R.id.gateway_root_layout), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * A value that is not a String becomes "". In create mode, codes 201 and 205 update the view
     * and the gateway. In edit mode they are sent at once with data types 1043 and 1042. Code 204
     * always updates the view and the gateway. In create mode, after 201 or 204, save is disabled
     * when that field is empty and enabled when the name and product ID are both set.
     */
    @Override
    public <T> void onResult(int type, int state, T value) {
        String result = "";
        if(value != null && value instanceof String){
            result = (String)value;
        }
        final Context context = getApplicationContext();
        if(type == 201){
            if(createType != 9){
                if(deviceNameText != null){
                    deviceNameText.setText(result);
                    if(gateway != null){
                        gateway.setDeviceName(result);
                    }
                }
                
                if(deviceNameText != null && TextUtils.isEmpty(deviceNameText.getText().toString())){
                    saveButton.setEnabled(false);
                    saveButton.setAlpha(0.5f);
                }
                
                if(deviceNameText != null && productIdText != null){
                    String content = deviceNameText.getText().toString();
                    String content2 = productIdText.getText().toString();
                    if(!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content2)){
                        saveButton.setEnabled(true);
                        saveButton.setAlpha(1.0f);
                    }
                }
            }else{
                sendCommand(1201, 1043,"", result);
            }

        }else if(type == 204){
            if(productIdText != null){
                productIdText.setText(result);
                if(gateway != null){
                    gateway.setDeviceProductID(result);
                }
            }
            if(createType != 9){
                if(productIdText != null && TextUtils.isEmpty(productIdText.getText().toString())){
                    saveButton.setEnabled(false);
                    saveButton.setAlpha(0.5f);
                }
                
                if(deviceNameText != null && productIdText != null){
                    String content = deviceNameText.getText().toString();
                    String content2 = productIdText.getText().toString();
                    if(!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content2)){
                        saveButton.setEnabled(true);
                        saveButton.setAlpha(1.0f);
                    }
                }
            }
            
        }else if(type == 205){
            if(createType != 9){
                if(serialNumberText != null){
                    serialNumberText.setText(result);
                    if(gateway != null){
                        gateway.setDeviceSerialNum(result);
                    }
                }
            }else{
                sendCommand(1201, 1042, "", result);
            }
        }
    }
    
    /**
     * Errors from DelayEmitter are mapped to items before delay(), so a mapped error also waits
     * delay milliseconds before FinishDelayCallback runs on the main thread.
     */
    private void scheduleDelayed(long delay){
        showProgress();
        Observable.create(new DelayEmitter(GatewayConfigureActivity.this,delay)).onErrorReturn(new GatewayErrorFunc(GatewayConfigureActivity.this))
         .delay(delay, TimeUnit.MILLISECONDS)
         .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
         .unsubscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new FinishDelayCallback(GatewayConfigureActivity.this));
        
    }
    
    /**
     * Passes realType, dataType, data_str and value_ to GatewaySaveSubscriber, and passes dataType
     * and value_ to GatewayUpdateObserver. When checkNetwork() returns true, it only dismisses
     * progress and shows no message, unlike saveGateway.
     */
    private void sendCommand(int realType,int dataType,String data_str,String value_){
        
        showProgress();
        final Context context = getApplicationContext();
        if(checkNetwork()){
            initFragments();
            return;
        }
        Observable.create(new GatewaySaveSubscriber(GatewayConfigureActivity.this,dataType,data_str,realType,value_,context))
         .onErrorReturn(new GatewayStatusErrorFunc(GatewayConfigureActivity.this,context))
         .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new GatewayUpdateObserver(GatewayConfigureActivity.this,context,dataType,value_));
    }
    
}
