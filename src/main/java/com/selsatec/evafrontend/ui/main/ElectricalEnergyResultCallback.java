/*
 * Handles the summary reply for the electricity analysis screen. On success it walks the
 * current-period and previous-period lists, storing a peak-plus-flat-plus-valley total on each
 * item and summing each of the three readings per period. It then packs those six sums, the
 * current list and the server's curTotal and preTotal into a new bean for the item adapter. On
 * failure it shows the server description and passes null to the adapter, and progress is
 * dismissed whenever a reply arrives.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.mainconsole.AdapterCommonBean;
import com.selsatec.evafrontend.entity.mainconsole.SubItemRankBean;

import java.util.List;

/**
 * Observer: sums current and previous peak/flat/valley totals and passes them to the item adapter.
 */
class ElectricalEnergyResultCallback extends BaseObserver<SubItemRankBean> {
    final ElectricalEnergyAnalysisActivity activity;
    final Context context;

    ElectricalEnergyResultCallback(ElectricalEnergyAnalysisActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onValue(SubItemRankBean subItemRankBean) {
        // Once the activity is finishing, nothing is shown or updated; only the progress indicator
        // is cleared.
        if (activity.isFinishing()) {
            activity.dismissProgress();
            return;
        }
        SubItemRankBean data = subItemRankBean;
        // A null reply is treated as a timeout and leaves the adapter untouched.
        if (data == null) {
            activity.showMessage(context.getString(R.string.str_request_timeout), "");
            activity.dismissProgress();
        } else {
            if (data.result == 0) {
                float currentTotalPeak = 0;
                float currentTotalFlat = 0;
                float currentTotalValley = 0;
                List<SubItemRankBean.CommonData> mCommonData = data.curData;
                int size = (mCommonData == null ? 0 : mCommonData.size());
                // subTotalVLP is shared by both loops and reset at the start of each item, so no
                // total leaks from one item into the next.
                float subTotalVLP = 0;
                if (size > 0) {
                    // Example: one current item with entries (peak 4, flat 2, valley 1) and (1, 1,
                    // 1) gets totalVLP 10, and the current sums become peak 5, flat 3, valley 2.
                    for (SubItemRankBean.CommonData oneBean : mCommonData) {
                        if (oneBean != null) {
                            List<SubItemRankBean.CommonData.InnerData> oneBeanData = oneBean.data;
                            int innerSize = (oneBeanData == null ? 0 : oneBeanData.size());
                            subTotalVLP = 0;
                            if (innerSize > 0) {
                                for (SubItemRankBean.CommonData.InnerData bean : oneBeanData) {
                                    if (bean != null) {
                                        //求单项总值
                                        subTotalVLP += bean.peak + bean.level + bean.valley;
                                        //求总尖总平总谷
                                        currentTotalPeak += bean.peak;//总尖
                                        currentTotalFlat += bean.level;//总平
                                        currentTotalValley += bean.valley;//总谷
                                    }
                                }
                            }
                            // An item whose inner list is null or empty still gets totalVLP 0
                            // here.
                            oneBean.totalVLP = subTotalVLP;
                        }
                    }
                }

                float preTotalPeak = 0;
                float preTotalFlat = 0;
                float preTotalValley = 0;
                List<SubItemRankBean.CommonData> mPreData = data.preData;
                int preSize = (mPreData == null ? 0 : mPreData.size());
                if (preSize > 0) {
                    // The previous period is summed the same way and its items also get totalVLP,
                    // but only its three sums are carried into the new bean.
                    for (SubItemRankBean.CommonData oneBean : mPreData) {
                        if (oneBean != null) {
                            List<SubItemRankBean.CommonData.InnerData> oneBeanData = oneBean.data;
                            int innerSize = (oneBeanData == null ? 0 : oneBeanData.size());
                            subTotalVLP = 0;
                            if (innerSize > 0) {
                                for (SubItemRankBean.CommonData.InnerData bean : oneBeanData) {
                                    if (bean != null) {
                                        //求单项总值
                                        subTotalVLP += bean.peak + bean.level + bean.valley;
                                        //求总尖总平总谷
                                        preTotalPeak += bean.peak;//总尖
                                        preTotalFlat += bean.level;//总平
                                        preTotalValley += bean.valley;//总谷
                                    }
                                }
                            }
                            oneBean.totalVLP = subTotalVLP;
                        }
                    }
                }

                SubItemRankBean subOldItemRankBean = new SubItemRankBean();
                subOldItemRankBean.curData = mCommonData;
                subOldItemRankBean.currentTotalPeak = currentTotalPeak;
                subOldItemRankBean.currentTotalFlat = currentTotalFlat;
                subOldItemRankBean.currentTotalValley = currentTotalValley;
                subOldItemRankBean.preTotalPeak = preTotalPeak;
                subOldItemRankBean.preTotalFlat = preTotalFlat;
                subOldItemRankBean.preTotalValley = preTotalValley;
                // curTotal and preTotal are copied from the server as sent, not recomputed from
                // the sums above.
                subOldItemRankBean.curTotal = data.curTotal;
                subOldItemRankBean.preTotal = data.preTotal;

                AdapterCommonBean mShowCommonBean = new AdapterCommonBean();
                mShowCommonBean.mUserSubItemRankBean = subOldItemRankBean;
                // The adapter may not exist yet, in which case the computed bean is dropped.
                if (activity.itemAdapter != null) {
                    activity.itemAdapter.updateData(mShowCommonBean, 0);
                }
            } else {
                String message = context.getString(R.string.to_requset_message_desc) + data.desc;
                activity.showMessage(message, "");
                if (activity.itemAdapter != null) {
                    // On failure the adapter receives null in place of a bean, under the same
                    // index 0.
                    activity.itemAdapter.updateData(null, 0);
                }
            }
            activity.dismissProgress();
        }
    }
}
