/*
 * Maps any throwable to a new energy-resource bean with result -1112 and the localized
 * check-data-format text, so the caller receives a bean in place of the exception.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.mainconsole.EnergyResourceBean;

import io.reactivex.functions.Function;

class EnergyResourceErrorMapper implements Function<Throwable, EnergyResourceBean> {
    
    final ElectricalEnergyAnalysisActivity activity;
    final Context context;

    EnergyResourceErrorMapper(ElectricalEnergyAnalysisActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public EnergyResourceBean apply(Throwable t) {
        EnergyResourceBean bean = new EnergyResourceBean();
        bean.result = -1112;
        bean.desc = context.getString(R.string.check_data_format);
        return bean;
    }
}
