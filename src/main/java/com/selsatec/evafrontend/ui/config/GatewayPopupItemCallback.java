/*
 * Reacts to a choice in a list popup on the gateway configuration screen, and type selects the
 * setting being edited. For type 202 the chosen name becomes a network type code. With createType
 * 9 that code is passed to the activity, and with createType 4 it is stored on the bean and shown
 * in the text view. For type 203 the item id becomes the protocol version. In the 202 createType 4
 * path and the 203 path, the save button is enabled only when a compared field differs from its
 * initial value, and dimmed otherwise.
 */
package com.selsatec.evafrontend.ui.config;

import android.text.TextUtils;
import android.widget.TextView;

import com.selsatec.evafrontend.entity.GatewayBean;
import com.selsatec.evafrontend.report.NetworkType;

import taiang.libdialog.popupwindow.ListPopupWindow;
import taiang.libdialog.popupwindow.PopupBean;

class GatewayPopupItemCallback implements ListPopupWindow.PopuWindowItemClickCallBack {
    final GatewayConfigureActivity activity;

    final GatewayBean bean;

    final int type;

    GatewayPopupItemCallback(GatewayConfigureActivity activity, GatewayBean bean, int type) {
        this.activity = activity;
        this.bean = bean;
        this.type = type;
    }

    @Override
    public <T> void popuWindowItemCallBack(PopupBean bean, TextView textView, int code, T data) {
        String typeStr = bean.getuName();
        // The PopupBean parameter shadows the field, so the gateway bean is reached as this.bean.
        // A null field ignores the click.
        if (this.bean == null) {
            return;
        }

        int protocolInit;
        int networkType;
        int networkInit;
        switch (type) {
            case 202:
                switch (activity.createType) {
                    case 9: {
                        // The code is turned into a string by concatenation, so a code of 3
                        // becomes "3".
                        String detail = "" + NetworkType.getNetworkType(typeStr);

                        GatewayConfigureActivity.access$4800(activity, 1201, 1044, "", detail);
                    }
                    break;
                    case 4: {
                        networkType = NetworkType.getNetworkType(typeStr);

                        this.bean.setNetwork(networkType);

                        // With no gateway the initial network is taken as 0, but the save button
                        // is then left as it is, because the comparison below needs the gateway.
                        networkInit = activity.gateway == null ? 0 : activity.gateway.getNetworkInit();
                        if (textView != null) {
                            textView.setText(typeStr);
                        }

                        if (activity.gateway != null) {
                            // Unchanged means: network equals its initial value, serial number and
                            // name are empty or equal to their initial values, and the gateway's
                            // own network field equals its initial value.
                            if ((networkInit == networkType) &&
                                    (TextUtils.isEmpty(activity.gateway.getDeviceSerialNum()) || activity.gateway.getDeviceSerialNum().equals(activity.gateway.getDeviceSerialNumInit())) &&
                                    (TextUtils.isEmpty(activity.gateway.getDeviceName()) || activity.gateway.getDeviceName().equals(activity.gateway.getDeviceNameInit())) &&
                                    (activity.gateway.getNetwork() == activity.gateway.getNetworkInit())) {//没有修改
                                activity.saveButton.setEnabled(false);
                                activity.saveButton.setAlpha(0.5F);
                            } else {
                                activity.saveButton.setEnabled(true);
                                activity.saveButton.setAlpha(1.0F);
                            }
                        }
                    }
                }
                break;

            case 203:
                // Unlike the 202 path, this branch runs for any createType and does not write the
                // choice into the text view.
                this.bean.setProtocolVersion(bean.getItemId());
                protocolInit = activity.gateway == null ? 0 : activity.gateway.getProtocolVersionInit();
                if (activity.gateway != null) {
                    // Here the fourth check is the device elec type rather than the network.
                    // Choosing the initial protocol again disables saving only when serial, name
                    // and elec type are also unchanged.
                    if ((protocolInit == bean.getItemId()) &&
                            (TextUtils.isEmpty(activity.gateway.getDeviceSerialNum()) || activity.gateway.getDeviceSerialNum().equals(activity.gateway.getDeviceSerialNumInit())) &&
                            (TextUtils.isEmpty(activity.gateway.getDeviceName()) || activity.gateway.getDeviceName().equals(activity.gateway.getDeviceNameInit())) &&
                            (activity.gateway.getDeviceElecType() == activity.gateway.getDeviceElecTypeInit())) {
                        activity.saveButton.setEnabled(false);
                        activity.saveButton.setAlpha(0.5F);
                    } else {
                        activity.saveButton.setEnabled(true);
                        activity.saveButton.setAlpha(1.0F);
                    }
                }
                break;
        }
    }
}
