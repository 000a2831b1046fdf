/*
 * Lists debugging records, one row for each entry of the held list, showing time, operation,
 * comment and a colored status text. setDebuggingBeans swaps in a new list and sends change,
 * insert and remove notifications worked out from the old and new sizes. Binding hides a row when
 * its position has no entry or when no context is available.
 */
package com.selsatec.evafrontend.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selsatec.evafrontend.entity.DebuggingBeanJson;

import java.util.List;

import taiang.libdialog.R;

public class DebuggingAdapter extends DelegateAdapter.Adapter<DebuggingAdapter.DebuggingViewHolder> {

    private List<DebuggingBeanJson.DebuggingBean> debuggingBeans = null;
    private RecyclerView.LayoutParams layoutParams = null;
    private LayoutHelper layoutHelper = null;
    private Context context = null;

    /**
     * Delegates with full-width LayoutParams 300 px tall. Neither constructor stores count.
     */
    public DebuggingAdapter(Context context, LayoutHelper layoutHelper,
                            int count, List<DebuggingBeanJson.DebuggingBean> beans) {
        this(context, layoutHelper, count,
                new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300),
               beans);
    }

    public DebuggingAdapter(Context ctx, LayoutHelper layoutHelper,
                            int count, @NonNull RecyclerView.LayoutParams layoutParams,
                            List<DebuggingBeanJson.DebuggingBean> beans) {
        this.context = ctx;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
        this.debuggingBeans = beans;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public DebuggingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DebuggingViewHolder holder = new DebuggingViewHolder(LayoutInflater.from(context).inflate(
                R.layout.dialog_debugging_item, parent, false));
        return holder;
    }

    /**
     * Reads the entry at position from the current list and fills the row, or hides the row when
     * there is nothing to show.
     */
    @Override
    public void onBindViewHolder(DebuggingViewHolder holder, int position) {
        // Bounds are checked against the current list, so a stale position hides the row instead
        // of throwing.
        int count = debuggingBeans == null
                ? 0 : debuggingBeans.size();
        DebuggingBeanJson.DebuggingBean bean = null;
        if (debuggingBeans != null) {
            if (position >= 0 && position < count) {
                bean = debuggingBeans.get(position);
            }
        }
        // A hidden row still counts as an item. A usable row is made visible again explicitly
        // because a recycled holder may have been hidden.
        if (bean == null || context == null) {
            holder.rootView.setVisibility(View.GONE);
            return;
        }
        holder.rootView.setVisibility(View.VISIBLE);
        holder.timeView.setText(String.valueOf(bean.time));
        holder.opView.setText(String.valueOf(bean.op));
        holder.commentView.setText(String.valueOf(bean.comment));
        // Status 1 shows the success string in color_00bbd5. Any other value, such as 0 or 2,
        // shows the failure string in color_f15736.
        int st = bean.status;
        String status = context.getResources().getString(R.string.debugging_dialog_fail);
        if (st == 1) {
            status = context.getResources().getString(R.string.debugging_dialog_suc);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.color_00bbd5));
        } else {
            holder.statusView.setTextColor(context.getResources().getColor(R.color.color_f15736));
        }
        holder.statusView.setText(status);
    }

    /**
     * 0 when the list is null.
     */
    @Override
    public int getItemCount() {
        return debuggingBeans == null ? 0 : debuggingBeans.size();
    }

    /**
     * The old size is read before the swap because the notifications are worked out from it. From
     * 3 rows to 5, rows 0 to 4 get change notices and 2 rows are inserted at 3. From 5 to 2, rows
     * 0 and 1 change and 3 rows are removed at 2. Moving to null or an empty list removes all old
     * rows from 0.
     */
    public void setDebuggingBeans(List<DebuggingBeanJson.DebuggingBean> beans) {
        int count = this.debuggingBeans == null
                ? 0 : this.debuggingBeans.size();
        // The new list is assigned before any notification, so it stays in place even if a
        // notification throws and the exception is only printed.
        try {
            this.debuggingBeans = beans;
            int nums = beans == null ? 0 : beans.size();
            for (int i = 0; i < nums; i++) {
                notifyItemChanged(i);
            }
            if (nums > count) notifyItemRangeInserted(count, nums - count);
            if (nums > 0 && nums < count) notifyItemRangeRemoved(nums, count - nums);
            if (nums < 1) {// 没有数据, 移除原有的条目
                if (debuggingBeans != null) {
                    debuggingBeans.clear();
                }
                notifyItemRangeRemoved(0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the four text views; rootView is the view that binding hides or shows.
     */
    protected class DebuggingViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView timeView;
        private TextView opView;
        private TextView statusView;
        private TextView commentView = null;

        public DebuggingViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            timeView = (TextView) itemView.findViewById(R.id.timeView);
            opView = (TextView) itemView.findViewById(R.id.opView);
            statusView = (TextView) itemView.findViewById(R.id.statusView);
            commentView = (TextView) itemView.findViewById(R.id.commentView);
        }
    }

    private ItemListener listener = null;

    public static interface ItemListener {
    }

}
