/*
 * Lists push messages with station name, labelled time and recovery time, comment and a fixed
 * status label. A click on a row's content container goes through PushMessageClickListener to the
 * OnItemActionListener set by setListener. The adapter also keeps expandedKeys and
 * expandedPosition, which clearExpanded and refresh update.
 */
package com.selsatec.evafrontend.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.adapter.AdapterViewHolder;
import com.selsatec.evafrontend.base.adapter.BaseListAdapter;
import com.selsatec.evafrontend.entity.PushMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息适配器
 */

public class PushMessageAdapter extends BaseListAdapter<PushMessageBean> {

    private List<String> expandedKeys = null;
    private int expandedPosition = -1;
    OnItemActionListener listener = null;

    public PushMessageAdapter(Context context, int layoutId, List<PushMessageBean> data) {
        super(context, layoutId, data);
        expandedKeys = new ArrayList<>();
    }

    @Override
    protected void convert(AdapterViewHolder holder, PushMessageBean pushMessageBean) {
        TextView alertAreaView = (TextView) holder.getView(R.id.notice_area);
        TextView contentView = (TextView) holder.getView(R.id.notice_content);
        TextView proposeView = (TextView) holder.getView(R.id.tv_propose);
        TextView recoveryView = (TextView) holder.getView(R.id.tv_recovery);
        TextView typeView = (TextView) holder.getView(R.id.notice_type);
        TextView flagView = (TextView) holder.getView(R.id.notice_status);
        TextView hideContentView = (TextView) holder.getView(R.id.notice_hide_content);
        // On every bind the hidden-content view is set gone and the type and status views are
        // shown, so a reused row starts from the same state.
        hideContentView.setVisibility(View.GONE);
        typeView.setVisibility(View.VISIBLE);
        flagView.setVisibility(View.VISIBLE);

        LinearLayout containerView = (LinearLayout) holder.getView(R.id.ll_content_container);
        pushMessageBean.getNoteId();

        alertAreaView.setText(pushMessageBean.getStationName());
        // 时间
        String time = pushMessageBean.getTime();
        // 恢复时间
        String recoveryTime = pushMessageBean.getRecoveryTime();

        // An empty or null time clears the view. Otherwise the localized label, a colon and the
        // time are joined; for example, a "Time" label and "08:00" give "Time:08:00".
        if (TextUtils.isEmpty(time)) {
            proposeView.setText("");
        } else {
            time = context.getString(R.string.message_time_label) + ":" + time;
            proposeView.setText(time);
        }

        // The recovery time follows the same rule with its own label.
        if (TextUtils.isEmpty(recoveryTime)) {
            recoveryView.setText("");
        } else {
            recoveryTime = context.getString(R.string.message_recovery_time_label) + ":" + recoveryTime;
            recoveryView.setText(recoveryTime);
        }

        typeView.setText(pushMessageBean.getComment());

        // 告警状态
        flagView.setText("\u544a\u8b66");

        // The listener receives the hidden-content view, not the container that was clicked.
        containerView.setOnClickListener(new PushMessageClickListener(this, hideContentView, pushMessageBean));
    }

    /**
     * Empties the recorded keys, and returns early when the list is null or already empty.
     */
    public void clearExpanded() {
        if (expandedKeys == null || expandedKeys.size() <= 0) {
            return;
        }
        expandedKeys.clear();
    }

    /**
     * Stores the position, then replaces the data through the base adapter's setData.
     */
    public void refresh(int position, List<PushMessageBean> data) {
        this.expandedPosition = position;
        setData(data);
    }


    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }
}
