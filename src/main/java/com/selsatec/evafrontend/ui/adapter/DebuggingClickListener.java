/*
 * Opens DebuggingActivity from the adapter's context on click, passing the adapter's module
 * configuration under the extra "ModuleConfigBean".
 */
package com.selsatec.evafrontend.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.selsatec.evafrontend.ui.config.DebuggingActivity;

class DebuggingClickListener implements View.OnClickListener {
    final MainFragmentAdapter adapter;

    DebuggingClickListener(MainFragmentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, DebuggingActivity.class);
        intent.setFlags(0x14000000);
        // The extra is read at click time, so it carries whatever moduleConfig the adapter holds
        // then.
        intent.putExtra("ModuleConfigBean", adapter.moduleConfig);
        adapter.context.startActivity(intent);
    }
}
