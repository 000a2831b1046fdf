/*
 * Handles a tap on a gateway row so that the tapped gateway becomes the selected one. It collapses
 * every other top-level item through the adapter, then selects the tapped gateway. It calls
 * refreshItems after each collapse and once more at the end, so rows redraw from the changed
 * state. Items are matched to the tapped gateway by their sid string.
 */
package com.selsatec.evafrontend.ui.device.adapter;

import android.text.TextUtils;
import android.view.View;

import com.selsatec.evafrontend.base.adapter.item.ListItem;
import com.selsatec.evafrontend.entity.GatewayBean;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.List;

/**
 * Description :点击网关条目响应类
 * PackgeName : com.selsatec.evafrontend.ui.device.adapter
 */
class GatewayItemClickListener implements View.OnClickListener {

    /**
     * Comes from the row's binding. onBindViewHolder attaches this listener only after ruling out
     * a null gateway, so bean.sid can be read below.
     */
    final GatewayBean bean;
    final DeviceListAdapter adapter;

    GatewayItemClickListener(DeviceListAdapter adapter, GatewayBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        //网关点击
        //当再一次选中网关时，要取消之前选中的网关
        List<ListItem> gatewayList = this.adapter.getItemsByLevel(0, true);
        int size = null != gatewayList ? gatewayList.size() : 0;
        if (size > 0) {
            for (ListItem item : gatewayList) {
                if (null == item)
                    continue;

                String sId = item.sid;
                String bId = bean.sid;
                // An item is skipped only when both sids are non-empty and equal, so an item with
                // an empty sid is collapsed even if it is the tapped gateway. For example, with
                // three gateways, tapping the second collapses the first and third, for three
                // refresh passes in all.
                if (!TextUtils.isEmpty(sId) && !TextUtils.isEmpty(bId) && sId.equals(bId)) {
                    //找到上一次选中的，同时又是被点击的网关
                    String callInfo = LogUtils.getCallerInfo();
                    LogUtils.logInfo(callInfo, "-->group item onclick the same item--");
                    continue;
                }

                //取消之前勾选的网关条目
                this.adapter.collapse(item);
                //这里使用全部刷新
                this.adapter.refreshItems(null);
            }
        }

        //选中目标网关
        this.adapter.selectItem(this.bean);
        //这里使用全部刷新
        this.adapter.refreshItems(null);
    }

}
