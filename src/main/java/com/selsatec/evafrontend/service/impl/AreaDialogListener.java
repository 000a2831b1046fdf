/*
 * Click handler for the area dialog that reads the chosen text with getDomainMsg and hands it,
 * with the stored context, to CitySelectListener.onCitySelected.
 */
package com.selsatec.evafrontend.service.impl;

import android.content.Context;
import android.view.View;

import com.selsatec.evafrontend.service.CitySelectListener;

import taiang.libdialog.dialog.OntechAreaAlertDialog;

class AreaDialogListener implements View.OnClickListener {
    private final DialogServiceImpl outer;
    private final OntechAreaAlertDialog dialog;
    private final CitySelectListener listener;
    private final Context context;

    AreaDialogListener(DialogServiceImpl outer, OntechAreaAlertDialog dialog, CitySelectListener listener, Context context) {
        this.outer = outer;
        this.dialog = dialog;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The dialog is not dismissed here; this handler only reads its value and passes it on.
        String area = dialog.getDomainMsg();
        listener.onCitySelected(context, area);
    }
}
