/*
 * Shows a list of label/value pairs as rows in a vlayout DelegateAdapter section. Each row is
 * inflated from one layout, with the pair's first value in a label view and its second in a value
 * view. The layout helper passed in is handed back as this section's layout. setRows swaps the
 * list and sends item notifications sized from the old and new counts. Positions without data are
 * bound as hidden rows instead of being dropped from the count.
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
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.DataRowBean;

import java.util.List;

public class DataRowAdapter extends DelegateAdapter.Adapter<DataRowAdapter.DataRowHolder> {
    private Context context = null;

    private LayoutHelper layoutHelper = null;
    private RecyclerView.LayoutParams layoutParams = null;

    private List<DataRowBean> rows = null;

    private DataRowListener listener = null;

    public interface DataRowListener {

    }

    /**
     * Defaults the row layout parameters to the full parent width and a height of 300 pixels.
     */
    public DataRowAdapter(Context context, LayoutHelper layoutHelper, int count, List<DataRowBean> rows) {
        this(context, layoutHelper, count, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300), rows);
    }

    public DataRowAdapter(Context context, LayoutHelper layoutHelper, int count, @NonNull RecyclerView.LayoutParams layoutParams, List<DataRowBean> rows) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
        this.rows = rows;
    }

    @Override
    public DataRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the parent's layout parameters are
        // applied while RecyclerView does the attaching itself.
        View root = LayoutInflater.from(context).inflate(R.layout.device_center_base_data_row, parent, false);
        DataRowHolder holder = new DataRowHolder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(DataRowHolder holder, int position) {
        DataRowBean dataRow = null;
        if (rows != null && position >= 0 && position < rows.size()) {
            dataRow = rows.get(position);
        }
        // A null list entry, an out-of-range position or a null context hides the row instead of
        // throwing.
        if (dataRow == null || context == null) {
            holder.rootView.setVisibility(View.GONE);
            return;
        }
        // Visibility is set back explicitly because a recycled holder may have been hidden by an
        // earlier bind.
        holder.rootView.setVisibility(View.VISIBLE);
        holder.titleView.setText(dataRow.getValueA());
        holder.valueView.setText(dataRow.getValueB());
    }

    @Override
    public int getItemCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the same helper instance given to the constructor on every call.
        return layoutHelper;
    }

    protected class DataRowHolder extends RecyclerView.ViewHolder {
        private View rootView = null;
        private TextView titleView = null;
        private TextView valueView = null;

        public DataRowHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.dc_base_data_label_id);
            valueView = (TextView) itemView.findViewById(R.id.dc_base_data_value_id);
        }
    }

    public void setRows(List<DataRowBean> rows) {
        // The old count is read before the list is replaced, because it sizes the insert and
        // remove notifications. For example, 5 rows replaced by 3 reports positions 0 to 2 changed
        // and 2 rows removed starting at position 3.
        int oldCount = (this.rows == null) ? 0 : this.rows.size();

        try {
            this.rows = rows;
            int newCount = (rows == null) ? 0 : rows.size();

            // When the new list is non-empty, its positions are reported as changed; positions past
            // the old count are reported inserted and old positions past the new count removed.
            for (int i = 0; i < newCount; i++) {
                notifyItemChanged(i);
            }
            if (newCount > oldCount) notifyItemRangeInserted(oldCount, newCount - oldCount);
            if (newCount > 0 && newCount < oldCount) notifyItemRangeRemoved(newCount, oldCount - newCount);

            // A null or empty new list reports every old row removed from position 0. The clear
            // call acts on the list that was just stored.
            if (newCount < 1) {
                if (this.rows != null) {
                    this.rows.clear();
                }
                notifyItemRangeRemoved(0, oldCount);
            }
        } catch (Exception e) {
            // Failures are only printed, and rows stays replaced even if a notification threw.
            e.printStackTrace();
        }
    }
}
