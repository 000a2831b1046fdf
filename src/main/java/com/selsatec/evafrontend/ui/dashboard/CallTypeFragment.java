/*
 * Relays position changes from the hosting activity to that activity's OnCallTypeSelectedListener,
 * but only for category 0. onAttach stores the activity as the listener, and onCreateViewLazy
 * inflates the layout and registers this fragment as the activity's position listener. Both must
 * have run before onPositionChanged can forward anything.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.app.Activity;
import android.os.Bundle;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.ui.main.MainConsoleActivity;
import com.selsatec.evafrontend.util.LogUtils;

public class CallTypeFragment extends BaseFragment implements BaseActivity.PositionListener {
    public interface OnCallTypeSelectedListener {
        void onCallTypeSelected(int category);
    }
    private OnCallTypeSelectedListener listener = null;

    @Override
    public void onPositionChanged(int category) {
        if (listener != null) {
            if (category == 0) {
                listener.onCallTypeSelected(category);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here, and the rethrown exception
            // names the activity.
            listener = (OnCallTypeSelectedListener) activity;

        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCallTypeSelectedListener");
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        try {
            setContentView(R.layout.fragment_station_status);

            // This assumes the host is MainConsoleActivity; any other host throws
            // ClassCastException, which the catch only prints, so no position listener is
            // registered.
            MainConsoleActivity activity = (MainConsoleActivity) getActivity();
            if (activity != null) {
                activity.setPositionListener(this);
            }
            LogUtils.logInfo(LogUtils.getCallerInfo(), " -->the activity is =" + activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
