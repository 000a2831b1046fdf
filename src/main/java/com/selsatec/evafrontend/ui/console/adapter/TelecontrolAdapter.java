/*
 * Shows one bean's name, original and setting values, execute status, estimated time and operation
 * text as one section of a vlayout DelegateAdapter. onCreateViewHolder inflates item_telecontrol
 * and caches its views in ItemViewHolder, onBindViewHolder copies a bean from the list into them,
 * and onCreateLayoutHelper returns the LayoutHelper given at construction, which places the
 * section. The bean list and context are held by reference from the caller, and each bind attaches
 * a ValueActionClickListener to the operation text.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.mainconsole.TelecontrolTelemetryBeanJson;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;

import java.util.List;

public class TelecontrolAdapter extends DelegateAdapter.Adapter<TelecontrolAdapter.ItemViewHolder> {

    /**
     * 回调
     */
    OnItemActionListener callback;

    /**
     * 配置模型
     */
    private ModuleConfigBean         moduleConfig      = null;

    /**
     * 项目实体
     */
    private List<TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean> beans  = null;

    private RecyclerView.LayoutParams itemLayoutParams = null;

    /**
     * Returned as-is by onCreateLayoutHelper, so it alone decides how this section is laid out
     * inside the DelegateAdapter.
     */
    private LayoutHelper layoutHelper = null;

    /**
     * Used to inflate the item layout and to resolve the text color, so it must be non-null before
     * the first create or bind.
     */
    private Context context = null;

    public TelecontrolAdapter(Context context, LayoutHelper layoutHelper, int count, List<TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean> beans) {
        // Defaults the item params to the full parent width and a height of 300, which
        // RecyclerView.LayoutParams takes as raw pixels.
        this(context, layoutHelper, count, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300), beans);
    }

    /**
     * The list is stored by reference, not copied, so later changes to it show up on the next
     * bind.
     */
    public TelecontrolAdapter(Context context, LayoutHelper layoutHelper, int count, @NonNull RecyclerView.LayoutParams layoutParams, List<TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean> beans) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemLayoutParams = layoutParams;
        this.beans = beans;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int i) {

        // Guards against a null or empty list and an index outside it, leaving the holder's views
        // as they were; with three beans, index 3 returns here.
        if (null == beans || beans.size() < 1 || i < 0 || i >= beans.size()) return; // 异常则不处理

        TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean bean = beans.get(i);
        // A null entry is skipped the same way, so the row keeps whatever an earlier bind put into
        // it.
        if (null == bean) return; // 异常则不处理

        String name = bean.name;
        int type = bean.type;
        String originalValue = bean.originalValue;
        String settingValue = bean.settingValue;
        String executeStatus = bean.executeStatus;
        String estimateExecuteTime = bean.estimateExecuteTime;
        String operations = bean.operations;

        // Null or empty strings become "" so a recycled holder never keeps text from an earlier
        // bean.
        holder.nameView.setText(TextUtils.isEmpty(name) ? "" : name);
        holder.originalValueView.setText(TextUtils.isEmpty(originalValue) ? "" : originalValue);
        holder.settingValueView.setText(TextUtils.isEmpty(settingValue) ? "" : settingValue);
        holder.executeStatusView.setText(TextUtils.isEmpty(executeStatus) ? "" : executeStatus);
        holder.estimateTimeView.setText(TextUtils.isEmpty(estimateExecuteTime) ? "" : estimateExecuteTime);
        holder.operationsView.setText(TextUtils.isEmpty(operations) ? "" : operations);

        // All six text colors are reset to the same main color on every bind.
        holder.nameView.setTextColor(context.getResources().getColor(R.color.app_main_color));
        holder.originalValueView.setTextColor(context.getResources().getColor(R.color.app_main_color));
        holder.settingValueView.setTextColor(context.getResources().getColor(R.color.app_main_color));
        holder.executeStatusView.setTextColor(context.getResources().getColor(R.color.app_main_color));
        holder.estimateTimeView.setTextColor(context.getResources().getColor(R.color.app_main_color));
        holder.operationsView.setTextColor(context.getResources().getColor(R.color.app_main_color));

        // Only type 3 shows the two value views and both extra layouts; any other type hides them
        // with GONE so they take no space, e.g. a bean of type 1 shows neither value view.
        if (type == 3) {
            holder.originalValueView.setVisibility(View.VISIBLE);
            holder.settingValueView.setVisibility(View.VISIBLE);
            holder.extraInfoLayout.setVisibility(View.VISIBLE);
            holder.operationLayout.setVisibility(View.VISIBLE);
        } else {
            holder.originalValueView.setVisibility(View.GONE);
            holder.settingValueView.setVisibility(View.GONE);
            holder.extraInfoLayout.setVisibility(View.GONE);
            holder.operationLayout.setVisibility(View.GONE);
        }

        // A new listener is made on each bind so it captures this bind's type, position and bean
        // rather than those of an earlier bind of the same recycled holder.
        holder.operationsView.setOnClickListener(new ValueActionClickListener(this, type, holder, i, bean));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        final View view =
                LayoutInflater.from(context).inflate(R.layout.item_telecontrol,
                        parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // Since the section reports one item, onBindViewHolder is asked for position 0 only and
        // shows the first bean of the list.
        return 1; // 每个模块总是只有1个子项
    }

    /**
     * Looks up each child view once per created holder so binds do not repeat findViewById.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        public View              rootView             = null;

        private TextView nameView = null;
        private TextView originalValueView = null;
        private TextView settingValueView = null;
        private TextView executeStatusView = null;
        private TextView estimateTimeView = null;
        TextView operationsView = null;

        public LinearLayout      operationLayout      = null;
        public LinearLayout extraInfoLayout = null;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            nameView =  itemView.findViewById(R.id.tv_name);
            originalValueView = itemView.findViewById(R.id.tv_original_value);
            settingValueView = itemView.findViewById(R.id.tv_setting_value);
            executeStatusView = itemView.findViewById(R.id.tv_execute_status);
            estimateTimeView = itemView.findViewById(R.id.tv_estimate_time);
            operationsView = itemView.findViewById(R.id.tv_operation);

            extraInfoLayout = itemView.findViewById(R.id.layout_extra_info);
            operationLayout = itemView.findViewById(R.id.layout_operation);
        }
    }
}
