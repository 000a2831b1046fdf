/*
 * Binds telecontrol/telemetry entries into item_telecontrol rows for a vlayout DelegateAdapter.
 * Each row shows the name, raw and set values, an execution-status label, the send time and an
 * action label, and type 3 rows also show their value and action rows. Each bind puts
 * TelemetryControlClickListener on the action row and TelemetryActionClickListener on the action
 * view. Both read the package-private callback when clicked, so setCallback may come before or
 * after binding. setItems swaps the list and sends matching change, insert and remove notices.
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
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.mainconsole.TelecontrolTelemetryBeanJson;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;

import java.util.List;

import taiang.libdialog.R;

//遥控遥测配置适配器(设置和执行)
public class TelemetryAdapter extends DelegateAdapter.Adapter<TelemetryAdapter.TelemetryViewHolder> {
    private ModuleConfigBean moduleConfig = null;
    private List<TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean> items = null;
    private RecyclerView.LayoutParams layoutParams = null;
    private LayoutHelper layoutHelper = null;
    private Context context = null;
    /**
     * Package-private so the click listeners can read it directly; it is null until setCallback is
     * called.
     */
    OnItemActionListener callback = null;         //适配器的回调

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public TelemetryAdapter(Context context, LayoutHelper helper, int viewType,
                            List<TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean> items) {
        // Supplies default layout params of full width and 300 pixels high.
        this(context, helper, viewType
                , new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 300)
                , items);
    }

    public TelemetryAdapter(Context context, LayoutHelper layoutHelper, int viewType,
                            @NonNull RecyclerView.LayoutParams layoutParams
                            , List<TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean> items) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
        this.items = items;
    }

    @Override
    public TelemetryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_telecontrol, parent, false);
        return new TelemetryViewHolder(view);
    }

    //事件处理，数据绑定以及事件响应
    @Override
    public void onBindViewHolder(final TelemetryViewHolder holder, final int position) {
        // An empty list, an out-of-range position or a null bean ends the bind early, leaving the
        // holder as it was.
        if (items == null || items.size() < 1) {
            return;
        }

        if (position >= 0 && position < items.size()) {

        } else {
            return;
        }

        TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean bean = items.get(position);
        if(bean == null)
        {
            return;
        }
        String name = bean.name;
        int type = bean.type;
        int rawVal = bean.rawVal;
        int setVal = bean.setVal;
        int exeStatus = bean.exe;
        String exeName = "执行";
        String statusName = "未执行";
        // Any exe value other than 1 or 2, negatives included, gets the label used for 0; for
        // example, exe 5 shows the same text as exe 0.
        switch (exeStatus)  //0-未执行 1-执行中 2-执行完成
        {
            case 0:
                statusName = "未执行";
                break;
            case 1:
                statusName = "执行中";
                break;
            case 2:
                statusName = "执行完成";
                break;
            default:
                statusName = "未执行";
                break;
        }
        String sendTime = bean.time;    //发送时间
        //显示
        holder.nameView.setText(TextUtils.isEmpty(name) ? "" : name);
        holder.rawValueView.setText(String.valueOf(rawVal));
        holder.setValueView.setText(String.valueOf(setVal));
        // Backgrounds and text colour are set on every bind so a recycled row does not carry over
        // another row's styling.
        holder.setValueView.setBackgroundResource(R.drawable.bg_set_value);
        holder.statusView.setText(statusName);
        holder.timeView.setText(TextUtils.isEmpty(sendTime) ? "" : sendTime);
        holder.actionView.setText(TextUtils.isEmpty(exeName) ? "" : exeName);
        holder.actionView.setBackgroundResource(R.drawable.bg_action_button);
        holder.actionView.setTextColor(context.getResources().getColor(R.color.light_background));

        // Only type 3 shows the raw and set values and both rows, and every other type hides all
        // four. Both branches set visibility, so a recycled holder is always reset.
        if(type == 3)
        {
            holder.rawValueView.setVisibility(View.VISIBLE);
            holder.setValueView.setVisibility(View.VISIBLE);
            holder.valueRowLayout.setVisibility(View.VISIBLE);
            holder.actionRowLayout.setVisibility(View.VISIBLE);
        }else{
            holder.rawValueView.setVisibility(View.GONE);
            holder.setValueView.setVisibility(View.GONE);
            holder.valueRowLayout.setVisibility(View.GONE);
            holder.actionRowLayout.setVisibility(View.GONE);
        }

        //事件响应
        holder.actionRowLayout.setOnClickListener(new TelemetryControlClickListener(TelemetryAdapter.this
                , holder, position, bean));
        holder.actionView.setOnClickListener(new TelemetryActionClickListener(TelemetryAdapter.this
                , type, holder, position, bean));
    }

    //更新列表
    public void setItems(List<TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean> items) {
        // oldSize must be taken before the swap, since the notices need both sizes. Example: 5
        // rows to 3 gives changed 0–2 and removed at 3 for 2; 2 rows to 4 gives changed 0–3 and
        // inserted at 2 for 2.
        int oldSize = (this.items == null ? 0 : this.items.size());
        try {
            this.items = items;
            int newSize = (this.items == null ? 0 : this.items.size());
            // Positions inside the new list are reported as changed, those past the old size as
            // inserted, and old positions past the new size as removed.
            for (int i = 0; i < newSize; ++i) {
                notifyItemChanged(i);
            }
            if (newSize > oldSize) notifyItemRangeInserted(oldSize, newSize - oldSize);
            if (newSize > 0 && newSize < oldSize) notifyItemRangeRemoved(newSize, oldSize - newSize);
            // A null or empty new list skips the shrink notice above and reports every old row
            // removed from 0. For example, 4 rows then null gives removed at 0 for 4.
            if (newSize < 1) {
                if (this.items != null) {
                    this.items.clear();
                }
                notifyItemRangeRemoved(0, oldSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (this.items == null) {
            return 0;
        } else {
            return this.items.size();
        }
    }

    /**
     * Listeners read this field at click time, so a new callback also applies to rows already
     * bound.
     */
    public void setCallback(OnItemActionListener callback) {
        this.callback = callback;
    }

    //控件定义
    protected class TelemetryViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        private TextView nameView;               //设备名称
        private TextView timeView;               //更新时间
        private TextView rawValueView;               //原值
        private TextView setValueView;               //设置值
        private TextView statusView;               //执行状态
        TextView actionView = null;               //操作
        public LinearLayout valueRowLayout;
        public LinearLayout actionRowLayout = null;

        public TelemetryViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.nameView = (TextView) itemView.findViewById(R.id.name);//设备名称
            this.rawValueView = (TextView) itemView.findViewById(R.id.raw_value);//原值
            this.setValueView = (TextView) itemView.findViewById(R.id.set_value);//设置值
            this.statusView = (TextView) itemView.findViewById(R.id.execute_result);//执行状态
            this.timeView = (TextView) itemView.findViewById(R.id.report_time);//更新时间
            this.actionView = (TextView) itemView.findViewById(R.id.do_action);//操作
            this.valueRowLayout = (LinearLayout) itemView.findViewById(R.id.val_row);
            this.actionRowLayout = (LinearLayout) itemView.findViewById(R.id.control_do_row);
        }
    }
}
