/*
 * Shows a single fault-statistics card in a vlayout DelegateAdapter list. Binding only prepares
 * the holder's TimePickerViewSmall: it applies pickedTime and installs a time-changed listener
 * holding this adapter and the holder. It adds an activity provider only after bind has supplied
 * an Activity. The adapter keeps the last bound picker so setPickedTime can push a new time to it
 * at once; before any bind, the time is only stored for the next one. Nothing is bound while
 * statisticsBean, set only by the constructors, is null.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;
import com.selsatec.evafrontend.session.SettingsMarker;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.widget.TimePickerViewSmall;

import taiang.libdialog.R;

public class FaultStatAdapter extends DelegateAdapter.Adapter<FaultStatAdapter.FaultStatViewHolder> implements SettingsMarker {

    private RecyclerView.LayoutParams layoutParams = null;
    private LayoutHelper layoutHelper = null;
    private Context context = null;
    private SystemRunFaultStatisticsBean statisticsBean = null;
    OnItemActionListener dataCallback;
    private OnItemActionListener callbackHolder = null;
    private TimePickerViewSmall.TimePickedEntity pickedTime = null;
    Activity activity = null;
    private TimePickerViewSmall timePicker = null;
    int mode = 0;
    private int period = 0;

    /**
     * Delegates with MATCH_PARENT width and a 300-pixel height, then sets mode and period, which
     * the other constructor leaves at 0.
     */
    public FaultStatAdapter(Context context, LayoutHelper layoutHelper, int type, TimePickerViewSmall.TimePickedEntity timePickedEntity, SystemRunFaultStatisticsBean statisticsBean,
                            int mode, int period, String title) {
        this(context, layoutHelper, type, new RecyclerView.LayoutParams(-1, 300), timePickedEntity, statisticsBean);
        this.mode = mode;
        this.period = period;
    }

    public FaultStatAdapter(Context context, LayoutHelper layoutHelper, int type, @NonNull RecyclerView.LayoutParams layoutParams,
                            TimePickerViewSmall.TimePickedEntity timePickedEntity, SystemRunFaultStatisticsBean statisticsBean) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.pickedTime = timePickedEntity;

        this.layoutParams = layoutParams;
        this.statisticsBean = statisticsBean;
    }

    /**
     * Shows on screen at once when a holder has already been bound; otherwise it takes effect at
     * the next bind.
     */
    public void setPickedTime(TimePickerViewSmall.TimePickedEntity pickedTime) {
        this.pickedTime = pickedTime;
        if (timePicker != null) {
            timePicker.setTimePickerViewTime(this.pickedTime);
        }
    }

    @Override

    public FaultStatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FaultStatViewHolder(LayoutInflater.from(context).inflate(R.layout.tab1_system_statistics_layout, parent, false));
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(FaultStatViewHolder holder, int position) {


        // With a null bean, even the time picker is left untouched.
        if (statisticsBean == null) {
            return;
        }
        int type = period;

        // Kept so setPickedTime can reach the picker currently on screen.
        timePicker = holder.timePicker;
        {
            timePicker.setTimePickerViewTime(pickedTime);
            timePicker.setTimeChangedListener(new FaultStatTimePickedListener(this, holder));
        }
        // Needs bind to have run first; a card bound earlier gets no provider until it is rebound.
        if (activity != null) {
            timePicker.setObtainActivityShowDialogListener(new FaultStatActivityProvider(this));
        }

        int cType = period;
        if (holder.headerLayout != null) {
            holder.headerLayout.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
        }
        View footerView = holder.footerView;
        if (footerView != null) {
            // The footer view is hidden on every bind, not only when the holder is created.
            footerView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Must be called before the card is bound for the activity provider to be attached.
     */
    public void bind(OnItemActionListener dataCallback, Activity activity1) {
        this.dataCallback = dataCallback;
        this.activity = activity1;
    }

    public class FaultStatViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout headerLayout = null;
        private TimePickerViewSmall timePicker = null;
        public TextView titleText = null;
        public View footerView = null;
        public View rootView;

        public FaultStatViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            timePicker = itemView.findViewById(R.id.time_picker);
            timePicker.setVisibility(View.VISIBLE);
            headerLayout = itemView.findViewById(R.id.rl_header_layout);

            footerView = itemView.findViewById(R.id.view_alpha);
            // The bottom container is hidden for every holder, and this adapter never shows it
            // again.
            LinearLayout  bottomContainer= itemView.findViewById(R.id.system_bottom_layout_container);
            bottomContainer.setVisibility(View.GONE);

            int type = period;
            timePicker.setVisibility(View.VISIBLE);
        }
    }

}
