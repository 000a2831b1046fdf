/*
 * Base for vlayout delegate adapters whose rows use plain RecyclerView.ViewHolder holders.
 */
package com.selsatec.evafrontend.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;

public abstract class AbstractDelegateAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
}
