/*
 * Click handler with no action, so the view it is set on reacts to clicks with nothing.
 */
package com.selsatec.evafrontend.service.impl;

import android.view.View;

class NoopClickListenerTwo implements View.OnClickListener {
    private final DialogServiceImpl outer;

    NoopClickListenerTwo(DialogServiceImpl outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {

    }
}
