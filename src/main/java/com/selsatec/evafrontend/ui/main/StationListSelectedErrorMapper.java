/*
 * Turns any error of the selected-station list request into a StationBeanJson with result -1112
 * and the data-load-exception text.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.StationBeanJson;

import io.reactivex.functions.Function;

class StationListSelectedErrorMapper implements Function<Throwable, StationBeanJson>
{

    final StationListSelectedActivity activity;

    final Context context;

    StationListSelectedErrorMapper(StationListSelectedActivity stationListSelectedActivity, Context context1) {
        activity = stationListSelectedActivity;
        context = context1;
    }

    @Override
    public StationBeanJson apply(Throwable throwable)
    {
        // The throwable is not read, so a parse error and a network error both give this same bean
        // and message.
        StationBeanJson stationBeanJson = new StationBeanJson();
        stationBeanJson.result = -1112;
        stationBeanJson.desc = context.getString(R.string.data_load_exception);
        return stationBeanJson;
    }
}
