/*
 * Handles the station device-tree reply and stores response.gateway in activity.gatewayBeans,
 * which GatewayExpandObserver later reuses. It then rebuilds the adapter with every gateway
 * collapsed and unselected, and links each gateway's own module list to it as child items. A
 * result of -1111 calls activity.loadStationDevices again for the same station, and any other
 * non-zero result shows a localized error. The progress indicator is dismissed on every path.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.GatewayBean;
import com.selsatec.evafrontend.entity.ModuleBeanJson;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.util.ErrorMessages;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.List;

class GatewayTreeObserver extends BaseObserver<ModuleBeanJson> {
    final DeviceListActivity activity;
    final Context context;
    final StationBean station;

    GatewayTreeObserver(DeviceListActivity activity, Context context, StationBean station) {
        this.activity = activity;
        this.context = context;
        this.station = station;
    }

    @Override
    public void onValue(ModuleBeanJson response) {
        // Once the activity is finishing, only the progress indicator is closed and the reply is
        // ignored.
        if (this.activity.isFinishing()) {
            this.activity.dismissProgress();
            return;
        } else if (response == null) {
            this.activity.showMessage(this.context.getString(R.string.connection_server_fail), "");
            this.activity.dismissProgress();
            return;
        } else {
            int result = response.result;
            // -1111 reloads the same station; the dismissProgress call at the end still runs
            // afterwards.
            if (result == -1111) {
                this.activity.loadStationDevices(this.station);
            } else if (result != 0) {
                this.activity.showMessage(this.context.getString(R.string.operation_failed_prefix) + ErrorMessages.getErrorMessage(this.context, result), "");
            } else {
                List<GatewayBean> gatewayBeans = response.gateway;
                // The list is stored even when it is null, so a later gateway expansion works on
                // whatever this reply held.
                this.activity.gatewayBeans = gatewayBeans;
                this.activity.adapter.clear();
                List groups = this.activity.adapter.getItems();
                this.activity.adapter.notifyItemRangeRemoved(0, groups == null ? 0 : groups.size());
                int gCount = 0;
                if (gatewayBeans != null) {
                    gCount = gatewayBeans.size();
                }
                if (gCount > 0) {
                    for (GatewayBean mGroup : gatewayBeans) {
                        if (mGroup != null) {
                            // Every gateway starts collapsed and unselected, with id 0 marking it
                            // as a group and its device product ID as sid.
                            mGroup.isExpand = false;
                            mGroup.id = 0;
                            mGroup.sid = mGroup.getDeviceProductID();
                            mGroup.setIsSelect(0);
                            // Children come from each gateway's own module list in this reply,
                            // whereas GatewayExpandObserver takes them from response.data for a
                            // single gateway.
                            List<ModuleConfigBean> configBeans = mGroup.getModuleConfigBeanList();
                            int cCount = 0;
                            if (configBeans != null) {
                                cCount = configBeans.size();
                            }
                            if (cCount > 0) {
                                for (ModuleConfigBean mChild : configBeans) {
                                    if (mChild != null) {
                                        mChild.id = 1;
                                        // The child sid is the gateway id and address joined by
                                        // "=", for example "G01=3", and each child also gets a
                                        // back-link to its group.
                                        mChild.sid = mChild.getGatewayId() + "=" + mChild.getAddress();
                                        LogUtils.logInfo(LogUtils.getCallerInfo(), "-->\u6253\u5370\u6dfb\u52a0\u5b50\u7ea7\u65f6\u7684mGroup=" + mGroup.uniqueId + "-->mChild=" + mChild.uniqueId + "-->mGroup.sid=" + mGroup.sid + "-->mChild.sid=" + mChild.sid);
                                        mChild.setmGatewayBean(mGroup);
                                        mGroup.addSubItem(mChild);
                                    }
                                }
                            }
                            this.activity.adapter.addItem(mGroup);
                            // This log line is written once per non-null gateway, inside the loop.
                            LogUtils.logInfo(LogUtils.getCallerInfo(), "--\u7f51\u5173\u5207\u6362\u540e--for\u5faa\u73af\u5916\u9762--\u5237\u65b0\u7684\u4e2a\u6570--->cCount=" + cCount + "-->gCount=" + gCount);
                        }
                    }
                }
                // setItems receives the full reply list, including when it is null or empty.
                this.activity.adapter.setItems(gatewayBeans);
            }
        }
        this.activity.dismissProgress();
    }
}
