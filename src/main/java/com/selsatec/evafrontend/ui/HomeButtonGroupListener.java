/*
 * Reacts to a selection change in the activity's button group. Outside MainConsoleActivity it
 * finishes every activity except the main one and fetches the main activity. Inside it, it
 * switches fragments, selects curPosition, and notifies the listener that matches the type of the
 * fragment now at curPosition. Both paths end by logging the selection state at error level.
 */
package com.selsatec.evafrontend.ui;

import android.support.v4.app.Fragment;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.ui.dashboard.CallTypeFragment;
import com.selsatec.evafrontend.ui.dashboard.MainFragment;
import com.selsatec.evafrontend.ui.dashboard.UserFragment;
import com.selsatec.evafrontend.ui.main.MainConsoleActivity;
import com.selsatec.evafrontend.util.LogUtils;
import com.selsatec.evafrontend.widget.ButtonGroup;

class HomeButtonGroupListener implements ButtonGroup.OnSelectionChangeListener {
    final BaseActivity activity;

    HomeButtonGroupListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(int position, int curPosition) {
        // A null fragmentActivity counts as being outside the main console.
        if (activity.fragmentActivity == null || !(activity.fragmentActivity instanceof MainConsoleActivity)) {
            //不在主界面
            EApplication application = EApplication.getInstance();
            application.finishAllActivitiesExceptMain();
            MainConsoleActivity mainActivity = (MainConsoleActivity) application.getMainActivity();

        } else {
            //在mainConsoleActivity里面
            if (activity.buttonGroup.getSelectionPosition() != -1) {
                activity.switchFragment(curPosition, position);
                activity.buttonGroup.setSelectionPosition(curPosition);


                // Length is 0 when fragments is null, so the bounds check below also guards
                // against a null array.
                int length = 0;
                if (activity.fragments == null) {
                    length = 0;
                } else {
                    length = activity.fragments.length;
                }

                // Example: with three fragments, curPosition 2 passes because 2 <= 2, while
                // curPosition 3 is skipped.
                if (((curPosition) <= (length - 1)) && length > 0) {
                    Fragment fragment = activity.fragments[curPosition];
                    // The type checks are separate ifs, so every matching listener is notified,
                    // and each listener is optional.
                    if (fragment instanceof CallTypeFragment) {
                        if (activity.positionListener != null) {
                            activity.positionListener.onPositionChanged(curPosition);
                        }
                    }

                    if (fragment instanceof MainFragment) {
                        if (activity.tabChangeListener != null) {
                            activity.tabChangeListener.onTabChanged(curPosition);
                        }
                    }

                    if (fragment instanceof UserFragment) {
                        if (activity.selectionListener != null) {
                            activity.selectionListener.onPageSelected(curPosition);
                        }
                    }
                }
            }
        }

        LogUtils.logError(LogUtils.getCallerInfo(), "---------222-------btnGroup.getSelectionPosition()="
                + activity.buttonGroup.getSelectionPosition() + "---position=" + position + "---curPosition=" + curPosition);
    }
}
