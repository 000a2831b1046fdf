/*
 * Shows "label:value" strings as text rows in a vlayout DelegateAdapter section. Each string is
 * split at bind time: the label goes into one text view and the value into another, and a value
 * containing "-99" is shown as a fixed text instead. The layout helper passed in is returned as
 * this section's layout. setRows swaps the list and sends notifications sized from the old and new
 * counts. Unparseable or empty strings keep their position but are bound hidden.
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

public class TextRowAdapter extends DelegateAdapter.Adapter<TextRowAdapter.TextRowHolder> {
    private Context context = null;

    private LayoutHelper layoutHelper = null;
    private RecyclerView.LayoutParams layoutParams = null;

    private List<String> rows = null;

    private TextRowListener listener = null;

    public interface TextRowListener {

    }

    public TextRowAdapter(Context context, LayoutHelper layoutHelper, int count, List<String> rows) {
        // Defaults the row layout parameters to the full parent width and a height of 300 pixels.
        this(context, layoutHelper, count, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300), rows);
    }

    public TextRowAdapter(Context context, LayoutHelper layoutHelper, int count, @NonNull RecyclerView.LayoutParams layoutParams, List<String> rows) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
        this.rows = rows;
    }

    @Override
    public TextRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching, so the parent's layout parameters apply and RecyclerView
        // attaches the view itself.
        View root = LayoutInflater.from(context).inflate(R.layout.device_center_boiler_text_row, parent, false);
        TextRowHolder holder = new TextRowHolder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(TextRowHolder holder, int position) {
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
        DataRowBean rowBean = null;
        // Only the first two pieces are used, so "Temp:65:C" gives label "Temp" and value "65".
        // The ASCII colon wins when both kinds of colon are present.
        if (!TextUtils.isEmpty(row) && row.contains(":")) {
            String[] strings = row.split(":");
            // String.split drops trailing empty pieces, so "Temp:" yields one piece and no bean.
            if (strings != null && strings.length > 1) {
                String valueB = strings[1];
                if (!TextUtils.isEmpty(valueB)) {
                    rowBean = new DataRowBean(strings[0], valueB);
                }
            }
        } else if (!TextUtils.isEmpty(row) && row.contains("：")) {
            String[] strings = row.split("：");
            if (strings != null && strings.length > 1) {
                String valueB = strings[1];
                if (!TextUtils.isEmpty(valueB)) {
                    rowBean = new DataRowBean(strings[0], valueB);
                }
            }
        }
        // Rows without a label and a non-empty value are hidden instead of shown blank.
        if (rowBean == null) {
            holder.rootView.setVisibility(View.GONE);
            return;
        }
        // Visibility is set back because a recycled holder may have been hidden by an earlier
        // bind.
        holder.rootView.setVisibility(View.VISIBLE);
        holder.titleView.setText(rowBean.getValueA());
        String valueB = rowBean.getValueB();
        // Values are shown as given unless they contain "-99" anywhere. For example, "Flow:12.5"
        // shows "12.5", while "-99" or "-990" shows the fixed Chinese text.
        if (!TextUtils.isEmpty(valueB) && !valueB.contains("-99")) {
            holder.valueView.setText(valueB);
        }else if (!TextUtils.isEmpty(valueB) && valueB.contains("-99")) {
            holder.valueView.setText("未启用");
        }else {
            // Clears the text for an empty value, so a recycled holder doesn't keep an earlier
            // row's value.
            holder.valueView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    protected class TextRowHolder extends RecyclerView.ViewHolder {
        private View rootView = null;
        private TextView titleView = null;
        private TextView valueView = null;

        public TextRowHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.dc_list_text_row_label_id);
            valueView = (TextView) itemView.findViewById(R.id.dc_list_text_row_text_id);
        }
    }

    public void setRows(List<String> rows) {
        // Read before the swap because it sizes the notifications. For example, 4 rows replaced by
        // 1 reports position 0 changed and 3 rows removed from position 1.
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
