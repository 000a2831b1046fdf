/*
 * Handles the reply to a gateway attribute update in GatewayConfigureActivity. A reply with result
 * 0 applies the new value, chosen by attribute id, to the matching label, the activity's gateway
 * bean and the GatewayManager store. A null reply or a non-zero result only shows a message. Every
 * path that does not stop on a finishing activity ends by rebuilding the activity's fragments.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.db.GatewayManager;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.report.NetworkType;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.util.CommonUtils;

class GatewayUpdateObserver extends BaseObserver<ResultJsonBean> {

        final GatewayConfigureActivity activity;
        final Context context;
        final int attrId;
        final String value;

        GatewayUpdateObserver(GatewayConfigureActivity activity, Context context, int attrId, String value) {

            this.activity = activity;
            this.context = context;
            this.attrId = attrId;
            this.value = value;
        }

        @Override
        public void onValue(ResultJsonBean mainRspBean) {
            // When dismissIfFinishing reports true, the method returns at once, so no view, store
            // or initFragments call follows.
            if (activity.dismissIfFinishing())
                return;
            // A null reply is reported as a load failure and leaves the gateway unchanged.
            if (mainRspBean == null) {
                activity.showMessage(context.getString(R.string.loading_data_failed), "");
                activity.initFragments();
                return;
            }
            if (mainRspBean.result != 0) {
                activity.showMessage(context.getString(R.string.request_failed_prefix) + " " + mainRspBean.desc, "");
            } else {
                // Unknown attribute ids fall to default, where nothing is stored, yet the success
                // message below is still shown.
                switch (attrId) {
                    case 1042:
                        activity.serialNumberText.setText(value);
                        if (activity.gateway != null) {
                            activity.gateway.setDeviceSerialNum(value);
                            // Both the value and its Init counterpart are set to the same text.
                            activity.gateway.setDeviceSerialNumInit(value);
                        }
                        // The whole bean is written back, keyed by its product id, or by an empty
                        // key when there is no gateway.
                        GatewayManager.getInstance(context).updateBean(activity.gateway == null ? "" : activity.gateway.getDeviceProductID(), activity.gateway);
                        ResultCallback callback = ServiceRegistry.getGatewayChangeCallback();
                        if (callback != null) {
                            callback.onResult(1201, 1042, activity.gateway);
                        }
                        break;
                    case 1043:
                        activity.deviceNameText.setText(value);
                        if (activity.gateway != null) {
                            activity.gateway.setDeviceName(value);
                            activity.gateway.setDeviceNameInit(value);
                        }
                        callback = ServiceRegistry.getGatewayChangeCallback();
                        if (callback != null) {
                            callback.onResult(1201, 1043, activity.gateway);
                        }
                        // Unlike the serial number case, only the name is written to storage, and
                        // listeners are told before the store is updated.
                        GatewayManager.getInstance(context).updateDeviceName(activity.gateway == null ? "" : activity.gateway.getDeviceProductID(), value);
                        break;
                    case 1044: {
                        int network = 0;
                        // Input that CommonUtils.isNumeric rejects leaves network at 0. For
                        // example, "3" yields 3 and "abc" yields 0, and the label shows the name
                        // NetworkType gives that number.
                        if (CommonUtils.getInstance(context).isNumeric(value)) {
                            network = Integer.parseInt(value);
                        }
                        String networkName = NetworkType.getNetworkName(context, network);
                        activity.networkText.setText(networkName);
                        if (activity.gateway != null) {
                            activity.gateway.setNetwork(network);
                            activity.gateway.setNetworkInit(network);
                        }
                        GatewayManager.getInstance(context).updateBean(activity.gateway == null ? "" : activity.gateway.getDeviceProductID(), activity.gateway);
                    }
                    break;
                    default:
                        break;
                }
                activity.showMessage(context.getString(R.string.prase_success), "");
            }
            activity.initFragments();
        }

    }
