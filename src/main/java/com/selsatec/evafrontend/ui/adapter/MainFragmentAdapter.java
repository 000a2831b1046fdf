/*
 * Renders one home-page module row inside a vlayout DelegateAdapter, placed by the LayoutHelper
 * passed in. getItemCount always reports one row, so onBindViewHolder binds position 0 and shows
 * the first bean of the list, and setData swaps that list and asks for redraws. Binding first
 * restores default visibility. Special title values then hide or shrink parts of the row, and the
 * bean's type chooses whether the clickable area shows and which click handler it gets. The
 * listener from setListener and the optional ModuleConfigBean are kept in package-private fields.
 */
package com.selsatec.evafrontend.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selsatec.evafrontend.entity.MainFragmentBean;
import com.selsatec.evafrontend.entity.ModuleConfigBean;

import java.util.List;

import taiang.libdialog.R;

/**
 * 首页模块区域适配器(已加入VlayOut第三方框架中)
 */

public class MainFragmentAdapter extends DelegateAdapter.Adapter<MainFragmentAdapter.MainViewHolder> {


    // 模块配置
    ModuleConfigBean moduleConfig = null;
    /**
     * The caller's list is kept by reference, so later changes to it appear on the next bind.
     */
    private List<MainFragmentBean> beans = null;
    private RecyclerView.LayoutParams layoutParams = null;
    private LayoutHelper layoutHelper = null;
    Context context = null;
    OnItemActionListener listener;

