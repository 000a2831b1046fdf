/*
 * Builds and sends the curve query with request code 2130. The current date is the month of
 * activity.queryDate with today's day of month, clamped to that month's length, and the previous
 * date is seven days earlier. The station id comes from the session, and the device id and address
 * come from moduleConfig. sendRequest receives the emitter. This method emits on its own only when
 * an exception is caught, and then it emits a -1112 result instead of an error.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.mainconsole.TelemetryCurveBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.LogUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;

class TelemetryCurveEmitter
		implements ObservableOnSubscribe<TelemetryCurveBean> {
	/** 所属activity */
	final ElectricalEnergyAnalysisActivity activity;
	/** 应用上下文 */
	final Context context;

	/**
	 * Cria uma instância de {@link TelemetryCurveEmitter}.
	 *
	 * @param act  所属activity
	 * @param c the {@link Context}
	 */
	TelemetryCurveEmitter(ElectricalEnergyAnalysisActivity act, Context c) {
		this.activity = act;
		this.context = c;
	}

	@Override
	public void subscribe(ObservableEmitter<TelemetryCurveBean> emitter) {
		try {
			//执行动作
			String curDate = DateUtils.getCurrentDate();
			String curDay = "01";
			// Characters 8 to 10 of the current date are taken as the day, and "01" is used when
			// the string is too short.
			if (!TextUtils.isEmpty(curDate) && curDate.length() >= 10){
				curDay = curDate.substring(8, 10);
			}
			String mCurDate = null, mPreDate = null;
			// The first 8 characters of queryDate are kept as the year-month prefix, with the day
			// clamped to that month's last day.
			if (!TextUtils.isEmpty(activity.queryDate) && activity.queryDate.length() >= 10){
				mCurDate = activity.queryDate.substring(0, 8) + clampDay(activity.queryDate, curDay);
				mPreDate = mCurDate;
			} else {
				// Without a usable queryDate the current date-time is stored back on the activity;
				// today's day needs no clamping there.
				activity.queryDate = DateUtils.getNowDateTime();
				mCurDate = activity.queryDate.substring(0, 8) + curDay;
				mPreDate = activity.queryDate.substring(0, 8) + curDay;
			}
			// The previous date is seven days before the current one, cut to its first 10
			// characters.
			String strDate = DateUtils.addDays(mPreDate, -7);
			mPreDate = strDate.substring(0, 10);

			StationBean stationBean = StationSession.getInstance().getStation();
			String gatewayStationId = (stationBean == null) ? "" : stationBean.getStationID();
			if (TextUtils.isEmpty(gatewayStationId)) gatewayStationId = "";
			String gatewayId = "";
			if (activity.moduleConfig != null && !TextUtils.isEmpty(activity.moduleConfig.getGatewayId())){
				gatewayId = activity.moduleConfig.getGatewayId();
			}
			// Without a module config the address is -1 and the device id stays empty.
			int addr = (activity.moduleConfig == null) ? -1 : activity.moduleConfig.getAddress();

			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("stationId", gatewayStationId);
			hashMap.put("devId", gatewayId);
			hashMap.put("addr", addr);
			hashMap.put("preDate", mPreDate);
			hashMap.put("curDate", mCurDate);
			hashMap.put("timeType", 2);
			hashMap.put("userData", 0);

			com.google.gson.Gson gson = new com.google.gson.Gson();
			String json =gson.toJson(hashMap);
			String line = LogUtils.getCallerInfo();
			LogUtils.logInfo(line, "--打印JSON_json字符串-->string=" + json);

			//服务类实例
			RequestServiceImpl mRequestService=new RequestServiceImpl();
			// The emitter is handed to sendRequest, which produces the response value.
			mRequestService.sendRequest(context, emitter, 2130, 1,json,0);

		} catch (Exception e) {
			e.printStackTrace();
			// Emitting a -1112 bean instead of calling onError sends this failure down the
			// callback's result path rather than to onErrorReturn.
			TelemetryCurveBean queryTmsBean = new TelemetryCurveBean();
			queryTmsBean.result = -1112;
			queryTmsBean.desc = context.getString(R.string.server_network_error1);
			emitter.onNext(queryTmsBean);
			emitter.onComplete();
		}
	}

	/**
	 * The comparison is on two-digit strings, which orders zero-padded days numerically. For
	 * example, day "31" against a last day of "30" gives "30".
	 */
	private static String clampDay(String date, String day) {
		String lastDay = DateUtils.getMonthEndOf(date).substring(8, 10);
		return day.compareTo(lastDay) > 0 ? lastDay : day;
	}

}
