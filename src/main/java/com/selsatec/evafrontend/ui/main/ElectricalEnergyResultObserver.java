/*
 * Handles the EnergyResourceBean response for ElectricalEnergyAnalysisActivity and hides its
 * progress bar on every path. If the activity is finishing, it only hides the bar. A null bean
 * shows a data-format toast. A non-zero result shows the operation-failed prefix plus bean.desc
 * and clears the item adapter. A zero result passes curData to the adapter.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.mainconsole.AdapterCommonBean;
import com.selsatec.evafrontend.entity.mainconsole.EnergyResourceBean;

import java.util.List;

class ElectricalEnergyResultObserver extends BaseObserver<EnergyResourceBean> {
    
    final ElectricalEnergyAnalysisActivity activity;
    final Context context;

    ElectricalEnergyResultObserver(ElectricalEnergyAnalysisActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onValue(EnergyResourceBean bean) {
        if (activity.isFinishing()) {
            //隐藏loading条
            activity.dismissProgress();
            return;
        }
        if (bean == null) {
            //接收数据格式问题
            activity.showToast(context.getString(R.string.check_data_format), "");
            //隐藏loading条
            activity.dismissProgress();
            return;
        }
        // Zero is the only success code. Any other value is shown as a failure, including the
        // -1112 that the request sources emit when they catch an exception.
        if (bean.result != 0) {
            String tip = String.valueOf(context.getString(R.string.operation_failed_prefix) + bean.desc);
            activity.showToast(tip, "");
            if (activity.itemAdapter != null) {
                activity.itemAdapter.updateData(null, 1);
            }
        } else {
            List<EnergyResourceBean.CommonData> curData = bean.curData;
            // Only curData is copied into a fresh bean, wrapped as
            // AdapterCommonBean.mElectricalResourceBean, so the response's other fields never
            // reach the adapter.
            EnergyResourceBean resultBean = new EnergyResourceBean();
            resultBean.curData = curData;
            AdapterCommonBean commonBean = new AdapterCommonBean();
            commonBean.mElectricalResourceBean = resultBean;
            if (activity.itemAdapter != null) {
                activity.itemAdapter.updateData(commonBean, 1);
            }
        }
        //隐藏loading条
        activity.dismissProgress();
    }
}
