/*
 * Shows the fault work-order counts from the statistics response on four text views of
 * MainFragment, then starts loading the current station's data. A detached fragment ends handling
 * at once. A null response shows the HTTP-issue message, hides loading and stops without
 * continuing. A non-zero result shows the prefixed error and resets all four views to 0.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;
import com.selsatec.evafrontend.ui.main.MainConsoleActivity;
import com.selsatec.evafrontend.util.LogUtils;

class FaultStatisticsCallback extends BaseObserver<SystemRunFaultStatisticsBean> {
    private final MainFragment fragment;
    private final Context ctx;

    FaultStatisticsCallback(MainFragment fragment, Context ctx) {
        this.fragment = fragment;
        this.ctx = ctx;
    }

    @Override
    public void onValue(SystemRunFaultStatisticsBean json) {
        // Checked first because the views and the hosting MainConsoleActivity may be gone once the
        // fragment is detached.
        if (fragment.checkDetached())
            return;

        if (json == null) {
            ((MainConsoleActivity) fragment.getActivity()).showMessage(ctx.getString(parkinglot.evaframework.R.string.sendrequestlistener_info_httpissueerror), "");
            fragment.hideLoading();
            return;
        }
        int result = json.result;
        int assigned = 0;
        int pending = 0;
        int closed = 0;
        int wait = 0;
        // The four counters start at 0, so on failure every view shows 0 rather than numbers left
        // from an earlier response.
        if (result != 0) {
            String errorMsg = ctx.getString(R.string.request_failed_prefix) + " " + json.desc;
            ((MainConsoleActivity) fragment. getActivity()).showMessage(errorMsg, "");
            if (fragment.operationCountText != null) {
                fragment.operationCountText.setText(String.valueOf(assigned));
            }
            if (fragment. operationPendingText != null) {
                fragment.operationPendingText.setText(String.valueOf(pending));
            }
            if (fragment.operationDoneText != null) {
                fragment.operationDoneText.setText(String.valueOf(closed));
            }
            if (fragment.operationTotalText != null) {
                fragment.operationTotalText.setText(String.valueOf(wait));
            }
        } else {
            // init is stored as wait; the count view then shows wait and the total view shows
            // assigned, e.g. init 3 and assigned 7 display count 3 and total 7.
            assigned = json.assigned;
            pending = json.pending;
            closed = json.closed;
            wait = json.init;
            if (fragment.operationCountText != null) {
                fragment. operationCountText.setText(String.valueOf(wait));
            }
            if (fragment.operationPendingText != null) {
                fragment.operationPendingText.setText(String.valueOf(pending));
            }
            if (fragment.operationDoneText != null) {
                fragment.operationDoneText.setText(String.valueOf(closed));
            }
            if (fragment.operationTotalText != null) {
                fragment.operationTotalText.setText(String.valueOf(assigned));
            }
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印运维派单测试---->assigned=" + assigned + "-->pending=" + pending + "-->closed=" + closed + "-->wait=" + wait);
        }
        // 继续加载本站的数据
        fragment.loadCurrentStationData();
    }
}
