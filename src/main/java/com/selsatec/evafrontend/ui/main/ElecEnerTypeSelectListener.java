package com.selsatec.evafrontend.ui.main;

import android.view.View;

import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;

/**
 * 类型选择事件监听器。
 */
class ElecEnerTypeSelectListener implements OnItemActionListener {
    /**
     * Switches the energy analysis data type and reloads.
     */
    final ElecEnerAnalysisActivity activity;

    ElecEnerTypeSelectListener(ElecEnerAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onItemAction(int position, View v, int command, T data) {
        // The tapped sub-item's id arrives as the position and becomes the selected item.
        activity.selectedItemId = position;
        activity.loadData();
    }
}
