/*
 * Shows a two-level list in which gateways (view type 0) and their devices (view type 1) share one
 * row layout, with device rows indented when they are created. onCreateViewHolder builds the
 * holder for each type, and onBindViewHolder fills it from the item at that position, choosing
 * texts, colors, background and icon from the item's status, selection flag and device type. Each
 * bound row gets a click listener that holds this adapter and its item. A gateway click changes
 * selection and expansion through the base adapter and then calls refreshItems; a device click
 * opens a detail screen through the context kept here. rebuildAll and refreshItems only redraw
 * rows already present; they do not change the items.
 */
package com.selsatec.evafrontend.ui.device.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.tree.adapter.BaseListAdapter;
import com.selsatec.evafrontend.base.tree.adapter.BaseTreeViewHolder;
import com.selsatec.evafrontend.base.adapter.item.ListItem;
import com.selsatec.evafrontend.entity.GatewayBean;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.List;

/**
 * 网关(类型 0)和设备(类型 1)列表的 Adapter
 */
public class DeviceListAdapter extends BaseListAdapter {

    /**
     * Used for resources while binding and by ModuleItemClickListener to start the detail
     * activity, so it must be the constructor's non-null context before any row is bound or
     * clicked.
     */
    protected Context context = null;
    /**
     * Handed back unchanged by onCreateLayoutHelper, so the caller decides how the rows are laid
     * out.
     */
    protected LinearLayoutHelper layoutHelper = null;
    private OnItemActionListener listener = null;

