/*
 * Closes the station picker's dialog when its cancel view is clicked; build must have created the
 * dialog first.
 */
package com.selsatec.evafrontend.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final StationPickerDialog owner;


    DismissClickListener(StationPickerDialog dialog) {
        super();
        this.owner = dialog;
    }


    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();

    }
}
