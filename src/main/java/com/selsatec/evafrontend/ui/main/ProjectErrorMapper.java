package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ProjectBeanJson;

import io.reactivex.functions.Function;

/**
 * Turns any stream error into a ProjectBeanJson with result -1112 and the network error text. The
 * observer then receives it through onNext. The throwable itself is dropped.
 */
class ProjectErrorMapper
		implements Function<Throwable, ProjectBeanJson> {
	/**
	 * 所属activity
	 */
	final StationListSelectedActivity activity;
	/**
	 * 应用上下文
	 */
	final Context context;

	/**
	 * Cria uma instância de {@link ProjectErrorMapper}.
	 *
	 * @param act  所属activity
	 * @param contex  the {@link Context}
	 */
	ProjectErrorMapper(StationListSelectedActivity act, Context contex) {
		this.activity = act;
		this.context = contex;
	}

	@Override
	public ProjectBeanJson apply(Throwable throwable) {
		// A new bean is built for each error, so no state is shared between failures.
		ProjectBeanJson pbJson = new ProjectBeanJson();
		pbJson.result = -1112;
		pbJson.desc = context.getString(R.string.server_network_error);
		return pbJson;
	}

}
