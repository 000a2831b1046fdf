/*
 * Shows modules in a vlayout DelegateAdapter, one row per ModuleConfigBean, with the name coloured
 * by state and a background chosen by alarm value. Each bind attaches a ModuleItemClickListener,
 * which hands the row's position, container and bean to the OnItemActionListener set by
 * setClickListener. setModules replaces the list and sends change, insert and remove notices
 * computed from the old and new sizes.
 */
package com.selsatec.evafrontend.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ModuleConfigBean;

import java.util.List;

/**
 * 模块适配器(已加入vlayout中)
 */

public class ModuleAdapter extends DelegateAdapter.Adapter<ModuleAdapter.ModuleViewHolder> {

    // 监听器
    private ModuleActionListener actionListener = null;
    // 模块集合
    private List<ModuleConfigBean> modules = null;
    /**
     * Package-private so that ModuleItemClickListener reads it at click time; when it is null,
     * clicks are ignored.
     */
    OnItemActionListener clickListener;
    private RecyclerView.LayoutParams layoutParams = null;
    private LayoutHelper layoutHelper = null;
    private Context context = null;

    public ModuleAdapter(Context context, LayoutHelper layoutHelper, int count, @NonNull RecyclerView.LayoutParams layoutParams, List<ModuleConfigBean> modules) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
        this.modules = modules;
    }

    public ModuleAdapter(Context context, LayoutHelper layoutHelper, int count, List<ModuleConfigBean> modules) {
        // Defaults the layout parameters to full width and 300 pixels high.
        this(context, layoutHelper, count, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300), modules);
    }

    public interface ModuleActionListener {
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return modules == null ? 0 : modules.size();
    }

    @Override
    public void onBindViewHolder(ModuleViewHolder holder, final int position) {
        ModuleConfigBean bean = null;
        if (modules != null && position >= 0 && position < modules.size()) {
            bean = modules.get(position);
        }
        // A row with no bean, or any row when no context was given, is hidden instead of bound,
        // since the colours and drawables below need the context.
        if (bean == null || context == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        // 模块名称
        String temp = bean.getName();
        String name = (TextUtils.isEmpty(temp)) ? "" : temp;
        holder.nameView.setText(name);
        // State 1 picks the module_online_text colour; any other value picks module_offline_text.
        if (bean.getState() == 1) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.module_online_text));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.module_offline_text));
        }
        // 是否有告警
        if (bean.getAlarm() == 1) {
            // Alarm value 1 selects the alarm background; every other value selects the normal
            // one.
            holder.alarmView.setBackgroundResource(R.drawable.bg_module_alarm);
        } else {
            holder.alarmView.setBackgroundResource(R.drawable.bg_module_normal);
        }
        // A new listener is made on each bind, so it captures this bind's position and bean.
        holder.container.setOnClickListener(new ModuleItemClickListener(this, position, holder, bean));
    }

    @Override
    public ModuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ModuleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_module, parent, false));
    }


    public void setClickListener(OnItemActionListener clickListener) {
        this.clickListener = clickListener;
    }



    public void setModules(List<ModuleConfigBean> modules) {
        int index = 0;
        // The old size is read before the field is replaced, because the notices below compare it
        // with the new size.
        int size = (this.modules == null) ? 0 : this.modules.size();
        // Any exception raised while notifying is caught and printed, and the new list stays
        // assigned.
        try {
            this.modules = modules;
            int total = (modules == null) ? 0 : modules.size();
            for (index = 0; index < total; index++) {
                notifyItemChanged(index);
            }
            // For example, going from 5 to 3 items marks positions 0 to 2 changed and removes
            // positions 3 and 4. Going from 2 to 5 marks 0 to 4 changed and inserts positions 2 to
            // 4.
            if (total > size) notifyItemRangeInserted(size, total - size);
            if (total > 0 && total < size) notifyItemRangeRemoved(total, size - total);
            // An empty new list removes all old rows. For a non-null empty list, clear() acts on
            // the caller's list, since the field now refers to it.
            if (total < 1) {
                if (this.modules != null) {
                    this.modules.clear();
                }
                notifyItemRangeRemoved(0, size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Caches the name, alarm and container views found in the inflated item_module layout.
     */
    protected class ModuleViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView nameView;
        private TextView alarmView = null;
        RelativeLayout container;
        public ModuleViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.module_name);
            alarmView = (TextView) itemView.findViewById(R.id.group_alarm_statu);
            container = (RelativeLayout) itemView.findViewById(R.id.group_folder_container);
        }
    }

}
