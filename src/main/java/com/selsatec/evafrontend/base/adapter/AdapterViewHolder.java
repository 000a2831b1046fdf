/*
 * Caches the child views of one list row by id and ties itself to the row through the view tag, so
 * a recycled row brings its holder back with it.
 */
package com.selsatec.evafrontend.base.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holds one list row and the views found in it, so each id is looked up once.
 */
public class AdapterViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public AdapterViewHolder(View convertView) {
        this.convertView = convertView;
        // BaseListAdapter.getView reads this tag back to reuse the holder when it gets a recycled
        // convertView.
        convertView.setTag(this);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // An id that is not found stores null, so it is searched again on each call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public View getConvertView() {
        return convertView;
    }

    public AdapterViewHolder setGravity(int viewId, int gravity) {
        ((TextView) getView(viewId)).setGravity(gravity);
        return this;
    }
}
