/*
 * Click handler with an empty body; attaching it makes a click do nothing at all.
 */
package com.selsatec.evafrontend.service.impl;

import android.view.View;

class NoopClickListenerOne implements View.OnClickListener {
    private final DialogServiceImpl outer;

    NoopClickListenerOne(DialogServiceImpl outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
    }
}
