/*
 * Caches the icon, arrow, title and container views of a group-header row, so the adapters can set
 * them on every bind without searching the layout again.
 */
package com.selsatec.evafrontend.ui.tree;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.tree.adapter.BaseTreeViewHolder;

//头部
public class HeaderViewHolder extends BaseTreeViewHolder {
    public View rootView;
    public ImageView iconImage;
    public RelativeLayout container;
    public ImageView arrowImage;
    public TextView titleText;

    /**
     * rootView must come from a layout that has the item_icon, item_more, item_name and container
     * ids, or the matching field stays null.
     */
    public HeaderViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        this.iconImage = (ImageView)rootView.findViewById(R.id.item_icon);
        this.arrowImage = (ImageView)rootView.findViewById(R.id.item_more);
        this.titleText = (TextView)rootView.findViewById(R.id.item_name);
        this.container = (RelativeLayout)rootView.findViewById(R.id.container);
    }
}
