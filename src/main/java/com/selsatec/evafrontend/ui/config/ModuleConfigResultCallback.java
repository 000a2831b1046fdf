/*
 * Handles the reply to a module configuration change for ModuleConfigActivity. A null reply shows
 * a parse error, and a non-zero result shows the update-error text followed by the reply's desc. A
 * zero result writes busi into the matching config items through applyValueToItems, notifies the
 * module change callback with eventCode and moduleConfig, and shows success. The type passed at
 * construction chooses the item number given to applyValueToItems. Every path past the finishing
 * check closes the loading dialog.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.entity.stationconfig.ConfigItemBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;

class ModuleConfigResultCallback extends BaseObserver<ResultJsonBean> {

    final ModuleConfigActivity activity;

    final Context context;

    final int type;

    final String busi;

    final String attrKey;

    final int eventCode;

    ModuleConfigResultCallback(ModuleConfigActivity activity, Context context,
                               int type, String attrKey, String busi, int eventCode) {
        this.activity = activity;
        this.context = context;
        this.type = type;
        this.busi = busi;
        this.attrKey = attrKey;
        this.eventCode = eventCode;
    }

    @Override
    public void onValue(ResultJsonBean value) {
        // When abortIfFinishing returns true, the loading dialog is not dismissed here.
        if (activity.abortIfFinishing()) {
            return;
        }

        // The dialog is dismissed before returning, because this path skips the final dismiss
        // below.
        if (value == null) {
            activity.showMessage(context.getString(R.string.commmon_service_parse_error), "");
            activity.dismissLoadingDialog();

            return;
        }

        if (value.result != 0) {

            // desc is appended as it is, so a null desc shows as "null".
            String errString = context.getString(R.string.commmon_tips_update_error) + " " + value.desc;//"修改失败!"
            activity.showMessage(errString, "");
        }else {
            // Types 1, 4, 5 and 6 keep their own number. Types 7, 21, 10, 9 and 11 become 11, 23,
            // 22, 21 and 7, so type 7 updates items numbered 11. Other types change no items.
            switch (type) {
                case 1:
                    activity.applyValueToItems(attrKey, 1, busi);
                    break;
                case 4:
                    activity.applyValueToItems(attrKey, 4, busi);
                    break;

                case 5:
                    activity.applyValueToItems(attrKey, 5, busi);
                    break;

                case 6:
                    activity.applyValueToItems(attrKey, 6, busi);
                    break;

                case 7:
                    activity.applyValueToItems(attrKey, 11, busi);
                    break;
                case 21:
                    activity.applyValueToItems(attrKey, 23, busi);
                    break;

                case 10:
                    activity.applyValueToItems(attrKey, 22, busi);
                    break;
                case 9: {
                    activity.applyValueToItems(attrKey, 21, busi);
                    int size = activity.configItems == null ? 0 : activity.configItems.size();
                    if (size > 0) {
                        for (ConfigItemBean item : activity.configItems) {
                            if (item == null) {
                                continue;
                            }

                            int number = item.getNumber();
                            String nameId = item.getNameId();
                            // An item whose nameId equals busi is kept. An empty nameId or an
                            // empty busi never matches, so such an item numbered 22 is cleared.
                            if (!TextUtils.isEmpty(nameId) && !TextUtils.isEmpty(busi) && nameId.equals(busi)) {
                                continue;
                            }

                            if (22 != number) {
                                continue;
                            }

                            //其余编号为22的条目清空右侧显示
                            item.setNameRight("");
                        }

                        if (activity.adapter != null) {
                            activity.adapter.updateItems(activity.configItems);
                        }
                    }
                }
                break;
                case 11:
                    activity.applyValueToItems(attrKey, 7, busi);
                    break;
                default:
                    break;
            }

            // busi (the chosen maker) is copied into moduleConfig only for type 9, and only when
            // the module change callback exists.
            ResultCallback ack = ServiceRegistry.getModuleChangeCallback();
            if (ack != null) {
                if (activity.moduleConfig != null && type == 9) {
                    activity.moduleConfig.setBusi(busi);
                }
                // The callback is notified with 1 as the second argument even when moduleConfig is
                // null.
                ack.onResult(eventCode, 1, activity.moduleConfig);
            }
            activity.showMessage(context.getString(R.string.gateway_ctrl_actionsuccess), "");
        }
        activity.dismissLoadingDialog();
    }
}
