/*
 * Draws one spacer row whose label has no text and transparent text color, and whose background
 * color comes from the tags list. The tag at the bound position selects color_f4f4f4 when it
 * equals "f4f4f4"; a missing, empty or different tag gives color_dddddd. The row height is the x12
 * dimension unless minHeight is nonzero.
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

import java.util.List;

import taiang.libdialog.R;

public class SpacerAdapter extends DelegateAdapter.Adapter<SpacerAdapter.SpacerViewHolder> {

    /**
     * Height override in pixels; 0 means the x12 dimension is used.
     */
    private int minHeight = 0;
    /**
     * Per-position color keys. Because getItemCount is 1, only the tag at index 0 is ever read.
     */
    private List<String> tags = null;
    private RecyclerView.LayoutParams layoutParams = null;
    private LayoutHelper layoutHelper = null;
    private Context context = null;

    /**
     * Delegates with full-width LayoutParams 300 px tall. Neither constructor stores count.
     */
    public SpacerAdapter(Context ctx, LayoutHelper layoutHelper,
                         int count, List<String> tags) {
        this(ctx, layoutHelper, count,
                new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300),
                tags);
    }

    public SpacerAdapter(Context ctx, LayoutHelper layoutHelper,
                         int count, @NonNull RecyclerView.LayoutParams layoutParams, List<String> tags) {
        this.context = ctx;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
        this.tags = tags;
    }

    protected class SpacerViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView label = null;

        public SpacerViewHolder(View view) {
            super(view);
            this.rootView = view;
            label = (TextView) view.findViewById(R.id.label);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public SpacerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SpacerViewHolder holder = new SpacerViewHolder(LayoutInflater.from(context).inflate(
                R.layout.adapter_spacer_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(SpacerViewHolder holder, int position) {
        // Text is cleared and drawn transparent, so only the background color shows.
        holder.label.setText("");
        holder.label.setTextColor(context.getResources().getColor(R.color.transparent));
        int showTags = tags == null ? 0 : tags.size();
        String tag = null;
        int tag1 = R.color.color_dddddd;
        // The range check makes a null, empty or too-short list fall back to the default color.
        // For example, tags ["f4f4f4"] at position 0 gives color_f4f4f4, while "F4F4F4" does not
        // match because equals is case-sensitive.
        if (showTags > 0 && position < showTags && position >= 0) {
            tag = tags.get(position);
            if (!TextUtils.isEmpty(tag)) {
                if (tag.equals("f4f4f4")) {
                    tag1 = R.color.color_f4f4f4;
                }
            }
        }

        holder.label.setBackgroundColor(context.getResources().getColor(tag1));
        // 未指定高度时使用默认尺寸
        int height = (int) context.getResources().getDimension(R.dimen.x12);
        // The cast above truncates the float dimension, so 12.6 px becomes 12. A nonzero minHeight
        // replaces that value entirely.
        height = minHeight == 0 ? height : minHeight;
        holder.label.setHeight(height);
    }

    /**
     * Always one spacer, whatever the size of tags.
     */
    @Override
    public int getItemCount() {
        return 1;
    }
}
