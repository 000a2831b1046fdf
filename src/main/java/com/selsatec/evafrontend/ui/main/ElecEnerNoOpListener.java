/*
 * Item-action listener that accepts every callback and ignores it, for places where a listener
 * must be supplied but no reaction is wanted.
 */
package com.selsatec.evafrontend.ui.main;

import android.view.View;

import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;

class ElecEnerNoOpListener implements OnItemActionListener {
    final ElecEnerAnalysisActivity activity;

    ElecEnerNoOpListener(ElecEnerAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onItemAction(int position, View v, int command, T data) {
        // 空事件处理器，不干任何事。
    }
}
