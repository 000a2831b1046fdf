/*
 * Applies a telemetry curve result to the quaternary curve. Null data or data that is not a
 * TelemetryCurveBean shows a no-more-data dialog and changes nothing. Otherwise the position
 * becomes the action type, the command is stored in curveCommand1, and the curve is redrawn with
 * the literal 1 and that command.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.view.View;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.mainconsole.TelemetryCurveBean;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;

class PressureCurveChartListener implements OnItemActionListener {
    final LoaderTelemetryCurveActivity activity;
    final Context context;

    PressureCurveChartListener(LoaderTelemetryCurveActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public <T> void onItemAction(int position, View v, int command, T data) {
        if (data == null) {
            activity.showMessageDialog(context.getString(R.string.data_no_more), "");
            return;
        }
        if (!(data instanceof TelemetryCurveBean)) {
            activity.showMessageDialog(context.getString(R.string.data_no_more), "");
            return;
        }
        TelemetryCurveBean statisticsBean = (TelemetryCurveBean) data;
        // Both fields are written before the curve is checked, so they keep the new values even
        // when no quaternary curve exists.
        activity.actionType = position;
        activity.curveCommand1 = command;
        if (activity.quaternaryCurve != null) {
            activity.quaternaryCurve.updateCurve(statisticsBean, 1, activity.curveCommand1);
        }
    }
}
