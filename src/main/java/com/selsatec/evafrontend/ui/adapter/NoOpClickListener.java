/*
 * Consumes clicks and does nothing; the adapter reference it holds is never read.
 */
package com.selsatec.evafrontend.ui.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final MainFragmentAdapter adapter;

    NoOpClickListener(MainFragmentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }

}
