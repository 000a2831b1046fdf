/*
 * Replaces any error in the curve stream with a TelemetryCurveBean carrying result -1112 and the
 * network error text, and discards the throwable itself.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.mainconsole.TelemetryCurveBean;

import io.reactivex.functions.Function;

class TelemetryCurveErrorMapper
		implements Function<Throwable, TelemetryCurveBean> {

	/**
	 * 所属activity
	 */
	final ElectricalEnergyAnalysisActivity activity;
	/**
	 * 应用上下文
	 */
	final Context context;

	/**
	 * Cria uma instância de {@link TelemetryCurveErrorMapper}.
	 *
	 * @param act  所属activity
	 * @param contex the {@link Context}
	 */
	TelemetryCurveErrorMapper(ElectricalEnergyAnalysisActivity act, Context contex) {
		this.activity = act;
		this.context = contex;
	}

	@Override
	public TelemetryCurveBean apply(Throwable throwable) {
		TelemetryCurveBean ncJson = new TelemetryCurveBean();
		// Any nonzero result sends TelemetryCurveCallback into its failure branch, which shows
		// desc after the query-failed text.
		ncJson.result = -1112;
		ncJson.desc = context.getString(R.string.server_network_error);
		return ncJson;
	}

}
