/*
 * Rebuilds the activity's gateway list after a device-list reply. On a zero result it clears the
 * adapter and re-adds each non-null gateway from activity.gatewayBeans collapsed and unselected.
 * The one exception is the gateway whose product ID matches the gateway attached to the module
 * config. That gateway is marked expanded and selected and gets the config gateway's child modules
 * as sub-items, leaving out the module keyed like the config itself. A non-zero result shows the
 * mapped failure text. Every path, including the early returns, hides the progress indicator.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.GatewayBean;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.util.ErrorMessages;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.Iterator;
import java.util.List;

class DeviceListLoadCallback extends BaseObserver<ResultJsonBean> {
    final DeviceListActivity activity;
    final Context context;
    /**
     * Supplies the gateway ID and address that key the module to leave out, and the gateway whose
     * children are shown; its getters are called directly on a success reply, so it must be
     * non-null then.
     */
    final ModuleConfigBean moduleConfig;

    DeviceListLoadCallback(DeviceListActivity activity, Context context, ModuleConfigBean moduleConfig) {
        this.activity = activity;
        this.context = context;
        this.moduleConfig = moduleConfig;
    }

    @Override
    public void onValue(ResultJsonBean responseBean) {
        if (this.activity.isFinishing()) {
            this.activity.dismissProgress();
            return;
        }

        if (responseBean == null) {
            this.activity.showMessage(this.context.getString(R.string.data_load_exception), "");
            this.activity.dismissProgress();
            return;
        }

        int result = responseBean.result;
        String title = "";
        String descr;
        if (result == 0) {
            descr = this.context.getString(R.string.operation_succeeded);
            // The success text goes both to a dialog with an empty title and to the short
            // showMessage notice.
            this.activity.showMessageDialog(title, descr);
            this.activity.showMessage(descr, "");
            if (this.activity.adapter == null) {
                this.activity.dismissProgress();
                LogUtils.logInfo(LogUtils.getCallerInfo(), "-->the mAdapter is null--");
                return;
            }

            List<GatewayBean> gatewayBeans = this.activity.gatewayBeans;
            this.activity.adapter.clear();
            List mData = this.activity.adapter.getItems();
            int mDataSize = mData == null ? 0 : mData.size();
            this.activity.adapter.notifyItemRangeRemoved(0, mDataSize);


            //string match
            //展开 子节点
            String message = this.moduleConfig.getGatewayId();
            String address = String.valueOf(this.moduleConfig.getAddress());
            // tmp is never empty, because String.valueOf always yields at least one character; so
            // the rebuild below depends only on gatewayBeans having items. Example: gateway ID
            // "G1" and address 5 give "G15".
            String tmp = message + address;

            int arrSize = gatewayBeans == null ? 0 : gatewayBeans.size();
            if (arrSize > 0 && !TextUtils.isEmpty(tmp)) {
                GatewayBean targetGather = this.moduleConfig.getmGatewayBean();
                // sid stays "" when the config has no gateway, so the emptiness test below sends
                // every group to the collapsed branch.
                String sid = "";

                if (targetGather != null) {
                    sid = targetGather.getDeviceProductID();
                }

                Iterator groupIterator = gatewayBeans.iterator();
                while (groupIterator.hasNext()) {
                    GatewayBean mGroup = (GatewayBean) groupIterator.next();
                    if (mGroup != null) {
                        // Every group is first reset to collapsed, unselected, id 0 and sid equal
                        // to its product ID, so state from an earlier build does not carry over.
                        mGroup.isExpand = false;
                        mGroup.id = 0;
                        mGroup.sid = mGroup.getDeviceProductID();
                        mGroup.setIsSelect(0);
                        String sid2 = mGroup.getDeviceProductID();
                        // Groups that do not match, or where either ID is empty, are added
                        // collapsed and the loop moves on.
                        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(sid2) || !sid2.equals(sid)) {
                            mGroup.isExpand = false;
                            this.activity.adapter.addItem(mGroup);
                            continue;
                        }

                        List childList = null;

                        if (targetGather != null) {
                            // The children come from the config's gateway object, not from mGroup,
                            // and replace mGroup's module list below.
                            childList = targetGather.getModuleConfigBeanList();
                        }
                        mGroup.isExpand = true;

                        mGroup.setIsSelect(1);
                        int cCount = childList == null ? 0 : childList.size();
                        // With no children, the matching group is still added expanded and
                        // selected, but its earlier sub-items are kept because clearSubItems is
                        // skipped.
                        if (cCount > 0) {
                            mGroup.clearSubItems();
                            mGroup.setModuleConfigBeanList(childList);
                            Iterator childIterator = childList.iterator();

                            while (childIterator.hasNext()) {
                                ModuleConfigBean mChild = (ModuleConfigBean) childIterator.next();
                                if (mChild != null) {
                                    mChild.id = 1;
                                    // sid joins gateway ID and address with "=", while childKey
                                    // joins them with nothing so it can be compared with tmp; for
                                    // example "G1" and 5 give "G1=5" and "G15".
                                    mChild.sid = mChild.getGatewayId() + "=" + mChild.getAddress();
                                    String childKey = mChild.getGatewayId() + mChild.getAddress();
                                    LogUtils.logInfo(LogUtils.getCallerInfo(), "-->打印添加子级时的mGroup=" + mGroup.uniqueId + "-->mChild=" + mChild.uniqueId + "-->mGroup.sid=" + mGroup.sid + "-->mChild.sid=" + mChild.sid);
                                    // The module with the same key as the config is skipped, so it
                                    // is not listed under its own gateway.
                                    if (!TextUtils.isEmpty(childKey) && !childKey.equals(tmp)) {
                                        mChild.setmGatewayBean(mGroup);
                                        mGroup.addSubItem(mChild);
                                    }
                                }
                            }
                        }

                        LogUtils.logInfo(LogUtils.getCallerInfo(), "--网关切换后--for循环外面--刷新的个数--->cCount=" + cCount + "-->gCount=" + arrSize);
                        this.activity.adapter.addItem(mGroup);
                    }

                }
            }

            // After the one-by-one adds, the adapter's items are set to the whole gatewayBeans
            // list.
            this.activity.adapter.setItems(gatewayBeans);
        } else {
            // The dialog gets the prefix plus the mapped error text, while the short notice shows
            // only the prefix.
            descr = ErrorMessages.getErrorMessage(this.context, result);
            descr = this.context.getString(R.string.operation_failed_prefix) + descr;
            this.activity.showMessageDialog(title, descr);
            this.activity.showMessage(this.context.getString(R.string.operation_failed_prefix), "");
        }

        this.activity.dismissProgress();
    }
}
