/*
 * Shows alarm messages as rows in a vlayout DelegateAdapter section, with one inflated item layout
 * per message. onBindViewHolder builds a dashed title and the time lines for each row. It then
 * shows or hides the device text, expand icon and select icon according to the modes stored by
 * setDisplayMode. Each row's container gets an AlarmClickListener, which reads the package-private
 * messages and listener fields when tapped. replaceMessages copies rows into the adapter's own
 * list, while setMessages adopts the caller's list, and both send RecyclerView notifications so
 * rows rebind.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessage;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AlarmAdapter extends DelegateAdapter.Adapter<AlarmAdapter.AlarmViewHolder> {
    /**
     * Held by reference and possibly null, which getItemCount and onBindViewHolder treat as zero
     * rows; the constructor stores the caller's list as is, so the caller and this adapter share
     * it.
     */
    List<AlarmMessage> messages = null;
    /**
     * May be null; AlarmClickListener checks it at click time, so a null listener only skips the
     * report.
     */
    OnItemActionListener listener;
    private RecyclerView.LayoutParams layoutParams = null;
    private LayoutHelper layoutHelper = null;
    private Context context = null;
    /**
     * displayMode 2 shows the device text and expand icon, any other value hides them; selectMode
     * shows the select icon only when it is 1, so the default of 6 hides it.
     */
    private int displayMode = 1;
    private int selectMode = 6;

    public AlarmAdapter(Context context, LayoutHelper layoutHelper, List<AlarmMessage> messages, OnItemActionListener listener) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.messages = messages;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(AlarmViewHolder holder, int position) {
        // realPos is only logged; the message lookup below goes by position.
        int realPos = holder.getAdapterPosition();
        int count = messages == null ? 0 : messages.size();
        // With no messages the holder is left untouched rather than cleared.
        if (count < 1)return;

        LogUtils.logInfo(LogUtils.getCallerInfo(), "-----695告警消息--->pos=" + realPos + "-->position=" + position + "-->count=" + count);
        // An out-of-range position is skipped the same way, leaving the holder's previous content
        // in place.
        if (position >= 0 && position < count) {
            AlarmMessage bean = messages.get(position);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "-----695告警消息--->bean=" + bean);
            if (null == bean)return;

            String prjName = bean.projName;
            String statName = bean.areaName;
            String pileName = bean.devName;
            // Missing parts become empty strings but both dashes stay, e.g. projName "P1",
            // areaName null and devName "D3" give "P1--D3".
            String title = (TextUtils.isEmpty(prjName) ? "" : prjName) + "-" + (TextUtils.isEmpty(statName) ? "" : statName)
                    + "-" + (TextUtils.isEmpty(pileName) ? "" : pileName);

            holder.titleText.setText(title);
            String genVal = bean.time;
            String restVal = bean.restoreTime;
            String tye = bean.comment;
            // An all-zero timestamp string counts as missing, like null or empty; String.valueOf
            // on a String returns it unchanged.
            String gen = String.valueOf(TextUtils.isEmpty(genVal) || genVal.equals("0000-00-00 00:00:00") ? "" : genVal);
            String rest = String.valueOf(TextUtils.isEmpty(restVal) || restVal.equals("0000-00-00 00:00:00") ? "" : restVal);
            String t = String.valueOf(TextUtils.isEmpty(tye) ? "" : tye);
            // Each text field is set on every bind, to "" when missing, so a recycled holder never
            // keeps an earlier row's times or comment.
            holder.timeText.setText(TextUtils.isEmpty(gen) ? "" : String.valueOf("产生:" + gen));
            holder.commentText.setText(t);
            holder.restoreText.setText(TextUtils.isEmpty(rest) ? "" : String.valueOf("恢复:" + rest));
            // The select icon rule is the same in both branches; only the device text and expand
            // icon depend on displayMode.
            if (displayMode == 2) {
                holder.devText.setVisibility(View.VISIBLE);
                holder.expandIcon.setVisibility(View.VISIBLE);
                if (selectMode != 1) {
                    holder.selectIcon.setVisibility(View.GONE);
                } else {
                    holder.selectIcon.setVisibility(View.VISIBLE);
                }

            } else {
                holder.devText.setVisibility(View.GONE);
                holder.expandIcon.setVisibility(View.GONE);
                if (selectMode != 1) {
                    holder.selectIcon.setVisibility(View.GONE);
                } else {
                    holder.selectIcon.setVisibility(View.VISIBLE);
                }

            }

            // A non-empty devId overrides the displayMode choice above: the device text becomes
            // visible even outside mode 2, and an empty devId hides it even in mode 2.
            String pileCode = bean.devId;
            pileCode = TextUtils.isEmpty(pileCode) ? "" : pileCode;
            if (!TextUtils.isEmpty(pileCode)) {
                holder.devText.setVisibility(View.VISIBLE);
                holder.devText.setTextColor(context.getResources().getColor(R.color.color_piletext));
                holder.devText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                holder.devText.setText(String.valueOf(context.getString(R.string.text_pile_code) + " : " + pileCode));

                // Replaces whatever layout params the inflated layout gave devText with
                // wrap-content size and zero margins.
                ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams
                        (ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                marginLayoutParams.setMargins(0, 0, 0, 0);
                holder.devText.setLayoutParams(marginLayoutParams);
            } else {
                holder.devText.setVisibility(View.GONE);
            }

            // The icon follows the message's stored isSelected flag, so selection survives
            // recycling because it lives on the data rather than the view.
            boolean select = bean.isSelected;
            if (select) {
                holder.selectIcon.setImageResource(R.mipmap.baojing_selected);
            } else {
                holder.selectIcon.setImageResource(R.mipmap.baojing_unselected);
            }
            // A new listener is attached on every bind, capturing this bind's message, its
            // isSelected value, the holder and the position.
            holder.container.setOnClickListener(new AlarmClickListener(this, bean, select, holder, position));
        }
    }

    /**
     * Copies the given elements into the adapter's list, creating an ArrayList when there is none,
     * so later changes to the argument do not reach the rows; a null argument just empties the
     * list. Passing the adapter's own list empties it, because it is cleared before the copy.
     * Exceptions are printed and swallowed.
     */
    public void replaceMessages(List<AlarmMessage> messages) {
        try {
            if (null != messages) {
                if (null != this.messages) {
                    int size = this.messages.size();
                    this.messages.clear();
                    // For 5 old and 3 new rows this sends range removed (0, 5), a full data-set
                    // change, then range changed (0, 3).
                    notifyItemRangeRemoved(0, size);
                    notifyDataSetChanged();
                    this.messages.addAll(messages);
                    notifyItemRangeChanged(0, this.messages.size());
                } else {
                    this.messages = new ArrayList<>();
                    this.messages.addAll(messages);
                    notifyItemRangeChanged(0, this.messages.size());
                }
            } else {
                if (null != this.messages) {
                    int size = this.messages.size();
                    this.messages.clear();
                    notifyItemRangeRemoved(0, size);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public AlarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row to the parent.
        return new AlarmViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_alarm_item, parent, false));
    }

    /**
     * Adopts the caller's list by reference and notifies per index. For example, 5 old and 3 new
     * rows give changed 0..2 and then removed (3, 2). 2 old and 4 new rows give changed 0..3 and
     * then inserted (2, 2). Exceptions are printed and swallowed.
     */
    public void setMessages(List<AlarmMessage> messages) {
        int size = this.messages == null ? 0 : this.messages.size();
        try {
            this.messages = messages;
            int cnt = messages == null ? 0 : messages.size();
            for (int i = 0; i < cnt; i++) {
                notifyItemChanged(i);
            }
            if (cnt > size) notifyItemRangeInserted(size, cnt - size);
            if (cnt > 0 && cnt < size) notifyItemRangeRemoved(cnt, size - cnt);
            // An empty list is cleared in place, which also empties the caller's list, and every
            // old row is reported removed.
            if (cnt < 1) {
                if (null != this.messages)
                    this.messages.clear();
                notifyItemRangeRemoved(0, size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends no notification, so new modes appear only when rows are next bound.
     */
    public void setDisplayMode(int displayMode, int selectMode) {
        this.displayMode = displayMode;
        this.selectMode = selectMode;
    }

    protected class AlarmViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view the base ViewHolder receives, exposed as a public field for the
         * click listeners.
         */
        public View itemView;
        public TextView titleText = null;
        public TextView timeText = null;
        public ImageView selectIcon = null;
        public TextView commentText = null;
        public TextView restoreText = null;
        public ImageView expandIcon = null;
        public TextView devText = null;
        public LinearLayout container = null;

        public AlarmViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleText = itemView.findViewById(R.id.list_item_alarm_title_field);
            selectIcon = itemView.findViewById(R.id.list_item_alarm_select_field);
            timeText = itemView.findViewById(R.id.list_item_alarm_gen_time_field);
            commentText = itemView.findViewById(R.id.list_item_alarm_comment_text_field);
            restoreText = itemView.findViewById(R.id.list_item_alarm_comment_text_field_2);
            devText = itemView.findViewById(R.id.list_item_alarm_comment_text_field_3);
            expandIcon = itemView.findViewById(R.id.list_item_alarm_expand_field);
            container = itemView.findViewById(R.id.list_item_alarm_container);
        }

    }
}
