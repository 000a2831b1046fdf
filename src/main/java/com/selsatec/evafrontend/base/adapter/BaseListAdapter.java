package com.selsatec.evafrontend.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list of beans; every row uses the one layout and a subclass binds it in
 * convert.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected int itemLayoutId;
    protected List<T> data;

    public BaseListAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.itemLayoutId = layoutId;
        this.data = data;
    }

    protected abstract void convert(AdapterViewHolder holder, T item);

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterViewHolder holder;
        if (convertView == null) {
            holder = new AdapterViewHolder(LayoutInflater.from(context).inflate(itemLayoutId, parent, false));
        } else {
            holder = (AdapterViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    /**
     * Shows another list.
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Forgets which rows are expanded; the adapters with expandable rows override it.
     */
    public void clearExpanded() {
    }
}
