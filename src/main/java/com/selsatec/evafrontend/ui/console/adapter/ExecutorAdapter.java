/*
 * Shows a list of executor entries as checkable rows in a vlayout DelegateAdapter. The
 * constructors store the context, the layout helper and the list, and onBindViewHolder fills each
 * item_executor row with a name and a check icon. It also gives each bound row's select box an
 * ExecutorClickListener. That listener changes the same list object and reads the package-private
 * executors and callback fields when clicked, so it sees whatever setExecutors and the constructor
 * last stored. getItemCount treats a null list as empty, and both binding and setExecutors depend
 * on that count.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selsatec.evafrontend.entity.OrderExecutorsBeanJson;
import com.selsatec.evafrontend.session.SettingsMarker;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;

import java.util.List;

import taiang.libdialog.R;

//执行人员
public class ExecutorAdapter extends DelegateAdapter.Adapter<ExecutorAdapter.ExecutorViewHolder> implements SettingsMarker {
    private RecyclerView.LayoutParams layoutParams = null;  //子项布局参数
    private LayoutHelper layoutHelper = null;               //子项布局助手
    private Context context = null;
    private Activity activity = null;
    /**
     * Package-private so ExecutorClickListener can walk the entries and rewrite every selection
     * flag; the same list object is then handed to the callback.
     */
    List<OrderExecutorsBeanJson.ExecutorsBean> executors = null;    //执行人员列表
    private int state = 0;
    /**
     * Only the constructor that takes a callback sets this. It stays null when the layout-params
     * constructor is called directly, and clicks then skip the callback.
     */
    OnItemActionListener callback = null;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Supplies default layout params of full width and 300 pixels high, delegates the rest, then
     * stores the callback.
     */
    public ExecutorAdapter(Context context, LayoutHelper helper, int viewType, List<OrderExecutorsBeanJson.ExecutorsBean> executors,
                           OnItemActionListener callback) {
        this(context, helper, viewType
                , new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 300)
                , executors);

        this.callback = callback;
    }

    public ExecutorAdapter(Context context, LayoutHelper layoutHelper, int viewType
            , @NonNull RecyclerView.LayoutParams layoutParams, List<OrderExecutorsBeanJson.ExecutorsBean> executors) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
        this.executors = executors;
    }

    @Override
    public ExecutorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_executor, parent, false);
        return new ExecutorViewHolder(view);
    }

    //事件处理，数据绑定以及事件响应
    @Override
    public void onBindViewHolder(final ExecutorViewHolder holder, final int position) {
        // An empty or null list hides the row and binds nothing else.
        if (getItemCount() < 1) {
            holder.rootView.setVisibility(View.GONE);
            return;
        }
        //数据绑定显示
        OrderExecutorsBeanJson.ExecutorsBean item = null;
        // A position outside 0..size-1 leaves item null, so the row is hidden instead of throwing;
        // a null context hides it too.
        if (executors != null) {
            if (position >= 0 && position < executors.size()) {
                item = executors.get(position);
            }
        }
        if(item == null || context == null)
        {
            holder.rootView.setVisibility(View.GONE);
            return;
        }
        // Visibility must be set back to VISIBLE here because a recycled holder may have been
        // hidden by an earlier bind.
        holder.rootView.setVisibility(View.VISIBLE);

        String name = item.name;
        if(TextUtils.isEmpty(name))
        {
            name = "";
        }
        holder.nameView.setText(name);

        // checkIcon switches between two drawables, the same pair ExecutorClickListener uses.
        boolean isSelected = item.isSelected;
        if (isSelected) {
            holder.checkIcon.setImageResource(R.drawable.ic_check_selected);
        } else {
            holder.checkIcon.setImageResource(R.drawable.ic_check_normal);
        }

        //事件响应
        holder.selectBox.setOnClickListener(new ExecutorClickListener(this, item, isSelected, holder, position));
    }

    @Override
    public int getItemCount() {
        if (this.executors == null) {
            return 0;
        } else {
            return executors.size();
        }
    }

    /**
     * Replaces the list and sends notifyItemChanged for each index of the new list, then reports
     * rows past the old count as inserted and old rows past the new count as removed.
     */
    public void setExecutors(List<OrderExecutorsBeanJson.ExecutorsBean> executors)
    {
        // The old count must be read before the swap, because getItemCount afterwards returns the
        // new size. Example: 3 rows replaced by 5 gives changed 0–4 and inserted at 3 for 2; 4
        // rows replaced by null gives no change notices and removed at 0 for 4.
        int oldCount = getItemCount();
        this.executors = executors;
        if(this.executors != null && this.executors.size() > 0)
        {
            for(int i = 0; i < this.executors.size(); i++)
            {
                notifyItemChanged(i);
            }
        }
        if(getItemCount() > oldCount) notifyItemRangeInserted(oldCount, getItemCount() - oldCount);
        if(getItemCount() < oldCount) notifyItemRangeRemoved(getItemCount(), oldCount - getItemCount());
    }

    /**
     * Looks up the name text, check icon and select box once per inflated row; rootView is the row
     * itself, which onBindViewHolder hides or shows.
     */
    protected class ExecutorViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView = null;
        RelativeLayout selectBox = null;
        public View rootView = null;
        public ImageView checkIcon;

        public ExecutorViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;

            nameView = (TextView) itemView.findViewById(R.id.name);
            checkIcon = (ImageView) itemView.findViewById(R.id.check_icon);
            selectBox = (RelativeLayout) itemView.findViewById(R.id.select_box);
        }
    }
}
