/*
 * Shows ConsoleItem tiles in a vlayout section. Each bind calls the item's prepare, then applies
 * its value text, value color and background color resources. Taps go through StatusClickListener
 * to the listener set by setListener. setItems adopts the caller's list and sends notifications.
 * Unqualified R resources come from taiang.libdialog.R, while the layout and view ids are
 * qualified with the app's own R.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selsatec.evafrontend.entity.mainconsole.ConsoleItem;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;

import java.util.List;

import taiang.libdialog.R;

public class StatusAdapter extends DelegateAdapter.Adapter<StatusAdapter.StatusViewHolder> {
    /**
     * Set only by the first constructor; the second constructor leaves it 0.
     */
    private int type = 0;

    private List<ConsoleItem> items = null;

    OnItemActionListener listener;
    private RecyclerView.LayoutParams layoutParams = null;
    private LayoutHelper layoutHelper = null;
    private Context context = null;

    public StatusAdapter(Context context, LayoutHelper layoutHelper, int count, List<ConsoleItem> items, int type) {
        // Uses default row params of match-parent width and 300 pixels height, then stores type
        // after the chained constructor returns.
        this(context, layoutHelper, count, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300), items);
        this.type = type;
    }

    public StatusAdapter(Context context, LayoutHelper layoutHelper, int count, @NonNull RecyclerView.LayoutParams layoutParams, List<ConsoleItem> items) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
        this.items = items;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusViewHolder(LayoutInflater.from(context).inflate(com.selsatec.evafrontend.R.layout.layout_status_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StatusViewHolder holder, int position) {
        // A null list or out-of-range position gives no item, and the row is hidden instead of
        // bound.
        ConsoleItem item = (null == items || position < 0 || position >= items.size()) ? null : items.get(position);
        if (null == item) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        // Visibility is restored on every valid bind because a holder hidden for a missing item
        // may be reused.
        holder.itemView.setVisibility(View.VISIBLE);

        // prepare is called on every bind before the value and color getters are read.
        item.prepare();
        context.getResources().getDimension(R.dimen.x12);
        String value = item.getValue();
        holder.valueText.setText(value);
        holder.valueText.setTextColor(context.getResources().getColor(item.getValueColorRes()));
        holder.valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The value "-99" is shown as empty text in a transparent color, overriding the color set
        // above.
        if (!TextUtils.isEmpty(value) && value.equals("-99")) {
            holder.valueText.setText("");
            holder.valueText.setTextColor(context.getResources().getColor(R.color.transparent));
        }
        // The container is stretched to fill the row and its content centered vertically.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.container.setLayoutParams(layoutParams);
        holder.container.setVerticalGravity(Gravity.CENTER);
        holder.container.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
        int mode = this.type;

        // The item's background color replaces the white set just above.
        int resColor = context.getResources().getColor(item.getBackgroundColorRes());
        holder.container.setBackgroundColor(resColor);
        // A new listener per bind captures this bind's position, holder and item.
        holder.itemView.setOnClickListener(new StatusClickListener(this, position, holder, item));

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    protected class StatusViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView valueText = null;
        public LinearLayout container = null;
        public StatusViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            valueText = itemView.findViewById(com.selsatec.evafrontend.R.id.list_item_status_text_title_field);
            container = itemView.findViewById(com.selsatec.evafrontend.R.id.list_item_status_container);
        }
    }

    /**
     * Same pattern as AlarmAdapter.setMessages: with 5 old and 3 new items it sends changed 0..2
     * and then removed (3, 2). An empty list is cleared in place and every old row removed.
     * Exceptions are printed and swallowed.
     */
    public void setItems(List<ConsoleItem> items) {
        int size = this.items == null ? 0 : this.items.size();
        try {
            this.items = items;
            int type = this.type;
            int cnt = items == null ? 0 : items.size();
            for (int i = 0; i < cnt; i++) {
                notifyItemChanged(i);
            }
            if (cnt > size) notifyItemRangeInserted(size, cnt - size);
            if (cnt > 0 && cnt < size) notifyItemRangeRemoved(cnt, size - cnt);
            if (cnt < 1) {
                if (null != this.items)
                    this.items.clear();
                notifyItemRangeRemoved(0, size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
