/*
 * Turns any error in the rank stream into a SubItemRankBean with result -1112 and the
 * load-exception description, so observers receive a value instead of an error.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.mainconsole.SubItemRankBean;

import io.reactivex.functions.Function;

class ElecEnerAnalysisRankFallback implements Function<Throwable,SubItemRankBean> {

    final ElecEnerAnalysisActivity activity;
    final Context context;

    ElecEnerAnalysisRankFallback(ElecEnerAnalysisActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public SubItemRankBean apply(Throwable throwable) {
        SubItemRankBean userResult = new SubItemRankBean();
        // The throwable is not inspected, so every kind of failure produces the same bean.
        userResult.result = -1112;
        userResult.desc = context.getString(R.string.data_load_exception);
        return userResult;
    }
}
