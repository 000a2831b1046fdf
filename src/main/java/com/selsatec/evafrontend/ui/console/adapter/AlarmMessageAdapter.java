/*
 * Shows alarm records as rows in a vlayout DelegateAdapter section, one inflated row per
 * AlarmMessage. The list is held by reference and is swapped by refreshAlarms or cleared and
 * refilled by replaceAlarms, and each of these reports matching RecyclerView change events.
 * onBindViewHolder formats a row's names, times and comment. The type badge depends on two
 * adapter-wide values set by setAlarmAndOperationType, so those values apply to every row, and
 * they show only on rows bound after the call.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessage;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AlarmMessageAdapter extends DelegateAdapter.Adapter<AlarmMessageAdapter.AlarmViewHolder> {

    private RecyclerView.LayoutParams layoutParams = null;
    private LayoutHelper layoutHelper = null;
    /**
     * Kept as given, not copied. replaceAlarms clears and refills this same list, so a list the
     * caller passed in is changed in place.
     */
    private List<AlarmMessage> alarms = null;
    private Context context = null;
    /**
     * An operationType of 2 turns on the type badge, and any other value hides it. With the
     * defaults of 1 and 6, the badge stays hidden until setAlarmAndOperationType is called.
     */
    private int operationType = 1;
    private int alarmType = 6;
    private OnItemActionListener callback;

    /**
     * The list may be null, and getItemCount then reports 0.
     */
    public AlarmMessageAdapter(Context context, LayoutHelper layoutHelper,
                               List<AlarmMessage> alarms, OnItemActionListener callback) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.alarms = alarms;
        this.callback = callback;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public AlarmViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.
                from(context).inflate(R.layout.fault_statistics_item_alarm, parent, false);
        AlarmViewHolder holder = new AlarmViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(AlarmViewHolder holder, int position) {
        // pos is only logged. The row shown is chosen by position.
        int pos = holder.getAdapterPosition();
        int count = alarms == null ? 0 : alarms.size();
        if (count < 1) {
            return;
        }
        LogUtils.logInfo(LogUtils.getCallerInfo()
                , "-----695告警消息--->pos=" + pos + "-->position=" + position + "-->count=" + count);
        // A position outside the list, or a null entry, returns early and leaves the row as it was
        // last bound.
        if (position >= 0 && position < count) {
            AlarmMessage alarm = alarms.get(position);
            LogUtils.logInfo(LogUtils.getCallerInfo()
                    , "-----695告警消息--->bean=" + alarm);
            if (alarm == null) {
                return;
            }
            String projName = alarm.projName;
            String areaName = alarm.areaName;
            String devName = alarm.devName;
            // Missing parts become empty strings but both dashes stay. For example, projName "P",
            // a null areaName and devName "D" give "P--D".
            String projAreaDev =
                    (TextUtils.isEmpty(projName) ? "" : projName) + "-" +
                            (TextUtils.isEmpty(areaName) ? "" : areaName) + "-" +
                            (TextUtils.isEmpty(devName) ? "" : devName);
            holder.projectText.setText(projAreaDev);
            String time = alarm.time;
            String restoreTime = alarm.restoreTime;
            String comment = alarm.comment;
            // A time equal to the zero timestamp is blanked the same way as an empty one.
            time = String.valueOf((TextUtils.isEmpty(time) || time.equals("0000-00-00 00:00:00")) ? "" : time);
            restoreTime = String.valueOf((TextUtils.isEmpty(restoreTime) || restoreTime.equals("0000-00-00 00:00:00")) ? "" : restoreTime);
            comment = String.valueOf(TextUtils.isEmpty(comment) ? "" : comment);
            // The prefix is added only when a time remains, so an empty time leaves the TextView
            // blank rather than showing the prefix alone.
            holder.timeText.setText(TextUtils.isEmpty(time) ? "" : String.valueOf("产生:" + time));
            holder.commentText.setText(comment);
            holder.restoreTimeText.setText((TextUtils.isEmpty(restoreTime)) ? "" : String.valueOf("恢复:" + restoreTime));
            // Badge visibility is set on every bind in both branches, because a recycled holder
            // still carries the previous row's visibility.
            if (operationType == 2) {
                holder.typeLabel.setVisibility(View.VISIBLE);
                holder.typeIcon.setVisibility(View.VISIBLE);
                LogUtils.logInfo(LogUtils.getCallerInfo()
                        , "--打印告警类型-->mAlarmType=" + alarmType + "-->mOperationType=" + operationType);
                // Each handled type sets its own label text and colour but uses the same warning
                // icon. A value with no case sets nothing, so the label and icon keep what they
                // held.
                switch (alarmType) {//告警类型
                    case 1://过流
                        holder.typeLabel.setText("过流");
                        holder.typeLabel.setTextColor(context.getResources().getColor(R.color.color_d68114));
                        holder.typeIcon.setImageResource(R.mipmap.icon_warn);
                        break;
                    case 2://欠压
                        holder.typeLabel.setText("欠压");
                        holder.typeLabel.setTextColor(context.getResources().getColor(R.color.color_b527ff));
                        holder.typeIcon.setImageResource(R.mipmap.icon_warn);
                        break;
                    case 3://过压
                        holder.typeLabel.setText("过压");
                        holder.typeLabel.setTextColor(context.getResources().getColor(R.color.color_cc1f21));
                        holder.typeIcon.setImageResource(R.mipmap.icon_warn);
                        break;
                    case 6://漏电流
                        holder.typeLabel.setText("漏电流");
                        holder.typeLabel.setTextColor(context.getResources().getColor(R.color.color_5db214));
                        holder.typeIcon.setImageResource(R.mipmap.icon_warn);
                        break;
                    case 7://超温
                        holder.typeLabel.setText("超温");
                        holder.typeLabel.setTextColor(context.getResources().getColor(R.color.ald_color_red));
                        holder.typeIcon.setImageResource(R.mipmap.icon_warn);
                        break;
                }
            } else {
                holder.typeLabel.setVisibility(View.GONE);
                holder.typeIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return alarms == null ? 0 : alarms.size();
    }

    /**
     * Swaps in the new list and marks the rows both lists have changed; rows beyond the old count
     * are reported inserted and old rows beyond the new count removed. A null or empty new list
     * reports every old row removed.
     */
    public void refreshAlarms(List<AlarmMessage> alarms) {
        // count is the old size, read before the field is replaced, so the notify ranges below
        // compare the old size against the new one.
        int count = this.alarms == null ? 0 : this.alarms.size();
        try {
            this.alarms = alarms;
            int alarmSize = alarms == null ? 0 : alarms.size();
            // For example, 2 old rows and 5 new ones mark rows 0 and 1 as changed, then call
            // notifyItemRangeInserted(2, 3).
            for (int i = 0; i < Math.min(alarmSize, count); i++) {
                notifyItemChanged(i);
            }
            // e.g. 3 old rows and 1 new give notifyItemRangeRemoved(1, 2).
            if (alarmSize > count) {
                notifyItemRangeInserted(count, alarmSize - count);
            } else if (alarmSize > 0 && alarmSize < count) {
                notifyItemRangeRemoved(alarmSize, count - alarmSize);
            }
            // A null or empty new list is handled here because the else-if above only covers
            // alarmSize above 0. clear() empties the list that was just stored.
            if (alarmSize < 1) {
                if (this.alarms != null) {
                    this.alarms.clear();
                }
                notifyItemRangeRemoved(0, count);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Refills the adapter's own list in place instead of swapping the reference. The old rows are
     * reported removed and the new rows inserted from 0. A null argument only clears the list and
     * reports the removal.
     */
    public void replaceAlarms(List<AlarmMessage> alarms) {
        try {
            if (alarms != null) {//insert
                if (this.alarms != null) {
                    int count = this.alarms.size();
                    // The rows are copied before clearing, since the caller may pass the very list
                    // the adapter holds, and clearing it first would lose the rows.
                    List<AlarmMessage> fresh = new ArrayList<>(alarms);
                    this.alarms.clear();
                    notifyItemRangeRemoved(0, count);
                    this.alarms.addAll(fresh);
                    notifyItemRangeInserted(0, this.alarms.size());
                } else {
                    // With no list yet, a new ArrayList is made and filled with the given rows.
                    this.alarms = new ArrayList<>();
                    this.alarms.addAll(alarms);
                    notifyItemRangeInserted(0, this.alarms.size());
                }
            } else {//delete
                if (this.alarms != null) {
                    int count = this.alarms.size();
                    this.alarms.clear();
                    notifyItemRangeRemoved(0, count);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * @param operationType 操作类型
     * @param alarmType     告警类型
     */
    public void setAlarmAndOperationType(int operationType, int alarmType) {
        this.operationType = operationType;
        this.alarmType = alarmType;
        LogUtils.logInfo(LogUtils.getCallerInfo()
                , "--打印告警类型-->mAlarmType=" + alarmType + "-->mOperationType=" + operationType + "-->this.mAlarmType=" + this.alarmType + "-->this.mOperationType=" + this.operationType);
    }

    /**
     * Looks up each child view once per inflated row, so later binds reuse the same references.
     */
    protected class AlarmViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView projectText = null;
        public TextView timeText = null;
        public TextView commentText = null;
        public TextView restoreTimeText = null;
        public TextView typeLabel = null;
        public ImageView typeIcon = null;

        public AlarmViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.projectText = (TextView) itemView.findViewById(R.id.project_text);
            this.timeText = (TextView) itemView.findViewById(R.id.time_text);
            this.commentText = (TextView) itemView.findViewById(R.id.comment_tv);
            this.restoreTimeText = (TextView) itemView.findViewById(R.id.restore_time_text);
            this.typeLabel = (TextView) itemView.findViewById(R.id.alarm_type_label);
            this.typeIcon = (ImageView) itemView.findViewById(R.id.alarm_type_icon);
        }
    }
}
