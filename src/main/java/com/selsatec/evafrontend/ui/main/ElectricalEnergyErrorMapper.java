/*
 * Turns any stream error into a SubItemRankBean with result -1112 and the timeout text, so the
 * subscriber receives an ordinary value instead of an error.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.mainconsole.SubItemRankBean;

/**
 * Error mapper: request exception → SubItemRankBean with the timeout message.
 */
class ElectricalEnergyErrorMapper implements io.reactivex.functions.Function<Throwable, SubItemRankBean> {
    final ElectricalEnergyAnalysisActivity activity;
    final Context context;

    ElectricalEnergyErrorMapper(ElectricalEnergyAnalysisActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * The throwable is not read, so every cause maps the same way; the non-zero result sends the
     * callbacks in this package down their failure branch.
     */
    @Override
    public SubItemRankBean apply(Throwable throwable) {
        SubItemRankBean subItemRankBean = new SubItemRankBean();
        subItemRankBean.result = -1112;
        subItemRankBean.desc = context.getString(R.string.str_request_timeout);
        return subItemRankBean;
    }
}
