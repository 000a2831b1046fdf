/*
 * Handles a ProductModelJson reply for ModuleConfigActivity, picking its action by the type given
 * at construction and writing results straight into the activity's fields. A finishing activity or
 * a null reply stops early, and a nonzero result shows an error dialog. With result 0, type 0
 * stores the reply as manufacturerJson and any type other than 0, 3 or 5 stores it as modelJson,
 * and both then open the popup. Types 3 and 5 instead look up item 21 against the reply's entries
 * and push the changed items to the adapter.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ProductModelJson;
import com.selsatec.evafrontend.entity.stationconfig.ConfigItemBean;
import com.selsatec.evafrontend.base.callback.BaseObserver;

import java.util.ArrayList;
import java.util.List;

class ModuleConfigCallback extends BaseObserver<ProductModelJson> {
    final Context context;
    final ModuleConfigActivity activity;
    final TextView view;
    final int type;
    final ConfigItemBean bean;

    ModuleConfigCallback(ModuleConfigActivity activity, Context context, int type, TextView view, ConfigItemBean bean) {
        this.activity = activity;
        this.context = context;
        this.type = type;
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void onValue(ProductModelJson productModelJson) {
        // When the activity is finishing, only the loading dialog is closed, so no dialog or list
        // update is started on a screen that is going away.
        if (activity.isFinishing()) {
            activity.dismissLoadingDialog();
            return;
        }
        if (productModelJson == null) {
            activity.showTipDialog(context.getString(R.string.no_data_return), "");
            activity.dismissLoadingDialog();
            return;
        }
        int result = productModelJson.result;
        String desc = productModelJson.desc;
        if (result == 0) {
            String deviceModelName;
            // The default label sits between cases 0 and 3, but Java still matches 3 and 5 by
            // value, so only other types, such as 1 or 4, reach default.
            switch (type) {
                case 0:
                    activity.manufacturerJson = productModelJson;
                    activity.showFactoryOrModelPopup(type, view, bean);
                    activity.dismissLoadingDialog();
                    break;
                default:
                    activity.modelJson = productModelJson;
                    activity.showFactoryOrModelPopup(type, view, bean);
                    activity.dismissLoadingDialog();
                    break;
                // This branch never dismisses the loading dialog; it ends by calling
                // loadProductList with type 1.
                case 3:
                    activity.manufacturerJson = productModelJson;
                    int extraItemListCount = activity.configItems == null ? 0 : activity.configItems.size();
                    String productId = "";
                    deviceModelName = "";
                    // item 21 holds the selected model name
                    for (ConfigItemBean extraItem : activity.configItems == null ? new ArrayList<ConfigItemBean>() : activity.configItems) {
                        if (extraItem != null) {
                            final int extraItemId = extraItem.getNumber();
                            if (extraItemId == 21) {
                                deviceModelName = extraItem.getNameRight();
                                break;
                            }
                        }
                    }
                    List<ProductModelJson.CommonBean> list = activity.manufacturerJson == null ? null : activity.manufacturerJson.data;
                    if (list != null) {
                        int count = list.size();
                        // The scan has no break, so when several entries share the name the last
                        // one wins: entries A/p1, B/p2, A/p3 looked up with name A give p3.
                        for (int i = 0; i < count; i++) {
                            ProductModelJson.CommonBean bean = list.get(i);
                            if (bean != null) {
                                String deviceName = bean.name;
                                if (!TextUtils.isEmpty(deviceModelName) && !TextUtils.isEmpty(deviceName)) {
                                    if (deviceModelName.equals(deviceName)) {
                                        productId = bean.productId;
                                    }
                                }
                            }
                        }
                        // Ids are rewritten only when a productId was found, and items 21 and 22
                        // both receive it.
                        if (extraItemListCount > 0 && !TextUtils.isEmpty(productId)) {
                            for (ConfigItemBean extraItem : activity.configItems) {
                                if (extraItem != null) {
                                    final int extraItemId = extraItem.getNumber();
                                    if (extraItemId == 21 || extraItemId == 22) {
                                        extraItem.setNameId(productId);
                                    }
                                }
                            }
                            // A copy goes to the adapter, and activity.configItems is replaced by
                            // that copy only when an adapter exists.
                            final List<ConfigItemBean> extraItemList = new ArrayList<>();
                            extraItemList.addAll(activity.configItems);
                            if (activity.adapter != null) {
                                activity.adapter.updateItems(extraItemList);
                                activity.configItems = extraItemList;
                            }
                        }
                    }
                    // bean here is the field given at construction, because the loop's local bean
                    // is out of scope.
                    activity.loadProductList(1, view, bean);
                    break;
                // This is the reverse of case 3: item 21's text is treated as a productId and
                // replaced by the matching entry's name, the last match winning.
                case 5:
                    activity.manufacturerJson = productModelJson;
                    int extraItemListCount1 = activity.configItems == null ? 0 : activity.configItems.size();
                    String productId1 = "";
                    deviceModelName = "";
                    // item 21 holds the selected product id
                    for (ConfigItemBean extraItem : activity.configItems == null ? new ArrayList<ConfigItemBean>() : activity.configItems) {
                        if (extraItem != null) {
                            final int extraItemId = extraItem.getNumber();
                            if (extraItemId == 21) {
                                deviceModelName = extraItem.getNameRight();
                                break;
                            }
                        }
                    }
                    List<ProductModelJson.CommonBean> list1 = activity.manufacturerJson == null ? null : activity.manufacturerJson.data;
                    if (list1 != null) {
                        int count = list1.size();
                        for (int i = 0; i < count; i++) {
                            ProductModelJson.CommonBean bean = list1.get(i);
                            if (bean != null) {
                                String id = bean.productId;
                                String name = bean.name;
                                if (!TextUtils.isEmpty(deviceModelName) && !TextUtils.isEmpty(id)) {
                                    if (deviceModelName.equals(id)) {
                                        productId1 = name;
                                    }
                                }
                            }
                        }
                        // The update runs whenever configItems is non-empty, so if nothing
                        // matched, productId1 is still empty and item 21's right-hand text becomes
                        // empty.
                        if (extraItemListCount1 > 0) {
                            for (ConfigItemBean extraItem : activity.configItems) {
                                if (extraItem != null) {
                                    final int extraItemId1 = extraItem.getNumber();
                                    if (extraItemId1 == 21) {
                                        extraItem.setNameRight(productId1);
                                    }
                                }
                            }
                            // Unlike case 3, the adapter gets the same list object rather than a
                            // copy.
                            if (activity.adapter != null) {
                                activity.adapter.updateItems(activity.configItems);
                            }
                        }
                    }
                    activity.dismissLoadingDialog();
                    break;
            }
        } else {
            // The message is the add_module_failed text followed directly by the reply's desc.
            activity.dismissLoadingDialog();
            String msg = context.getString(R.string.add_module_failed) + desc;
            activity.showErrorDialog("", msg);
        }
    }
}
