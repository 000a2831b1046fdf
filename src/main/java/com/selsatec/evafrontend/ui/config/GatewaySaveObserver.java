/*
 * Handles the reply bean of a gateway save request for GatewayConfigureActivity. On success it
 * copies the gateway's current fields into their Init counterparts, stores the gateway and reports
 * success. It then notifies the gateway-change callback when one is registered. A null or failed
 * reply shows a message instead. Apart from the finishing case, every path ends by calling
 * initFragments.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.db.GatewayManager;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.util.LogUtils;

class GatewaySaveObserver extends BaseObserver<ResultJsonBean> {
    final GatewayConfigureActivity activity;
    final Context context;

    GatewaySaveObserver(GatewayConfigureActivity gatewayConfigureActivity, Context context) {
        this.activity = gatewayConfigureActivity;
        this.context = context;
    }

    @Override
    public void onValue(ResultJsonBean resultJsonBean) {
        long saveLong;
        // A finishing activity only has its progress dismissed; nothing else runs.
        if (activity.dismissIfFinishing()) {
            return;
        }
        // A null bean gets the generic load-error message, and the fragments are still rebuilt.
        if (resultJsonBean == null) {
            this.activity.showMessage(this.context.getString(R.string.data_load_exception), "");
            activity.initFragments();
            return;
        }
        int result = resultJsonBean.result;
        String resultDesc = resultJsonBean.desc;
        // Any non-zero result counts as failure. The text is the prefix string followed by desc,
        // so a desc of "busy" gives the prefix plus busy.
        if (result != 0) {
            String errMsg = this.context.getString(R.string.request_failed_prefix) + resultDesc;
            GatewayConfigureActivity.access$4700(this.activity, "", errMsg);
            this.activity.showMessage(errMsg, "");
        } else {
            // Copying the current values into the Init fields makes the saved values the new
            // baseline for this gateway.
            if (this.activity.gateway != null) {
                this.activity.gateway.setDeviceNameInit(this.activity.gateway.getDeviceName());
                this.activity.gateway.setDeviceElecTypeInit(this.activity.gateway.getDeviceElecType());
                this.activity.gateway.setProtocolVersionInit(this.activity.gateway.getProtocolVersion());
                this.activity.gateway.setDeviceSerialNumInit(this.activity.gateway.getDeviceSerialNum());
            }
            // The returned long is only written to the log.
            saveLong = GatewayManager.getInstance(this.context).insertBean(this.activity.gateway);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--保存网关数据结果-->saveLong=" + saveLong);
            this.activity.showMessage(this.context.getString(R.string.operation_succeeded), "");
            ResultCallback gatewayChange = ServiceRegistry.getGatewayChangeCallback();
            // Both codes passed are 2043, together with the gateway; the 1500 call runs only when
            // a callback is registered.
            if (gatewayChange != null) {
                gatewayChange.onResult(2043, 2043, this.activity.gateway);
                GatewayConfigureActivity.access$4600(this.activity, 1500L);
            }
        }
        activity.initFragments();
    }
}
