/*
 * Handles the server reply after the user picks a gateway, and rebuilds the adapter from the
 * activity's cached gateway list rather than from the reply. Only the gateway whose device product
 * ID equals the chosen one is marked expanded and selected, and the modules in response.data
 * become its children; every other gateway is collapsed. A result of -1111 calls
 * activity.loadGateways again with the same gateway, and any other non-zero result shows a
 * localized error. The progress indicator is dismissed on every path.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.GatewayBean;
import com.selsatec.evafrontend.entity.ModuleBeanJson;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.util.ErrorMessages;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.List;

class GatewayExpandObserver extends BaseObserver<ModuleBeanJson> {
    final DeviceListActivity activity;
    final Context context;
    final GatewayBean gateway;

    GatewayExpandObserver(DeviceListActivity activity, Context context, GatewayBean gateway) {
        this.activity = activity;
        this.context = context;
        this.gateway = gateway;
    }

    @Override
    public void onValue(ModuleBeanJson response) {
        // Once the activity is finishing, no views or lists are touched; the only step left is
        // closing the progress indicator.
        if (this.activity.isFinishing()) {
            this.activity.dismissProgress();
            return;
        } else if (response == null) {
            this.activity.showMessage(this.context.getString(R.string.connection_server_fail), "");
            this.activity.dismissProgress();
            return;
        } else {
            List<ModuleConfigBean> modules;
            int cCount;
            int result = response.result;
            // -1111 requests the same gateway again through the activity; the dismissProgress call
            // at the end still runs for this branch.
            if (result == -1111) {
                this.activity.loadGateways(this.gateway);
            } else if (result != 0) {
                this.activity.showMessage(this.context.getString(R.string.operation_failed_prefix) + ErrorMessages.getErrorMessage(this.context, result), "");
            } else {
                // This list is the one GatewayTreeObserver stored from the station load; this
                // reply only supplies the modules of the chosen gateway.
                List<GatewayBean> gatewayBeans = this.activity.gatewayBeans;
                this.activity.adapter.clear();
                List groups = this.activity.adapter.getItems();
                this.activity.adapter.notifyItemRangeRemoved(0, groups == null ? 0 : groups.size());
                int gCount = gatewayBeans == null ? 0 : gatewayBeans.size();
                if (gCount > 0) {
                    String gatewayId = this.gateway.getDeviceProductID();
                    for (GatewayBean mGroup : gatewayBeans) {
                        if (mGroup != null) {
                            mGroup.isExpand = false;
                            mGroup.setIsSelect(0);
                            // Groups get id 0 and children get id 1, and each group's sid is its
                            // device product ID.
                            mGroup.id = 0;
                            mGroup.sid = mGroup.getDeviceProductID();
                            String mGroupId = mGroup.getDeviceProductID();
                            // A group expands only when both IDs are non-empty and equal; for
                            // example, with the chosen ID "A1" and groups "A1" and "B2", only "A1"
                            // is expanded and selected.
                            if (TextUtils.isEmpty(gatewayId) || TextUtils.isEmpty(mGroupId) || !mGroupId.equals(gatewayId)) {
                                mGroup.isExpand = false;
                            } else {
                                modules = response.data;
                                mGroup.isExpand = true;
                                mGroup.setIsSelect(1);
                                cCount = 0;
                                if (modules != null) {
                                    cCount = modules.size();
                                }
                                // Sub-items are replaced only when the reply has at least one
                                // module; with null or empty data the matched group is still
                                // expanded but keeps the sub-items it already had.
                                if (cCount > 0) {
                                    mGroup.clearSubItems();
                                    mGroup.setModuleConfigBeanList(modules);
                                    for (ModuleConfigBean mChild : modules) {
                                        if (mChild != null) {
                                            mChild.id = 1;
                                            // A child's sid joins its gateway id and its address,
                                            // for example "G01=3".
                                            mChild.sid = mChild.getGatewayId() + "=" + mChild.getAddress();
                                            LogUtils.logInfo(LogUtils.getCallerInfo(), "-->\u6253\u5370\u6dfb\u52a0\u5b50\u7ea7\u65f6\u7684mGroup=" + mGroup.uniqueId + "-->mChild=" + mChild.uniqueId + "-->mGroup.sid=" + mGroup.sid + "-->mChild.sid=" + mChild.sid);
                                            mChild.setmGatewayBean(mGroup);
                                            mGroup.addSubItem(mChild);
                                        }
                                    }
                                }
                                LogUtils.logInfo(LogUtils.getCallerInfo(), "--\u7f51\u5173\u5207\u6362\u540e--for\u5faa\u73af\u5916\u9762--\u5237\u65b0\u7684\u4e2a\u6570--->cCount=" + cCount + "-->gCount=" + gCount);
                            }
                            // Every non-null group is added in list order whether expanded or not,
                            // while null entries are skipped.
                            this.activity.adapter.addItem(mGroup);
                        }
                    }
                }
                // The whole cached list is then handed to setItems, even when it is null or empty.
                this.activity.adapter.setItems(gatewayBeans);
            }
        }
        // This covers the success and error branches, because the two early returns close the
        // progress indicator themselves.
        this.activity.dismissProgress();
    }
}
