/*
 * Handles the reply to a gateway deletion request for GatewayConfigureActivity. A null reply shows
 * a parse-error message. A non-zero result shows a scrolling dialog with the failure text and the
 * error description. A zero result with createType 9 removes the local gateway record and notifies
 * the registered gateway change callback. Every path past the finishing check ends by rebuilding
 * the activity's fragments.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.db.GatewayManager;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.service.impl.DialogServiceImpl;
import com.selsatec.evafrontend.util.ErrorMessages;
import com.selsatec.evafrontend.util.LogUtils;

class GatewayDeleteResultCallback extends BaseObserver<ResultJsonBean> {

    final Context context;

    final GatewayConfigureActivity activity;

    GatewayDeleteResultCallback(GatewayConfigureActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onValue(ResultJsonBean value) {
        // When dismissIfFinishing returns true nothing else runs, so the fragments are not rebuilt
        // either.
        if (activity.dismissIfFinishing()) {
            return;
        }

        if (value == null) {
            activity.showMessage(context.getString(R.string.commmon_service_parse_error), "");//"解析错误"
            activity.initFragments();
            return;
        }

        int state = value.result;


        String msg = context.getString(R.string.gateway_ctrl_actionsuccess);
        if (state != 0) {
            // The text is the generic failure prefix followed by the description ErrorMessages
            // finds for the non-zero result code.
            String errmsg = context.getString(R.string.gateway_ctrl_actionerror) + ErrorMessages.getErrorMessage(context, state);//失败提示+错误描述
            String content = String.valueOf(errmsg);
            DialogServiceImpl service = new DialogServiceImpl();
            service.showScrollDialog(activity, true, false, true, false, context.getString(R.string.ala_common_tips_title), context.getString(R.string.common_action_ok), "", content, false);
            activity.initFragments();
        } else {

            // Only createType 9 deletes the local record, notifies the gateway change callback and
            // shows success. Other create types only rebuild the fragments.
            if (activity.createType == 9) {
                // Without a gateway the product ID falls back to "-1", which is passed to
                // deleteByProductId as it is.
                String finalUserId = activity.gateway == null ? "-1" : activity.gateway.getDeviceProductID();
                LogUtils.logInfo(LogUtils.getCallerInfo(), "----打印项目--删除的项目ID-->finalUserId=" + finalUserId);
                GatewayManager.getInstance(context).deleteByProductId(finalUserId);

                ResultCallback recall = ServiceRegistry.getGatewayChangeCallback();
                if (recall != null) {
                    // Reports the deletion with 2044 as both codes, together with the activity's
                    // gateway, which may be null here.
                    recall.onResult(2044, 2044, activity.gateway);
                    // The 1500 ms delayed action is scheduled only when the gateway change callback exists.
                    GatewayConfigureActivity.access$4600(activity, 1500L);
                }

                activity.showMessage(msg, "");
            }

            activity.initFragments();
        }
    }
}
