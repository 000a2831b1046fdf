/*
 * Click handler that ignores the click; its onClick body is empty.
 */
package com.selsatec.evafrontend.service.impl;

import android.view.View;

class NoopClickListenerThree implements View.OnClickListener {
    private final DialogServiceImpl outer;

    NoopClickListenerThree(DialogServiceImpl outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {

    }
}