    public DeviceListAdapter(Context context, LinearLayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseTreeViewHolder holder, int position) {
        // getItem and getItemViewType come from the base adapter. Type 0 marks a gateway row and 1
        // a device row, the same numbers onCreateViewHolder switches on, so each holder cast below
        // matches the holder built there.
        ListItem bean = this.getItem(position);
        int type = this.getItemViewType(position);

        switch (type) {
            case 0:   //网关
            {
                // The cast assumes every type 0 item is a GatewayBean; a null item passes the cast
                // and is handled just below.
                GatewayBean gatewayBean = (GatewayBean) bean;
                GatewayViewHolder groupViewHolder = (GatewayViewHolder) holder;
                // Only the four texts are cleared here; the icon, arrow, background and click
                // listener keep whatever the recycled row last held.
                if (null == gatewayBean) {
                    groupViewHolder.nameText.setText("");
                    groupViewHolder.productIdText.setText("");
                    groupViewHolder.serialText.setText("");
                    groupViewHolder.statusText.setText("");
                    break;
                }

                String name = gatewayBean.getDeviceName();
                groupViewHolder.nameText.setText(name);
                // Because of the ids looked up in GatewayViewHolder, the product id appears in the
                // view with id device_item_serial_textview and the serial number in the one with
                // id device_item_product_textview.
                String productId = gatewayBean.getDeviceProductID();
                groupViewHolder.productIdText.setText(productId);
                String serialNum = gatewayBean.getDeviceSerialNum();
                groupViewHolder.serialText.setText(serialNum);
                groupViewHolder.statusText.setText("");
                groupViewHolder.iconView.setImageResource(R.drawable.icon_realdevice_gateway);

                //展开/伸缩状态
                groupViewHolder.expandIcon.setImageResource(gatewayBean.isExpand ? R.drawable.arrow_down : R.drawable.arrow_right);

                // Only status 1 counts as online; 0, 2 or any other value shows the offline string
                // in the offline color. The color is set in both branches because a recycled row
                // may still carry the other one.
                int status = gatewayBean.getDeviceStatus();
                String mDeviceStatus = context.getResources().getString(R.string.device_status_off_line);
                if (status == 1) {
                    mDeviceStatus = context.getResources().getString(R.string.device_status_online);
                    groupViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.status_color));
                } else {
                    groupViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.offline_color));
                }
                groupViewHolder.statusText.setText(mDeviceStatus);

                //已选中
                if (gatewayBean.getIsSelect() != 1) {
                    // Reached for every isSelect value other than 1, including 0. Setting the
                    // background in both branches keeps a recycled row from showing an earlier
                    // highlight.
                    groupViewHolder.selectLayout.setBackgroundResource(R.drawable.device_list_normal);
                } else {
                    groupViewHolder.selectLayout.setBackgroundResource(R.drawable.device_list_sel_shape);
                }

                //父容器点击事件设置
                groupViewHolder.selectLayout.setOnClickListener(new GatewayItemClickListener(this, gatewayBean));
            }
            // The listener set just above is made afresh on each bind, so a click acts on the bean
            // bound last and not on one from an earlier use of the recycled row.
            break;
            case 1:    //设备
            {
                ModuleViewHolder childViewHolder = (ModuleViewHolder) holder;
                // Unlike the gateway case, the item's type is checked before the cast. A null item
                // or one that is not a ModuleConfigBean only clears the three texts and leaves the
                // icon and listener from the row's last use.
                if (null == bean) {
                    childViewHolder.nameText.setText("");
                    childViewHolder.addressText.setText("");
                    childViewHolder.stateText.setText("");
                    break;
                }

                if (!(bean instanceof ModuleConfigBean)) {
                    childViewHolder.nameText.setText("");
                    childViewHolder.addressText.setText("");
                    childViewHolder.stateText.setText("");
                    break;
                }

                ModuleConfigBean configBean = (ModuleConfigBean) bean;
                childViewHolder.nameText.setText(configBean.getName());   //设备名称
                // The numeric address is turned into text with String.valueOf. It lands in the
                // serial text view because of the id ModuleViewHolder uses for addressText.
                childViewHolder.addressText.setText(String.valueOf(configBean.getAddress()));   //设备地址
                // state drives both the status text and the icon, with different tests: the text
                // says online only for 1, while the icon uses its on image for any nonzero value.
                // For example, state 2 shows the offline string in the offline color beside the on
                // icon, and state 0 gives offline text with the off icon.
                int state = configBean.getState();
                String deviceStatus = context.getResources().getString(R.string.device_status_off_line);
                if (state == 1) {
                    deviceStatus = context.getResources().getString(R.string.device_status_online);
                    childViewHolder.stateText.setTextColor(context.getResources().getColor(R.color.status_color));
                } else {
                    childViewHolder.stateText.setTextColor(context.getResources().getColor(R.color.offline_color));
                }
                childViewHolder.stateText.setText(deviceStatus);    //设备状态
                // Set on contentLayout, the same view whose background and padding
                // onCreateViewHolder fixed.
                childViewHolder.contentLayout.setOnClickListener(new ModuleItemClickListener(this, configBean));

                //根据不同的设备类型设置不同的图标
                int deviceType = configBean.getElectricDeviceType();
                //这些类型没有额外处理
                if (deviceType != 15
                        && deviceType != 38
                        && deviceType != 100
                        && deviceType != 101) {
                    switch (deviceType) {
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 103:
                        case 104:
                        case 105:
                        case 106:
                        case 107:
                        case 108:
                        case 109:
                        case 110:
                        case 111:
                        case 112:
                        case 113:
                        case 114:
                            break;
                    }
                }
                // Picks an image pair by device type, using the first image when state is nonzero
                // and the second when it is 0. Types 6 and 16 share the edge terminal pair, 12 and
                // 13 the switch box pair, and 22 and 23 the siren pair. Types 1 to 4, 37, 38 and
                // every unlisted type use the generic on/off pair. For example, type 14 with state
                // 1 gets mask_fault_indicator_wh, and with state 0 it gets android_device_off.
                switch (deviceType) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    {
                        boolean state1 = false;
                        if (state != 0) {
                            state1 = true;
                        }
                        int id = state1 ? R.drawable.android_device_on : R.drawable.android_device_off;
                        childViewHolder.iconView.setImageResource(id);
                    }
                    break;
                    case 5:
                    {
                        boolean state1 = false;
                        if (state != 0) {
                            state1 = true;
                        }
                        int id = state1 ? R.drawable.mask_sw_wh : R.drawable.android_device_off;
                        childViewHolder.iconView.setImageResource(id);
                    }
                    break;
                    case 6:
                    {
                        boolean state1 = false;
                        if (state != 0) {
                            state1 = true;
                        }
                        // Types 6 and 16, and types 12 and 13, are the only cases whose off image
                        // is something other than android_device_off.
                        int id = state1 ? R.drawable.mask_edgeterminal_wh : R.drawable.mask_edgeterminal;
                        childViewHolder.iconView.setImageResource(id);
                    }
                    break;
                    case 12:
                    case 13:
                    {
                        boolean state1 = false;
                        if (state != 0) {
                            state1 = true;
                        }
                        int id = state1 ? R.drawable.mask_switchbox_wh : R.drawable.mask_eighth_pole_box;
                        childViewHolder.iconView.setImageResource(id);
                    }
                    break;
                    case 14:
                    {
                        boolean state1 = false;
                        if (state != 0) {
                            state1 = true;
                        }
                        int id = state1 ? R.drawable.mask_fault_indicator_wh : R.drawable.android_device_off;
                        childViewHolder.iconView.setImageResource(id);
                    }
                    break;
                    case 15:
                    {
                        boolean state1 = false;
                        if (state != 0) {
                            state1 = true;
                        }
                        int id = state1 ? R.drawable.mask_smartlight_wh : R.drawable.android_device_off;
                        childViewHolder.iconView.setImageResource(id);
                    }
                    break;
                    case 16:
                    {
                        boolean state1 = false;
                        if (state != 0) {
                            state1 = true;
                        }
                        int id = state1 ? R.drawable.mask_edgeterminal_wh : R.drawable.mask_edgeterminal;
                        childViewHolder.iconView.setImageResource(id);
                    }
                    break;
                    case 20:
                    {
                        boolean state1 = false;
                        if (state != 0) {
                            state1 = true;
                        }
                        int id = state1 ? R.drawable.mask_traffic_wh : R.drawable.android_device_off;
                        childViewHolder.iconView.setImageResource(id);
                    }
                    break;
                    case 21:
                    {
                        boolean state1 = false;
                        if (state != 0) {
                            state1 = true;
                        }
                        int id = state1 ? R.drawable.mask_detector_wh : R.drawable.android_device_off;
                        childViewHolder.iconView.setImageResource(id);
                    }
                    break;
                    case 22:
                    case 23:
                    {
                        boolean state1 = false;
                        if (state != 0) {
                            state1 = true;
                        }
                        int id = state1 ? R.drawable.mask_siren_wh : R.drawable.android_device_off;
                        childViewHolder.iconView.setImageResource(id);
                    }
                    break;
                    case 24:
                    {
                        boolean state1 = false;
                        if (state != 0) {
                            state1 = true;
                        }
                        int id = state1 ? R.drawable.mask_alarm_wh : R.drawable.android_device_off;
                        childViewHolder.iconView.setImageResource(id);
                    }
                    break;
                    case 25:
                    {
                        boolean state1 = false;
                        if (state != 0) {
                            state1 = true;
                        }
                        int id = state1 ? R.drawable.mask_lock_wh : R.drawable.android_device_off;
                        childViewHolder.iconView.setImageResource(id);
                    }
                    break;
                    case 37:
                    case 38:
                    {
                        boolean state1 = false;
                        if (state != 0) {
                            state1 = true;
                        }
                        int id = state1 ? R.drawable.android_device_on : R.drawable.android_device_off;
                        childViewHolder.iconView.setImageResource(id);
                    }
                    break;
                    case 39:
                    {
                        boolean state1 = false;
                        if (state != 0) {
                            state1 = true;
                        }
                        int id = state1 ? R.drawable.mask_compensation_wh : R.drawable.android_device_off;
                        childViewHolder.iconView.setImageResource(id);
                    }
                    break;
                    // Reached by any type without a case above, such as 0, 7 to 11, 17 to 19, 26
                    // to 36, or 40 and up.
                    default: {
                        boolean state1 = false;
                        if (state != 0) {
                            state1 = true;
                        }
                        //子容器图标，根据设备类型的不同，显示不同的图标，设备类型未知，通用图标
                        int id = state1 ? R.drawable.android_device_on : R.drawable.android_device_off;
                        childViewHolder.iconView.setImageResource(id);
                    }
                    break;
                }
            }
            break;
        }
    }

    /**
     * Redraws every row now in the adapter with a single range notification, after logging the
     * count taken from getItemCount. With no items the range is empty.
     */
    public void rebuildAll(List<GatewayBean> gatewayList) {
        //刷新界面
        int count = this.getItemCount();
        String info = "--刷新的个数--->count=" + count;
        LogUtils.logInfo(LogUtils.getCallerInfo(), info);
        try {
            // The rows stay as they are and are redrawn. A failure is printed and not rethrown.
            this.notifyItemRangeChanged(0, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the helper passed to the constructor.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @NonNull
    @Override
    public BaseTreeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than 0 or 1 leaves holder null and returns it as is.
        BaseTreeViewHolder holder = null;
        switch (viewType) {
            case 0:   //网关
            {
                // Gateways and devices inflate the same layout. Only the holder class, and for
                // devices the padding and background set below, tell the two apart.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item_layout, parent, false);
                holder = new GatewayViewHolder(view);
            }
            break;
            case 1:    //设备
            {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item_layout, parent, false);
                ModuleViewHolder moduleViewHolder = new ModuleViewHolder(view);
                // contentLayout's background is set once here, and onBindViewHolder never changes
                // it, so device rows keep the normal background whatever their state.
                holder = moduleViewHolder;
                // Dimensions come from the dialog library's resources and are truncated to whole
                // pixels. The left padding is x35 plus x12 and the right padding is x12, so device
                // rows sit x35 further in than their content would otherwise; top and bottom
                // padding are forced to 0.
                int leftMargin = (int) context.getResources().getDimension(taiang.libdialog.R.dimen.x35);
                int rightPading = (int) context.getResources().getDimension(taiang.libdialog.R.dimen.x12);
                //非选中背景色
                moduleViewHolder.contentLayout.setBackgroundResource(R.drawable.device_list_normal);
                moduleViewHolder.contentLayout.setPadding(leftMargin + rightPading, 0, rightPading, 0);
            }
            break;
        }
        return holder;
    }

    /**
     * Unlike rebuildAll, notifies each position separately with notifyItemChanged and logs once
     * per row. GatewayItemClickListener calls it after each collapse and once more after
     * selecting. An exception stops the loop at that row and is logged.
     */
    public void refreshItems(List<GatewayBean> beanList) {
        try {
            //刷新界面
            int count = this.getItemCount();
            String info = "--刷新的个数--->count=" + count;
            LogUtils.logInfo(LogUtils.getCallerInfo(), info);
            for (int i = 0; i < count; i++) {
                info = "--for循环里面--刷新的个数--->count=" + count;
                LogUtils.logInfo(LogUtils.getCallerInfo(), info);
                this.notifyItemChanged(i);
            }
        } catch (Exception e) {
            String info = "--for循环外面--刷新的个数--->count=-1";
            LogUtils.logInfo(LogUtils.getCallerInfo(), info);
            e.printStackTrace();
            LogUtils.logInfo(LogUtils.getCallerInfo(), info);
        }
    }

}
