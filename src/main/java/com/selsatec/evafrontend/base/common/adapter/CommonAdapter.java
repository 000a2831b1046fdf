/*
 * Binds a list of beans to a RecyclerView: each row is inflated from one layout into a
 * BaseViewHolder, and a subclass's convert fills it from the bean at that position.
 */
package com.selsatec.evafrontend.base.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selsatec.evafrontend.base.common.holder.BaseViewHolder;

import java.util.List;

/**
 * RecyclerView adapter over a list of beans; every row uses the one layout and a subclass binds it
 * in convert.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context context;
    protected int layoutId;
    protected List<T> data;

    public CommonAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    protected abstract void convert(BaseViewHolder holder, T item, int pos);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses layoutId; attachToRoot is false because
        // RecyclerView attaches the row itself.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is not reached with null data.
        return data == null ? 0 : data.size();
    }
}
