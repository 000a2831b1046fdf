/*
 * Toggles one executor's selection when its row is clicked and keeps the shared list's flags
 * consistent. Entries with the clicked entry's userId take its new state, and every other non-null
 * entry is cleared. Then the clicked row's icon is updated and the whole list goes to the
 * adapter's callback with action code 1.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.text.TextUtils;
import android.view.View;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.OrderExecutorsBeanJson;

//点击选中执行人
class ExecutorClickListener implements View.OnClickListener
{
    final ExecutorAdapter adapter;
    final boolean isSelected;
    final OrderExecutorsBeanJson.ExecutorsBean item;
    final int position;
    final ExecutorAdapter.ExecutorViewHolder viewHolder;

    ExecutorClickListener(ExecutorAdapter executoradapter, OrderExecutorsBeanJson.ExecutorsBean executorsbean, boolean flag, ExecutorAdapter.ExecutorViewHolder executorviewholder, int i)
    {
        adapter = executoradapter;
        item = executorsbean;
        isSelected = flag;
        viewHolder = executorviewholder;
        position = i;
    }

    @Override
    public void onClick(View view)
    {
        // Flips the item's current value.
        item.isSelected = !item.isSelected;
        //只保留同一用户的选中状态
        for(OrderExecutorsBeanJson.ExecutorsBean executorsbean : adapter.executors)
        {
            if(executorsbean != null)
            {
                String s = executorsbean.userId;
                String s1 = item.userId;
                if(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s1) && s.equals(s1))
                {
                    executorsbean.isSelected = item.isSelected;
                    continue;
                }
                executorsbean.isSelected = false;
            }
        }

        // The flag is read after the loop; only this row's icon changes here, and other rows show
        // their new flags when next bound.
        if(item.isSelected)
            viewHolder.checkIcon.setImageResource(R.drawable.ic_check_selected);
        else
            viewHolder.checkIcon.setImageResource(R.drawable.ic_check_normal);
        OrderExecutorsBeanJson json = new OrderExecutorsBeanJson();
        json.data = adapter.executors;
        if(adapter.callback != null)
            adapter.callback.onItemAction(1, viewHolder.selectBox, position, json);
    }
}
