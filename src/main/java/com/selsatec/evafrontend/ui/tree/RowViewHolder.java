/*
 * Keeps the four views of a project row, found once by id, so binding and ProjectRowClickListener
 * can reach the row's container and labels directly.
 */
package com.selsatec.evafrontend.ui.tree;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.tree.adapter.BaseTreeViewHolder;

public class RowViewHolder extends BaseTreeViewHolder {
    public View rootView;
    public ImageView iconImage;
    public RelativeLayout container;
    public ImageView arrowImage;
    public TextView titleText;

    /**
     * The inflated layout must carry the item_icon, item_more, item_name and container ids, or the
     * matching field is null.
     */
    public RowViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        this.iconImage = (ImageView)rootView.findViewById(R.id.item_icon);
        this.arrowImage = (ImageView)rootView.findViewById(R.id.item_more);
        this.titleText = (TextView)rootView.findViewById(R.id.item_name);
        this.container = (RelativeLayout)rootView.findViewById(R.id.container);
    }
}
