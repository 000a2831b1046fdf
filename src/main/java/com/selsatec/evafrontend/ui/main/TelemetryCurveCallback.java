/*
 * Receives the telemetry curve result on behalf of ElectricalEnergyAnalysisActivity. On success it
 * totals peak, level and valley for each point of the current and previous series and pairs each
 * current point with the previous point at the same index. It then passes the data to
 * detailAdapter; on a failure result it shows a message and gives the adapter an empty bean. When
 * mode is 0, it then continues with loadData or loadStationList, depending on activity.mode.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.mainconsole.AdapterCommonBean;
import com.selsatec.evafrontend.entity.mainconsole.TelemetryCurveBean;

import java.util.List;

class TelemetryCurveCallback extends BaseObserver<TelemetryCurveBean> {

	/**
	 * 所属activity
	 */
	final ElectricalEnergyAnalysisActivity activity;
	/**
	 * 应用上下文
	 */
	final Context context;
	/**
	 * 为0时继续加载后续数据
	 */
	final int mode;

	/**
	 * Cria uma instância de {@link TelemetryCurveCallback}.
	 */
	TelemetryCurveCallback(ElectricalEnergyAnalysisActivity act,
	                       Context contex, int Mode) {
		this.activity = act;
		this.context = contex;
		this.mode = Mode;
	}

	@Override
	public void onValue(TelemetryCurveBean data) {
		// A closing page only drops the progress indicator; nothing is shown and nothing further
		// is loaded.
		if (activity.isFinishing()) {
			activity.dismissProgress();
			return;
		}

		// A null value shows the network error and returns before any chained load.
		if (data == null) {
			activity.showMessage(context.getString(R.string.server_network_error), "");
			activity.dismissProgress();
			return;
		}

		// The message is the query-failed text followed by desc. The adapter gets an empty bean,
		// and chaining below still happens.
		if (data.result != 0) {
			String errId = data.desc;
			String errString = context.getString(R.string.telemetry_analysis_message_query_station_list_failed);
			errString = errString + errId;
			activity.showMessage(errString, "");
			AdapterCommonBean adapterCommon = new AdapterCommonBean();
			activity.detailAdapter.setData(adapterCommon, 0);
		} else {
			List<TelemetryCurveBean.LoaderCurveBean> listCur = data.cur;
			List<TelemetryCurveBean.LoaderCurveBean> listPre = data.pre;

			int sizeCur = 0, sizePre = 0;
			sizeCur = (listCur == null) ? 0 : listCur.size();
			sizePre = (listPre == null) ? 0 : listPre.size();

			//如果存在pre集合，就把pre集合中的数据组装一遍
			if (sizePre > 0) {
				for (TelemetryCurveBean.LoaderCurveBean itemCurveBean : listPre) {
					if (itemCurveBean == null) continue;
					float peakPre = itemCurveBean.peakPre == -99.0f ? 0 : itemCurveBean.peakPre;
					float levelPre = itemCurveBean.levelPre == -99.0f ? 0 : itemCurveBean.levelPre;
					float valleyPre = itemCurveBean.valleyPre == -99.0f ? 0 : itemCurveBean.valleyPre;
					float valuePre = peakPre + levelPre + valleyPre;
					itemCurveBean.valuePre = valuePre;
				}
			}
			// Points are paired by index. A current point beyond the previous list's size gets
			// valuePre 0, extra previous points are ignored, and null current points are skipped.
			for (int i = 0; i < sizeCur; ++i) {
				TelemetryCurveBean.LoaderCurveBean itemCurveBean = listCur.get(i);
				TelemetryCurveBean.LoaderCurveBean itemPreCurveBean = (i < sizePre) ? listPre.get(i) : null;
				float valuePre = (itemPreCurveBean == null) ? 0 : itemPreCurveBean.valuePre;
				if (itemCurveBean == null) continue;

				float curPeak = (itemCurveBean.peak == -99.0f) ? 0 : itemCurveBean.peak;
				float curLevel = (itemCurveBean.level == -99.0f) ? 0 : itemCurveBean.level;
				float curValley = (itemCurveBean.valley == -99.0f) ? 0 : itemCurveBean.valley;
				float value = curPeak + curLevel + curValley;
				itemCurveBean.value = value;
				itemCurveBean.valuePre = valuePre;
			}

			data.cur = listCur;
			data.pre = listPre;
			AdapterCommonBean adapterCommon = new AdapterCommonBean();
			adapterCommon.mTelemetryCurveBean = data;
			activity.detailAdapter.setData(adapterCommon, 0);
		}
		activity.dismissProgress();

		// Only mode 0 goes on to the next load, which avoids chaining when this callback is used
		// for a single refresh.
		if (mode == 0) {
			if (activity.mode == 0) {
				activity.loadData();
			} else {
				activity.loadStationList();
			}
		}
	}

}
