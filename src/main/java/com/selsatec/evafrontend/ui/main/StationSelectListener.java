/*
 * Handles a station tap in StationListActivity. Event 3 with a StationBean body passes the station
 * and its group position to the registered station-select callback and closes the activity. A null
 * or non-station body only shows req_error and leaves the screen open; other events are ignored.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.view.View;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;

class StationSelectListener implements OnItemActionListener {
    final StationListActivity activity;
    final Context context;

    StationSelectListener(StationListActivity i, Context ctx) {
        activity = i;
        context = ctx;
    }

    @Override
    public <T> void onItemAction(int eventType, View view, int groupPosition, T body) {
        switch (eventType) {
            case 3: {
                if (body == null) {
                    activity.showToast(context.getString(R.string.req_error), "");
                    return;
                }

                if (!(body instanceof StationBean)) {
                    activity.showToast(context.getString(R.string.req_error), "");
                    return;
                }

                StationBean station = (StationBean) body;

                ResultCallback resultCallback = ServiceRegistry.getStationSelectCallback();
                if (resultCallback != null) {
                    // The callback runs before finish(), while the list screen is still alive.
                    // With no callback registered, the screen still closes without reporting the
                    // choice.
                    resultCallback.onResult(1, groupPosition, station);
                }

                activity.finish();

                break;
            }
            default: {
                break;
            }
        }
    }
}
