package com.selsatec.evafrontend.base.tree.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The holder type of the tree adapters; each view type of a subclass extends it.
 */
public class BaseTreeViewHolder extends RecyclerView.ViewHolder {

    public BaseTreeViewHolder(View itemView) {
        super(itemView);
    }
}
