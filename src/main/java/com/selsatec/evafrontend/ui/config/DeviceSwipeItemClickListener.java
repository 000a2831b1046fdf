/*
 * Handles taps on the swipe-menu buttons of the device list. It closes the menu, maps the tapped
 * row to an entry of the activity's adapter, and by item type treats it as a GatewayBean (type 0)
 * or a ModuleConfigBean (type 1). On the right-hand menu, button 0 asks the activity to confirm
 * deletion and button 1 opens the matching edit screen. These positions follow the order in which
 * DeviceSwipeMenuCreator adds its delete and edit items. Left-menu taps and other types are
 * ignored.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.content.Intent;

import com.selsatec.evafrontend.base.adapter.item.ListItem;
import com.selsatec.evafrontend.entity.GatewayBean;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.util.LogUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

class DeviceSwipeItemClickListener implements SwipeMenuItemClickListener {
    final DeviceListActivity activity;

    DeviceSwipeItemClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    /**
     * Item的侧滑菜单按钮的点击事件。
     * @param menuBridge 接口，代理菜单的操作。
     */
    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        // The application context, not the activity, is used both for the delete confirmations and
        // to start the edit activities.
        Context context = activity.getApplicationContext();

        // 1.安全检测。
        if (menuBridge == null) {
            return;
        }

        // 2.关闭菜单。
        menuBridge.closeMenu();

        // Closing happens before this check, so a tap with no adapter still closes the menu but
        // does nothing else.
        if (activity.adapter == null) {
            return;
        }

        // 3.左侧还是右侧菜单。
        int direction = menuBridge.getDirection();

        // 4.菜单在Item中的Position。
        int menuPosition = menuBridge.getPosition();

        // 5.从adapter中获取对应item的数据
        int adapterPosition = menuBridge.getAdapterPosition() - 1;
        // The adapter position is shifted down by one before indexing getItems(), so adapter
        // position 3 reads index 2. The check below skips positions at or past the item count, and
        // a null list counts as empty.
        List<ListItem> allItems = activity.adapter.getItems();
        int count = allItems == null ? 0 : allItems.size();
        LogUtils.logInfo(LogUtils.getCallerInfo(), "-->打印allItems数据的数量count--count=" + count);

        if (count > 0 && adapterPosition < count) {
            ListItem listItem = allItems.get(adapterPosition);

            // 6.类型item
            int type = listItem.getType();
            LogUtils.logInfo(LogUtils.getCallerInfo(), "-->打印item类型--type=" + type);
            // The type decides the cast, so an item reporting type 0 must be a GatewayBean and
            // type 1 a ModuleConfigBean, or the cast throws.
            if (type == 0) {
                GatewayBean gatewayBean = (GatewayBean) listItem;
                String deviceName = gatewayBean.getDeviceName();
                if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                    switch (menuPosition) {
                        case 0: // 第0个按钮被点击了。
                            activity.confirmDeleteGateway(context, gatewayBean);
                            break;
                        case 1:
                            // Before editing, the gateway takes the station ID of the current
                            // session, or an empty string when no station is set. Its current
                            // network value is copied into networkInit, and the bean then goes to
                            // GatewayConfigureActivity under the extra "GatewayBean" with
                            // createType 9.
                            StationBean stationBean = StationSession.getInstance().getStation();
                            String stationId = stationBean == null ? "" : stationBean.getStationID();
                            gatewayBean.setStationId(stationId);

                            int network = gatewayBean.getNetwork();
                            gatewayBean.setNetworkInit(network);

                            Intent intent = new Intent();
                            // 0x10000000 | 0x04000000
                            int flags = 335544320;
                            intent.setFlags(flags);
                            intent.putExtra("GatewayBean", gatewayBean);
                            intent.setClass(context, GatewayConfigureActivity.class);

                            intent.putExtra("createType", 9);
                            context.startActivity(intent);
                            break;
                    }
                }
            } else if (type == 1) {
                ModuleConfigBean moduleConfig = (ModuleConfigBean) listItem;
                String deviceName = moduleConfig.getName();
                if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                    switch (menuPosition) {
                        case 0: // 第0个按钮被点击了。
                            activity.confirmDeleteModule(context, moduleConfig);
                            break;
                        case 1:

                            Intent intent = new Intent();
                            // 0x10000000 | 0x04000000
                            int flags = 335544320;
                            intent.setFlags(flags);
                            // The module editor receives the bean under "ModuleConfigBean"
                            // together with OperationType 1.
                            intent.putExtra("ModuleConfigBean", moduleConfig);
                            intent.putExtra("OperationType", 1);
                            intent.setClass(context, ModuleConfigActivity.class);
                            context.startActivity(intent);
                            break;
                    }
                }
            }
        }

    }
}