    public MainFragmentAdapter(Context context, LayoutHelper layoutHelper, int count, @NonNull RecyclerView.LayoutParams layoutParams, List<MainFragmentBean> beans) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
        this.beans = beans;
    }

    /**
     * Defaults the row layout parameters to full width and a height of 300 pixels.
     */
    public MainFragmentAdapter(Context context, LayoutHelper layoutHelper, int count, List<MainFragmentBean> beans) {
        this(context, layoutHelper, count, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300), beans);
    }

    /**
     * Same as the four-argument form, and also stores the module configuration in moduleConfig.
     */
    public MainFragmentAdapter(Context context, LayoutHelper layoutHelper, int count, List<MainFragmentBean> beans, ModuleConfigBean moduleConfig) {
        this(context, layoutHelper, count, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300), beans);
        this.moduleConfig = moduleConfig;
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list and refreshes rows.
     */
    public void setData(List<MainFragmentBean> items) {
        int index = 0;
        // Any exception raised while notifying is caught and printed; the new list has already
        // been assigned and stays in place.
        try {
            this.beans = items;
            int total = (items == null) ? 0 : beans.size();
            // For a list of three items this notifies positions 0, 1 and 2.
            for (index = 0; index < total; index++) {
                notifyItemChanged(index);
            }
            // A null or empty list only redraws the one row, which getItemCount always reports. For
            // an empty list, beans is now the caller's list, so clear() empties that list too.
            if (total < 1) {
                if (beans != null) {
                    beans.clear();
                }
                notifyItemChanged(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // Fixed at one, even when beans is null or empty.
        int count = 1;
        return count;
    }

    @Override
    public void onBindViewHolder(MainViewHolder viewHolder, int position) {

        // Returns without touching the row for a null or empty list or an out-of-range position,
        // and likewise for a null bean below, so the row keeps what it showed before.
        if (beans == null || beans.size() < 1 || position < 0 || position >= beans.size()) {
            return;
        }
        MainFragmentBean bean = beans.get(position);
        if (bean == null) {
            return;
        }
        // A holder bound before to a "-999" or type 11 bean gets back the views that they hide.
        viewHolder.titleView.setVisibility(View.VISIBLE);
        viewHolder.dividerView.setVisibility(View.VISIBLE);
        viewHolder.iconView.setVisibility(View.VISIBLE);
        viewHolder.subtitleView.setVisibility(View.VISIBLE);
        viewHolder.actionView.setVisibility(View.GONE);
        // The container goes back to wrap-content height, which undoes the fixed height that a
        // "-999" title sets.
        viewHolder.containerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        String name = bean.getName();
        viewHolder.titleView.setText(name);
        // 隐藏标题
        if (!TextUtils.isEmpty(name) && (name.equals("-99"))) {
            // A title of "-99" stays in the layout but collapses: text and background turn
            // transparent and its height becomes zero.
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.transparent));
            viewHolder.titleView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            viewHolder.titleView.setHeight(0);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            viewHolder.titleView.setLayoutParams(param);
        } else if (!TextUtils.isEmpty(name) && (name.equals("-999"))) {
            // A title of "-999" hides the title and divider while they keep their space, and fixes
            // the container height to the x12 dimension in pixels.
            viewHolder.titleView.setVisibility(View.INVISIBLE);
            viewHolder.dividerView.setVisibility(View.INVISIBLE);
            int height = (int) context.getResources().getDimension(R.dimen.x12);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            viewHolder.containerView.setLayoutParams(param);
        }

        int type = bean.getType();
        // Types 0, 3, 4 and 20 show the clickable area with their own handler. Types 1 and 6 to 9
        // hide it, and 101 and 102 hide it and drop its handler. Any other type shows it without
        // setting a new handler. Types 20, 101 and 102 also make the title bold.
        switch (type) {
        case 0:
            viewHolder.clickableArea.setVisibility(View.VISIBLE);
            viewHolder.clickableArea.setOnClickListener(new NewStationClickListener(this));
            break;
        case 1:
            viewHolder.clickableArea.setVisibility(View.GONE);
            break;
        case 3:
            viewHolder.clickableArea.setVisibility(View.VISIBLE);
            viewHolder.clickableArea.setOnClickListener(new QuickStationClickListener(this));
            break;
        case 4:
            viewHolder.clickableArea.setVisibility(View.VISIBLE);
            // This handler also receives the type, the holder and the bean of this bind.
            viewHolder.clickableArea.setOnClickListener(new ModuleClickListener(this, type, viewHolder, bean));
            break;
        case 6:
        case 7:
        case 8:
        case 9:
            viewHolder.clickableArea.setVisibility(View.GONE);
            break;
        case 20:
            viewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.clickableArea.setVisibility(View.VISIBLE);
            viewHolder.clickableArea.setOnClickListener(new NoOpClickListener(this));
            break;
        case 101:
        case 102:
            viewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.clickableArea.setVisibility(View.GONE);
            viewHolder.clickableArea.setOnClickListener(null);
            break;
        case 11:
            // Type 11 makes the row a centred 16 sp title with a visible action view. Icon and
            // subtitle are removed from the layout, and the divider is hidden but keeps its space.
            // Here the action view, not the clickable area, takes the click.
            viewHolder.iconView.setVisibility(View.GONE);
            viewHolder.subtitleView.setVisibility(View.GONE);
            viewHolder.dividerView.setVisibility(View.INVISIBLE);
            viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            viewHolder.titleView.setGravity(Gravity.CENTER);
            viewHolder.actionView.setVisibility(View.VISIBLE);
            viewHolder.actionView.setTextColor(context.getResources().getColor(R.color.color_666666));
            viewHolder.actionView.setOnClickListener(new DebuggingClickListener(this));
            break;
        default:
            viewHolder.clickableArea.setVisibility(View.VISIBLE);
            break;
        }
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the RecyclerView adds the view itself;
        // viewType does not change the layout.
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_folder, parent, false));
    }

    /**
     * Looks up the row's child views once, when the holder is made, so binding only changes their
     * state.
     */
    protected class MainViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the same view as the inherited itemView field.
         */
        public View itemView;
        private TextView titleView;
        private TextView subtitleView;
        private TextView actionView = null;
        private ImageView iconView = null;
        private ImageView dividerView;
        private RelativeLayout containerView = null;
        LinearLayout clickableArea = null;

        public MainViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(com.selsatec.evafrontend.R.id.folder_name);
            subtitleView = (TextView) itemView.findViewById(com.selsatec.evafrontend.R.id.item_count);
            actionView = (TextView) itemView.findViewById(com.selsatec.evafrontend.R.id.reset_btn);
            iconView = (ImageView) itemView.findViewById(com.selsatec.evafrontend.R.id.folder_icon);
            containerView = (RelativeLayout) itemView.findViewById(com.selsatec.evafrontend.R.id.rl_folder_container);
            dividerView = (ImageView) itemView.findViewById(com.selsatec.evafrontend.R.id.divide_line);
            clickableArea = (LinearLayout) itemView.findViewById(com.selsatec.evafrontend.R.id.ll_clickable_area);
        }
    }

}
