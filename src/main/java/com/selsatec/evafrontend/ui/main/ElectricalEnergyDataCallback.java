/*
 * Handles the per-item electricity ranking reply. On success it totals each item's peak, flat and
 * valley readings, sorts the items with CommonDataVlpComparator and hands the list to the
 * activity's detail adapter; otherwise it shows the server description. Progress is dismissed
 * whenever a reply arrives. When sourceType is 0, a successful or failed reply also starts the
 * next load, chosen by the activity's mode.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.mainconsole.AdapterCommonBean;
import com.selsatec.evafrontend.entity.mainconsole.SubItemRankBean;

import java.util.Collections;
import java.util.List;

/** Observer: sums peak/flat/valley per item, sorts by total, updates the detail adapter. */
class ElectricalEnergyDataCallback extends BaseObserver<SubItemRankBean> {
    /**
     * sourceType 0 marks a request whose reply chains into the next load; any other value stops
     * after the adapter update.
     */
    final ElectricalEnergyAnalysisActivity activity;
    final Context context;
    final int sourceType;

    ElectricalEnergyDataCallback(ElectricalEnergyAnalysisActivity activity, Context context, int sourceType) {
        this.activity = activity;
        this.context = context;
        this.sourceType = sourceType;
    }

    @Override
    public void onValue(SubItemRankBean subItemRankBean) {
        // A finishing activity gets no UI updates and no follow-up load; only the progress
        // indicator is cleared.
        if (activity.isFinishing()) {
            activity.dismissProgress();
            return;
        }
        SubItemRankBean data = subItemRankBean;
        // A null reply is reported as a timeout and, unlike the other branches, does not start the
        // follow-up load.
        if (data == null) {
            activity.showMessage(context.getString(R.string.str_request_timeout), "");
            activity.dismissProgress();
        } else {
            if (data.result == 0) {
                List<SubItemRankBean.CommonData> commonDataList = data.curData;
                float totalPeak = 0;
                float totalLevel = 0;
                float totalValley = 0;
                // A null list is treated as empty, which also skips the sort below.
                int size = (commonDataList == null ? 0 : commonDataList.size());
                float temp;
                if (size > 0) {
                    for (SubItemRankBean.CommonData commonData : commonDataList) {
                        if (commonData != null) {
                            temp = 0;
                            List<SubItemRankBean.CommonData.InnerData> commonDataList2 = commonData.data;
                            int size2 = (commonDataList2 == null ? 0 : commonDataList2.size());
                            if (size2 > 0) {
                                for (SubItemRankBean.CommonData.InnerData innerData : commonDataList2) {
                                    if (innerData != null) {
                                        // Example: an item with entries (peak 2, flat 3, valley 1)
                                        // and (1, 1, 1) gets totalVLP 9 and adds 3, 4 and 2 to the
                                        // overall peak, flat and valley sums.
                                        temp += innerData.peak + innerData.level + innerData.valley;
                                        totalPeak += innerData.peak;
                                        totalLevel += innerData.level;
                                        totalValley += innerData.valley;
                                    }
                                }
                            }
                            commonData.totalVLP = temp;
                        }
                    }
                    // The overall sums stay on the received bean; the bean built below carries
                    // only the item list.
                    data.currentTotalPeak = totalPeak;
                    data.currentTotalFlat = totalLevel;
                    data.currentTotalValley = totalValley;
                }
                if (size > 0) {
                    Collections.sort(commonDataList, new CommonDataVlpComparator(ElectricalEnergyDataCallback.this));
                }

                SubItemRankBean fourBean = new SubItemRankBean();
                fourBean.curData = commonDataList;
                AdapterCommonBean mSubCommonBean = new AdapterCommonBean();
                mSubCommonBean.mSubItemRankBean = fourBean;
                activity.detailAdapter.setData(mSubCommonBean, 1);
            } else {
                String message = context.getString(R.string.to_requset_message_desc) + data.desc;
                activity.showMessage(message, "");
            }
            activity.dismissProgress();
            //刷新数据
            if (sourceType == 0) {
                // Mode 0 reloads through loadData, and any other mode reloads through
                // loadStationList.
                if (activity.mode == 0) {
                    activity.loadData();
                } else {
                    activity.loadStationList();
                }
            }
        }
    }
}
