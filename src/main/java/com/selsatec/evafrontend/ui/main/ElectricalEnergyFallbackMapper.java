/*
 * Replaces any stream error with a new SubItemRankBean whose result is -1112 and whose desc is the
 * timeout text, the same mapping as ElectricalEnergyErrorMapper.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.mainconsole.SubItemRankBean;

/**
 * Error mapper: request exception → SubItemRankBean with the timeout message.
 */
class ElectricalEnergyFallbackMapper implements io.reactivex.functions.Function<Throwable, SubItemRankBean> {
    final ElectricalEnergyAnalysisActivity activity;
    final Context context;

    ElectricalEnergyFallbackMapper(ElectricalEnergyAnalysisActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * No part of the throwable is used, so timeouts and other failures all reach the user as a
     * timeout.
     */
    @Override
    public SubItemRankBean apply(Throwable throwable) {
        SubItemRankBean subItemRankBean = new SubItemRankBean();
        subItemRankBean.result = -1112;
        subItemRankBean.desc = context.getString(R.string.str_request_timeout);
        return subItemRankBean;
    }
}
