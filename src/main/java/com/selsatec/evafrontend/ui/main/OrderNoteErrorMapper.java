/*
 * Supplies the AlarmMessage that stands in for a failed request, reading its error text from the
 * stored context; each call builds a new message.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessage;

import io.reactivex.functions.Function;

/**
 * 订单详情
 */
class OrderNoteErrorMapper implements Function<Throwable, AlarmMessage> {
    final OrderDetailsActivity activity;
    final Context context;

    OrderNoteErrorMapper(OrderDetailsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public AlarmMessage apply(Throwable throwable) {
        AlarmMessage tempEntity=new AlarmMessage();
        // Observers see a nonzero result and take their error branch.
        tempEntity.result= -1112;
        // Every failure gets this same server-error text.
        tempEntity.desc=context.getString(R.string.data_server_error);
        return tempEntity;
    }
}
