/*
 * Shows "label:value" strings as status rows in a vlayout DelegateAdapter section. Each string is
 * split at bind time: the label goes into a title view, and the value chooses one of three
 * backgrounds for a state view. The layout helper passed in is returned as this section's layout.
 * setRows replaces the list and sends change, insert and remove notifications sized from the old
 * and new counts. Strings that are empty or don't split into a label and a non-empty value stay in
 * the count but are bound hidden.
 */
package com.selsatec.evafrontend.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.DataRowBean;

import java.util.List;

public class StatusRowAdapter extends DelegateAdapter.Adapter<StatusRowAdapter.StatusRowHolder> {
    private Context context = null;

    private LayoutHelper layoutHelper = null;
    private RecyclerView.LayoutParams layoutParams = null;

    private List<String> rows = null;

    private StatusRowListener listener = null;

    public interface StatusRowListener {

    }

    public StatusRowAdapter(Context context, LayoutHelper layoutHelper, int count, List<String> rows) {
        // Defaults the row layout parameters to the full parent width and a height of 300 pixels.
        this(context, layoutHelper, count, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300), rows);
    }

    public StatusRowAdapter(Context context, LayoutHelper layoutHelper, int count, @NonNull RecyclerView.LayoutParams layoutParams, List<String> rows) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
        this.rows = rows;
    }

    @Override
    public StatusRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching, so the parent's layout parameters apply and RecyclerView
        // attaches the view itself.
        View root = LayoutInflater.from(context).inflate(R.layout.device_center_base_status_row, parent, false);
        StatusRowHolder holder = new StatusRowHolder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(StatusRowHolder holder, int position) {
        String row = null;
        if (rows != null && position >= 0 && position < rows.size()) {
            row = rows.get(position);
        }
        // An out-of-range position, a null or empty string, or a null context hides the row.
        if (TextUtils.isEmpty(row) || context == null) {
            holder.rootView.setVisibility(View.GONE);
            return;
        }
        // Rows are "label:value", split on an ASCII or a full-width colon
        DataRowBean statusRowBean = null;
        // Only the first two pieces are used. "Pump:1" gives label "Pump" and value "1", and
        // "a:b:c" gives "a" and "b". The ASCII colon is tried first, so the full-width colon is
        // used only when no ASCII colon is present.
        if (!TextUtils.isEmpty(row) && row.contains(":")) {
            String[] strings = row.split(":");
            // String.split drops trailing empty pieces, so "Pump:" yields a single piece and
            // leaves the bean null.
            if (strings != null && strings.length > 1) {
                String valueB = strings[1];
                if (!TextUtils.isEmpty(valueB)) {
                    statusRowBean = new DataRowBean(strings[0], valueB);
                }
            }
        } else if (!TextUtils.isEmpty(row) && row.contains("：")) {
            String[] strings = row.split("：");
            if (strings != null && strings.length > 1) {
                String valueB = strings[1];
                if (!TextUtils.isEmpty(valueB)) {
                    statusRowBean = new DataRowBean(strings[0], valueB);
                }
            }
        }
        // Rows that gave no label and non-empty value are hidden instead of shown blank.
        if (statusRowBean == null) {
            holder.rootView.setVisibility(View.GONE);
            return;
        }
        // Visibility is set back because a recycled holder may have been hidden by an earlier
        // bind.
        holder.rootView.setVisibility(View.VISIBLE);
        holder.titleView.setText(statusRowBean.getValueA());
        String statusValue = statusRowBean.getValueB();
        // Exactly "1" chooses the on background. Any value containing "-99" as a substring chooses
        // the null-state background. Anything else, such as "0" or "2", chooses the off
        // background.
        if (!TextUtils.isEmpty(statusValue) && statusValue.equals("1")) {
            holder.statusView.setBackgroundResource(R.drawable.dc_module_switch_on_bg);
        } else if (!TextUtils.isEmpty(statusValue) && statusValue.contains("-99")) {
            holder.statusView.setBackgroundResource(R.drawable.dc_module_nullstate_bg);
        } else {
            holder.statusView.setBackgroundResource(R.drawable.dc_module_switch_off_bg);
        }
    }

    @Override
    public int getItemCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the same helper instance given to the constructor.
        return layoutHelper;
    }

    protected class StatusRowHolder extends RecyclerView.ViewHolder {
        private View rootView = null;
        private TextView titleView = null;
        private TextView statusView = null;

        public StatusRowHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.status_title_id);
            statusView = (TextView) itemView.findViewById(R.id.status_state_id);
        }
    }

    public void setRows(List<String> rows) {
        // Read before the swap because it sizes the notifications. For example, 3 rows replaced by
        // 6 reports positions 0 to 5 changed and 3 rows inserted from position 3.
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

            // A null or empty new list reports all old rows removed from position 0. The clear
            // call acts on the list just stored.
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
