/*
 * Relays a click on a module row to the ModuleAdapter's OnItemActionListener, if one is set at
 * click time. The row position is sent both as the action code and as the position, together with
 * the holder's container view and the module bean.
 */
package com.selsatec.evafrontend.ui.adapter;

import android.view.View;

import com.selsatec.evafrontend.entity.ModuleConfigBean;

/**
 * 模块点击监听器
 */

class ModuleItemClickListener implements View.OnClickListener {
    final ModuleAdapter adapter;
    final int position;
    final ModuleAdapter.ModuleViewHolder holder;
    final ModuleConfigBean config;

    ModuleItemClickListener(ModuleAdapter adapter, int position, ModuleAdapter.ModuleViewHolder holder, ModuleConfigBean config) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemAction(position, holder.container, position, config);
        }
    }
}
