/*
 * Click handler with an empty body, so clicks on the view it is attached to have no effect.
 */
package com.selsatec.evafrontend.service.impl;

import android.view.View;

class NoopClickListenerFour implements View.OnClickListener {
    private final DialogServiceImpl outer;

    NoopClickListenerFour(DialogServiceImpl outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {

    }
}
