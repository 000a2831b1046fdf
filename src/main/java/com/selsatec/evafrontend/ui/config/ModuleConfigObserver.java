/*
 * Applies the module configuration reply to the activity. A finishing activity or a null bean
 * stops early after hiding the loading dialog. When operationType is non-zero, result 0 replaces
 * moduleConfig, rebuilds the config item list and requests the product list. Any other result
 * shows query_data_failed followed by the ErrorMessages text. With operationType 0, only the
 * loading dialog is hidden.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.report.DeviceConfigBuilder;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.stationconfig.ConfigItemBean;
import com.selsatec.evafrontend.util.ErrorMessages;

import java.util.List;

/**
 * Handles the result of the module configuration query.
 */
class ModuleConfigObserver extends BaseObserver<ModuleConfigBean> {
    final ModuleConfigActivity activity;
    final Context context;

    @SuppressWarnings("WeakerAccess")
    ModuleConfigObserver(ModuleConfigActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onValue(ModuleConfigBean bean) {
        if (this.activity.isFinishing()) {
            this.activity.dismissLoadingDialog();
            return;
        }
        if (bean == null) {
            String msg = context.getString(R.string.eva_exception_network);
            this.activity.showMessage(msg, "");
            this.activity.dismissLoadingDialog();
            return;
        }

        int result = bean.result;
        if (this.activity.operationType != 0) {
            if (result == 0) {
                // success message!
                String busi = (this.activity.moduleConfig == null) ? "" : this.activity.moduleConfig.getBusi();
                this.activity.moduleConfig = bean;
                this.activity.moduleConfig.setElectricDeviceType(bean.getElectricDeviceType());
                this.activity.moduleConfig.setBusi(TextUtils.isEmpty(busi) ? bean.getBusi() : busi);

                List<ConfigItemBean> list = DeviceConfigBuilder.buildConfigItems(context, (this.activity.moduleConfig == null) ? 0 : this.activity.moduleConfig.getElectricDeviceType(), this.activity.moduleConfig);
                // A null list leaves the previous items in both the adapter and configItems, and
                // shows the failure dialog instead.
                if (list != null) {
                    if (this.activity.adapter != null) {
                        this.activity.adapter.updateItems(list);
                    }
                    this.activity.configItems = list;
                }
                else {
                    this.activity.showMessageDialog("", context.getString(R.string.query_data_failed));
                }
                // 获取模块产品信息
                this.activity.loadProductList(5, null, null);
            }
            else {
                String err = ErrorMessages.getErrorMessage(context, result);
                String errMsg = context.getString(R.string.query_data_failed) + err;
                this.activity.showMessageDialog("", errMsg);
            }
            this.activity.dismissLoadingDialog();
        }
        this.activity.dismissLoadingDialog();
    }
}
