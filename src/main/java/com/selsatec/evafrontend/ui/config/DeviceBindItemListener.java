/*
 * Receives item clicks from the device list adapter and passes a checked gateway to the activity's
 * loadGateways. A null item, an item that is not a GatewayBean, or a gateway with an empty product
 * ID each shows a message on the activity and stops there. Only a gateway with a product ID is
 * passed on.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.tree.adapter.BaseListAdapter;
import com.selsatec.evafrontend.base.adapter.item.ListItem;
import com.selsatec.evafrontend.entity.GatewayBean;

/** Queries the products of a gateway chosen in the device list. */
class DeviceBindItemListener implements BaseListAdapter.DeviceBindListener {
    final DeviceListActivity activity;
    final Context context;

    @SuppressWarnings("WeakerAccess")
    DeviceBindItemListener(DeviceListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onItemClick(ListItem item) {
        if (item == null) {
            this.activity.showMessage("未关联设备!", "");
            return;
        }
        if (!(item instanceof GatewayBean)) {
            this.activity.showMessage(context.getString(R.string.eva_exception_data), "");
            return;
        }

        GatewayBean gateway = (GatewayBean) item;
        if (TextUtils.isEmpty(gateway.getDeviceProductID())) { // (设备未关联产品)
            this.activity.showMessage(context.getString(R.string.eva_exception_data), "");
            return;
        }

        this.activity.loadGateways(gateway);
    }

    /**
     * Collapse needs no handling here, so the method is left empty.
     */
    @Override
    public void onItemCollapse(ListItem item) {
    }
}
