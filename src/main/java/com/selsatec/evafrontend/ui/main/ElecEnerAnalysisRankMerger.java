/*
 * Prepares day-by-day chart data for the selected item. In both preData and curData it finds the
 * entry whose itemId equals activity.selectedItemId, sets a daily total (peak + level + valley)
 * and a label built from dates[0] on each inner entry, and copies each previous-period value onto
 * the current entry at the same index. The lists are changed in place and handed to itemAdapter
 * together with selectedItemId. The progress indicator is dismissed on every path.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.mainconsole.AdapterCommonBean;
import com.selsatec.evafrontend.entity.mainconsole.SubItemRankBean;

import java.util.List;

class ElecEnerAnalysisRankMerger extends BaseObserver<SubItemRankBean> {

    final ElecEnerAnalysisActivity activity;
    final Context context;
    final String[] dates;

    ElecEnerAnalysisRankMerger(ElecEnerAnalysisActivity activity, Context context, String[] dates) {
        this.activity = activity;
        this.context = context;
        this.dates = dates;
    }

    @Override
    public void onValue(SubItemRankBean result) {
        if (activity.isFinishing()) {
            activity.dismissProgress();
            return;
        }
        if (result == null) {
            activity.showTip(context.getString(R.string.data_load_exception), "");
            activity.dismissProgress();
            return;
        }
        // Failure only shows a tip, so itemAdapter keeps whatever it showed before.
        if (result.result != 0) {
            String detail = context.getString(R.string.operation_failed_prefix) + result.desc;
            activity.showTip(String.valueOf(detail), "");
        } else {

            SubItemRankBean subItemRankBean;
            //处理上期数据
            List<SubItemRankBean.CommonData> preDataList = result.preData;
            // Declared outside the loop so the current-period pass below can pair its days with
            // these entries by index.
            List<SubItemRankBean.CommonData.InnerData> preInnerDataList = null;
            int preLength = 0;
            if (preDataList != null && preDataList.size() > 0) {
                for (SubItemRankBean.CommonData data : preDataList) {
                    // Only an exact id match counts. Unlike ElecEnerAnalysisRankCallback, a
                    // selectedItemId of 0 is not replaced with the first item.
                    if (data != null && data.itemId == activity.selectedItemId) {
                        preInnerDataList = data.data;
                        preLength = preInnerDataList == null ? 0 : preInnerDataList.size();
                        if (preLength > 0) {
                            for (int i = 0; i < preLength; i++) {
                                SubItemRankBean.CommonData.InnerData innerData = preInnerDataList.get(i);
                                if (innerData != null) {
                                    String time = dates[0];
                                    // Strings that are empty or shorter than 10 characters are
                                    // used unchanged as the label. Otherwise characters 5 to 7 are
                                    // kept and a two-digit day from the index is added, so for a
                                    // yyyy-MM-dd layout, index 8 gives month, dash and "09".
                                    if (!TextUtils.isEmpty(time) && time.length() >= 10) {
                                        String day = (i + 1) < 10 ? "0" + (i + 1) : (i + 1) + "";
                                        time = time.substring(5, 8) + day;
                                    }
                                    // valuePre is set on the previous-period entry itself, and the
                                    // loop below copies it from there.
                                    innerData.valuePre = innerData.peak + innerData.level + innerData.valley;
                                    innerData.timePre = time;
                                }
                            }
                        }
                        break;
                    }
                }
            }
            //处理本期数据
            List<SubItemRankBean.CommonData> curDataList = result.curData;
            List<SubItemRankBean.CommonData.InnerData> curInnerDataList = null;
            int curLength = 0;
            if (curDataList != null && curDataList.size() > 0) {
                for (SubItemRankBean.CommonData data : curDataList) {
                    if (data != null && data.itemId == activity.selectedItemId) {
                        curInnerDataList = data.data;
                        curLength = curInnerDataList == null ? 0 : curInnerDataList.size();
                        if (curLength > 0) {
                            for (int j = 0; j < curLength; j++) {
                                SubItemRankBean.CommonData.InnerData curInnerData = curInnerDataList.get(j);
                                // Days are paired by position. When the previous period is shorter
                                // or has no match, the extra current days get valuePre 0 and
                                // timePre "".
                                SubItemRankBean.CommonData.InnerData preInnerData = (preLength > 0 && j < preLength) ? preInnerDataList.get(j) : null;
                                if (curInnerData != null) {
                                    String time = dates[0];
                                    if (!TextUtils.isEmpty(time) && time.length() >= 10) {
                                        String day = (j + 1) < 10 ? "0" + (j + 1) : (j + 1) + "";
                                        time = time.substring(5, 8) + day;
                                    }
                                    curInnerData.value = curInnerData.peak + curInnerData.level + curInnerData.valley;
                                    curInnerData.time = time;
                                    curInnerData.valuePre = preInnerData == null ? 0 : preInnerData.valuePre;
                                    curInnerData.timePre = preInnerData == null ? "" : preInnerData.timePre;
                                }
                            }
                        }
                        break;
                    }
                }
            }
            // Both lists already hold the values written above, so no copy is made.
            subItemRankBean = new SubItemRankBean();
            subItemRankBean.curData = curDataList;
            subItemRankBean.preData = preDataList;
            AdapterCommonBean bean = new AdapterCommonBean();
            bean.mUserSubItemRankBean = subItemRankBean;
            if (activity.itemAdapter != null) {
                activity.itemAdapter.setData(bean, activity.selectedItemId);
            }

        }
        // Runs on both the success and the failure branch.
        activity.dismissProgress();
    }
}
