/*
 * Turns a rank response into the period totals shown by the detail list of the energy analysis
 * screen. On success it takes one item from curData and one from preData, adds up their peak,
 * level and valley values, and stores each item's sum in its totalVLP. It then passes a new bean
 * with those totals and the response's curTotal and preTotal to detailAdapter at position 0. This
 * method sets activity.selectedItemId, and ElecEnerAnalysisRankMerger later matches items against
 * it. Except on the finishing and null paths, it ends by calling activity.loadStationList.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.mainconsole.AdapterCommonBean;
import com.selsatec.evafrontend.entity.mainconsole.SubItemRankBean;

import java.util.List;

class ElecEnerAnalysisRankCallback extends BaseObserver<SubItemRankBean> {

    final ElecEnerAnalysisActivity activity;
    final Context context;

    ElecEnerAnalysisRankCallback(ElecEnerAnalysisActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onValue(SubItemRankBean result) {
        // A finishing activity only drops the progress indicator, so no adapter is touched and the
        // station list is not loaded.
        if (activity.isFinishing()) {
            activity.dismissProgress();
            return;
        }
        // A null result ends here with a tip, so loadStationList is skipped on this path too.
        if (result == null) {
            activity.showTip(context.getString(R.string.data_load_exception), "");
            activity.dismissProgress();
            return;
        }
        // A non-zero result shows the server's desc after the failure prefix and clears the detail
        // list by passing null to updateData.
        if (result.result != 0) {
            String detail = context.getString(R.string.operation_failed_prefix) + result.desc;
            activity.showTip(String.valueOf(detail), "");
            if (activity.detailAdapter != null) {
                activity.detailAdapter.updateData(null, 0);
            }
        } else {

            List<SubItemRankBean.CommonData> commonDataList = result.curData;
            // These stay 0 when no item matches or when the matched item has no inner data, and
            // the bean then carries zeros.
            float totalCurrentPeak = 0, totalCurrentFlat = 0, totalCurrentValley = 0, totalPrePeak = 0, totalPreFlat = 0, totalPreValley = 0;
            SubItemRankBean subItemRankBean;
            // Only the selected item is summed; with no selection the first item found becomes the selected one
            if (commonDataList != null && commonDataList.size() > 0) {
                for (SubItemRankBean.CommonData data : commonDataList) {
                    if (data != null) {
                        int itemId = data.itemId;
                        // When no item is selected yet, the first non-null item in curData is
                        // adopted and its itemId is stored. For example, with selectedItemId 0 and
                        // curData ids [7, 9], item 7 is summed and the preData loop then looks
                        // only for 7.
                        if (activity.selectedItemId == 0 || itemId == activity.selectedItemId) {
                            activity.selectedItemId = itemId;
                            List<SubItemRankBean.CommonData.InnerData> innerDataList = data.data;
                            int curLength = innerDataList == null ? 0 : innerDataList.size();
                            if (curLength > 0) {
                                for (SubItemRankBean.CommonData.InnerData innerData : innerDataList) {
                                    if (innerData != null) {
                                        float peak = innerData.peak;
                                        totalCurrentPeak += peak;
                                        float level = innerData.level;
                                        totalCurrentFlat += level;
                                        float valley = innerData.valley;
                                        totalCurrentValley += valley;
                                    }
                                }
                                // Example: inner peaks 1 and 2, levels 3 and 4, valleys 5 and 6
                                // give totals 3, 7 and 11, so totalVLP is 21.
                                data.totalVLP = totalCurrentPeak + totalCurrentFlat + totalCurrentValley;
                            } else {
                                data.totalVLP = 0;
                            }
                            // Only the first matching item is summed, so a later item with the
                            // same id is ignored.
                            break;
                        } else {
                            continue;
                        }
                    }
                }
            }
            // By now selectedItemId is usually fixed by the loop above. It can only be adopted
            // here when curData held no non-null item.
            List<SubItemRankBean.CommonData> dataListPre = result.preData;
            if (dataListPre != null && dataListPre.size() > 0) {
                for (SubItemRankBean.CommonData data : dataListPre) {
                    if (data != null) {
                        int itemId = data.itemId;
                        if (activity.selectedItemId == 0 || itemId == activity.selectedItemId) {
                            activity.selectedItemId = itemId;
                            List<SubItemRankBean.CommonData.InnerData> innerDataList = data.data;
                            int preLength = innerDataList == null ? 0 : innerDataList.size();
                            if (preLength > 0) {
                                for (SubItemRankBean.CommonData.InnerData innerData : innerDataList) {
                                    if (innerData != null) {
                                        float peak = innerData.peak;
                                        totalPrePeak += peak;
                                        float flat = innerData.level;
                                        totalPreFlat += flat;
                                        float valley = innerData.valley;
                                        totalPreValley += valley;
                                    }
                                }
                                data.totalVLP = totalPrePeak + totalPreFlat + totalPreValley;
                            } else {
                                data.totalVLP = 0;
                            }
                            break;
                        } else {
                            continue;
                        }
                    }
                }
            }

            // The new bean carries curData, whose matched item now has its totalVLP set, but it
            // does not carry preData.
            subItemRankBean = new SubItemRankBean();
            subItemRankBean.curData = commonDataList;
            subItemRankBean.currentTotalPeak = totalCurrentPeak;
            subItemRankBean.currentTotalFlat = totalCurrentFlat;
            subItemRankBean.currentTotalValley = totalCurrentValley;
            subItemRankBean.preTotalPeak = totalPrePeak;
            subItemRankBean.preTotalFlat = totalPreFlat;
            subItemRankBean.preTotalValley = totalPreValley;
            subItemRankBean.curTotal = result.curTotal;
            subItemRankBean.preTotal = result.preTotal;
            AdapterCommonBean bean = new AdapterCommonBean();
            bean.mUserSubItemRankBean = subItemRankBean;
            if (activity.detailAdapter != null) {
                activity.detailAdapter.updateData(bean, 0);
            }

        }
        // Runs after both the success and the failure branch.
        activity.loadStationList();
    }
}
