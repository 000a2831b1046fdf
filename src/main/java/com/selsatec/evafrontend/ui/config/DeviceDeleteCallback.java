/*
 * Handles the server reply to a gateway delete request. A null reply shows a load-error message. A
 * non-zero result code opens a scrollable dialog with the failure text. A zero result removes the
 * gateway from the local GatewayManager store by its device product ID, then drops the matching
 * group row from the activity's list adapter. Every branch past the opening finishing check ends
 * by hiding the activity's progress indicator.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.adapter.item.ListItem;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.db.GatewayManager;
import com.selsatec.evafrontend.entity.GatewayBean;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.service.impl.DialogServiceImpl;
import com.selsatec.evafrontend.util.ErrorMessages;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.List;

class DeviceDeleteCallback extends BaseObserver<ResultJsonBean> {
    final DeviceListActivity activity;
    final Context context;
    /**
     * The gateway that was deleted; may be null, in which case the store delete uses the product
     * ID "-1" and no list row can match.
     */
    final GatewayBean bean;

    DeviceDeleteCallback(DeviceListActivity activity, Context context, GatewayBean bean) {
        this.activity = activity;
        this.context = context;
        this.bean = bean;
    }

    @Override
    public void onValue(ResultJsonBean responseBean) {
        // Returns at once when the activity is finishing, so no dialog or list change is made on a
        // closing screen.
        if (this.activity.dismissIfFinishing()) {
            return;
        }

        if (responseBean == null) {
            this.activity.showMessage(this.context.getString(R.string.data_load_exception), "");
            this.activity.dismissProgress();
        } else {
            int result = responseBean.result;
            String descr = this.context.getString(R.string.operation_succeeded);
            // Any non-zero result is treated as a failure; the message is the failure prefix
            // followed by the text ErrorMessages maps the code to.
            if (result != 0) {
                String errorDescr = ErrorMessages.getErrorMessage(this.context, result);
                descr = this.context.getString(R.string.operation_failed_prefix);
                descr = descr + errorDescr;
                boolean showMore = true;
                DialogServiceImpl service = new DialogServiceImpl();
                boolean cancelable = true;
                boolean canceledOnTouchOutside = false;
                boolean em = false;
                boolean hideTitle = false;
                String title = this.context.getString(R.string.tip);
                String positiveText = this.context.getString(R.string.confirm);
                String negativeText = "";
                // The dialog keeps its title, closes on back but not on an outside touch, and has
                // only a positive button because the negative text is empty.
                service.showScrollDialog(this.activity, showMore, hideTitle, cancelable, canceledOnTouchOutside, title, positiveText, negativeText, descr, em);
                this.activity.dismissProgress();
            } else {
                // Stays "-1" when no bean was passed, so deleteByProductId is still called, with
                // that value.
                String finalUserId = "-1";
                if (this.bean != null) {
                    finalUserId = this.bean.getDeviceProductID();
                }

                LogUtils.logInfo(LogUtils.getCallerInfo(), "----打印项目--删除的项目ID-->finalUserId=" + finalUserId);
                GatewayManager mgr = GatewayManager.getInstance(this.context);
                mgr.deleteByProductId(finalUserId);
                // The store delete has already run; a missing adapter only skips the list update.
                if (this.activity.adapter == null) {
                    this.activity.dismissProgress();
                    return;
                }

                List mData = this.activity.adapter.getItems();
                int dataSize = mData == null ? 0 : mData.size();
                String sid2;
                String sid;
                if (dataSize > 0) {
                    for (Object object : mData) {
                        ListItem ele = (ListItem) object;
                        // Only GatewayBean rows are compared; rows of other item types are
                        // skipped.
                        if (ele != null && ele instanceof GatewayBean) {
                            GatewayBean bean = (GatewayBean) ele;
                            sid = bean.getDeviceProductID();
                            sid2 = this.bean == null ? null : this.bean.getDeviceProductID();
                            LogUtils.logInfo(LogUtils.getCallerInfo(), "-->打印比对的sid=" + sid + "-->sid2=" + sid2);
                            // Both IDs must be non-empty, so two blank IDs never count as a match.
                            if (!TextUtils.isEmpty(sid) && !TextUtils.isEmpty(sid2) && sid.equals(sid2)) {
                                /* group 父节点 */
                                //remove all children
                                ele.clearSubItems();

                                //remove parent group
                                if (this.activity.adapter != null) {
                                    this.activity.adapter.removeItem(ele);
                                    this.activity.adapter.setItems((List) null);
                                }

                                // The break right after this removal means the for-each iterator
                                // is never advanced over the changed list.
                                mData.remove(ele);
                                if (this.activity.adapter != null) {
                                    this.activity.adapter.setItems((List) null);
                                }
                                // Only the first matching group is removed.
                                break;
                            }
                        }
                    }
                }

                this.activity.dismissProgress();
            }
        }
    }
}
