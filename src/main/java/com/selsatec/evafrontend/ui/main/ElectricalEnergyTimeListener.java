/*
 * Applies a picked time range to the energy-analysis activity, then reloads whichever view the
 * current tab selected.
 */
package com.selsatec.evafrontend.ui.main;

import android.view.View;

import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.widget.TimePickerViewSmall;

class ElectricalEnergyTimeListener implements OnItemActionListener {
    final ElectricalEnergyAnalysisActivity activity;

    ElectricalEnergyTimeListener(ElectricalEnergyAnalysisActivity i) {
        activity = i;
    }

    @Override
    public <T> void onItemAction(int id, View view, int flag, T body) {
        switch (id) {
            case 0: {
                // Only a TimePickedEntity body changes the range. Its start goes into queryDate,
                // its end into queryTime, and the summary adapter shows the pick. Any other body
                // still triggers a reload with the old range.
                if (body != null && body instanceof TimePickerViewSmall.TimePickedEntity) {
                    activity.timePick = (TimePickerViewSmall.TimePickedEntity) body;

                    String start = activity.timePick.timeStart;
                    String end = activity.timePick.timeEnd;

                    activity.queryDate = start;
                    activity.queryTime = end;
                    activity.summaryAdapter.setPickedTime(activity.timePick);
                }

                // Here the loaders get argument 0, where tab switches pass 1. A loadStage other
                // than 0 or 1 reloads nothing.
                if (activity.loadStage == 0) {
                    activity.loadByIndex(0);
                } else if (activity.loadStage == 1) {
                    activity.loadByPosition(0);
                }

                break;
            }
            default: {
                break;
            }
        }
    }
}
