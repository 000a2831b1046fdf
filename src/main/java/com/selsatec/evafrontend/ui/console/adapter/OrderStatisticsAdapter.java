/*
 * Shows one block of work-order statistics in a vlayout DelegateAdapter. It displays four counts
 * from SystemRunFaultStatisticsBean (init, pending, closed and assigned) as numbers and as bars
 * scaled against each other. It also holds a small time picker and a footer whose visibility
 * setVisible controls. Callers supply data with setStatistics, the time with setTimePicked, and
 * the listener and activity with setListeners. Taps on the cards reach the OnItemActionListener
 * through listener classes in this package, which also pass the current timePicked. getItemCount
 * is fixed at 1, so every refresh targets position 0.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;
import com.selsatec.evafrontend.session.SettingsMarker;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.util.AppUtils;
import com.selsatec.evafrontend.widget.TimePickerViewSmall;

import java.util.ArrayList;

import taiang.libdialog.R;

public class OrderStatisticsAdapter extends DelegateAdapter.Adapter<OrderStatisticsAdapter.FaultStatisticsHolder>
        implements SettingsMarker {

    private RecyclerView.LayoutParams itemParams = null;
    private LayoutHelper layoutHelper = null;
    private Context context = null;
    /**
     * Package-private so OrderStatisticsActivityProvider can hand it to the time picker.
     */
    Activity activity = null;
    private SystemRunFaultStatisticsBean statistics = null;
    /**
     * The latest time range: onBindViewHolder pushes it into the picker, and the card listeners
     * read it when a tap happens.
     */
    TimePickerViewSmall.TimePickedEntity timePicked = null;
    int selectedIndex = 0;
    /**
     * Set by setListeners; until then it is null, and the card taps do nothing.
     */
    OnItemActionListener listener;

    private AdapterCallback actionListener = null;
    /**
     * The picker of the most recently bound holder, kept so setTimePicked can update it without a
     * rebind. It stays null until the first bind with statistics.
     */
    private TimePickerViewSmall timePicker = null;
    /**
     * Footer visibility; it takes effect on the bind that setVisible triggers.
     */
    private boolean visible = true;

    /**
     * Stores the references as given. Statistics may be null, and then binding leaves the row
     * unfilled until setStatistics supplies data.
     */
    public OrderStatisticsAdapter(Context context, LayoutHelper layoutHelper, int count, @NonNull RecyclerView.LayoutParams layoutParams,
                                   TimePickerViewSmall.TimePickedEntity timePickedEntity,
                                   SystemRunFaultStatisticsBean tasks) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.timePicked = timePickedEntity;
        this.itemParams = layoutParams;
        this.statistics = tasks;
    }

    public OrderStatisticsAdapter(Context context, LayoutHelper layoutHelper, int count,
                                   TimePickerViewSmall.TimePickedEntity timePick, SystemRunFaultStatisticsBean statistics, int mode, int layout, String discretePercent) {
        // -1 is RecyclerView.LayoutParams.MATCH_PARENT, giving a full-width, 300-pixel-high item;
        // the mode argument becomes selectedIndex.
        this(context, layoutHelper, count, new RecyclerView.LayoutParams(-1, 300), timePick, statistics);
        this.selectedIndex = mode;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public void setStatistics(SystemRunFaultStatisticsBean tasks) {
        // Replaces the counts and rebinds row 0; a notify exception is only logged and does not
        // undo the assignment.
        this.statistics = tasks;
        try {
            notifyItemChanged(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVisible(boolean isVisible) {
        this.visible = isVisible;
        try {
            notifyItemChanged(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTimePicked(TimePickerViewSmall.TimePickedEntity timePick) {
        this.timePicked = timePick;
        // Updates the visible picker only after a holder has been bound; otherwise the value is
        // applied on the next bind.
        if (timePicker != null) {
            timePicker.setTimePickerViewTime(timePicked);
        }
    }

    public void setListeners(OnItemActionListener listener, Activity activity) {
        // The listener is read when a tap happens, so it can be set at any time. The activity,
        // however, must be set before a bind, because onBindViewHolder installs the activity
        // provider only when activity is non-null.
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(FaultStatisticsHolder holder, int position) {
        // Without statistics nothing is bound: the picker is not captured and no listeners are
        // attached.
        if (statistics == null) {
            return;
        }
        // Captured so that setTimePicked can reach the bound picker later.
        timePicker = holder.timePicker;
        timePicker.setTimePickerViewTime(timePicked);
        // A new listener is created on each bind; it holds the adapter and this holder rather than
        // copies of their values.
        timePicker.setTimeChangedListener(new OrderStatisticsTimePickedListener(this, holder));
        if (activity != null) {
            timePicker.setObtainActivityShowDialogListener(new OrderStatisticsActivityProvider(this));
        }
        if (holder.container != null) {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
        }
        if (holder.divider != null) {
            holder.divider.setVisibility(View.GONE);
        }
        // Note how the local names map to the fields: unsolved is pending, solved is closed and
        // drafts is init.
        int unsolved = statistics.pending;
        int solved = statistics.closed;
        int assigned = statistics.assigned;
        int drafts = statistics.init;
        holder.initCount.setText(String.valueOf(drafts));
        holder.pendingCount.setText(String.valueOf(unsolved));
        holder.closedCount.setText(String.valueOf(solved));
        holder.assignedCount.setText(String.valueOf(assigned));

        ArrayList<Integer> plus = new ArrayList<>();
        plus.add(solved);
        plus.add(unsolved);
        plus.add(assigned);
        plus.add(drafts);
        // maximum is whatever AppUtils.getMaxInteger returns for these four counts. The widths
        // below divide by it, and 0 sends the code to the all-zero branch.
        int maximum = AppUtils.getInstance(context).getMaxInteger(plus);

        // A fixed string rather than a resource, so this title does not change with the device
        // language.
        holder.titleText.setText("\u672c\u6708\u8fd0\u7ef4\u5de5\u7a0b\u5355");

        ViewGroup.LayoutParams initParams = holder.initBar.getLayoutParams();
        ViewGroup.LayoutParams pendingParams = holder.pendingBar.getLayoutParams();
        ViewGroup.LayoutParams closedParams = holder.closedBar.getLayoutParams();
        ViewGroup.LayoutParams assignedParams = holder.assignedBar.getLayoutParams();
        // getDimension returns pixels; these give the full bar width, the bar height and the
        // minimum width used for bars that come out as zero.
        int maxWidth = (int) context.getResources().getDimension(R.dimen.x160);
        int maxHeight = (int) context.getResources().getDimension(R.dimen.y16);
        int zeroWidth = (int) context.getResources().getDimension(R.dimen.spacing_small);

        if (maximum != 0) {
            // Bar widths are scaled against the largest count
            int initWidth = (int) ((drafts * 1.0f / maximum * 1.0f) * maxWidth * 1.0f);
            // Each count uses the same formula, e.g. drafts 5, maximum 20 and maxWidth 160 px give
            // 5 / 20 = 0.25, times 160 = 40 px. The int cast truncates toward zero.
            int pendingWidth = (int) ((unsolved * 1.0f / maximum * 1.0f) * maxWidth * 1.0f);
            int closedWidth = (int) ((solved * 1.0f / maximum * 1.0f) * maxWidth * 1.0f);
            int assignedWidth = (int) ((assigned * 1.0f / maximum * 1.0f) * maxWidth * 1.0f);

            // A width of 0, from a zero count or one that truncates to 0, is raised to the minimum
            // width, so each bar stays visible as a stub.
            initWidth = initWidth <= 0 ? zeroWidth : initWidth;
            initParams.width = initWidth;
            initParams.height = maxHeight;
            holder.initBar.setLayoutParams(initParams);
            pendingWidth = pendingWidth <= 0 ? zeroWidth : pendingWidth;
            pendingParams.width = pendingWidth;
            pendingParams.height = maxHeight;
            holder.pendingBar.setLayoutParams(pendingParams);
            closedWidth = closedWidth <= 0 ? zeroWidth : closedWidth;
            closedParams.width = closedWidth;
            closedParams.height = maxHeight;
            holder.closedBar.setLayoutParams(closedParams);
            assignedWidth = assignedWidth <= 0 ? zeroWidth : assignedWidth;
            assignedParams.width = assignedWidth;
            assignedParams.height = maxHeight;
            holder.assignedBar.setLayoutParams(assignedParams);
        } else {
            // With maximum 0 there is nothing to divide by, so all four bars get the minimum width
            // and the shared height.
            initParams.width = zeroWidth;
            initParams.height = maxHeight;
            holder.initBar.setLayoutParams(initParams);
            pendingParams.width = zeroWidth;
            pendingParams.height = maxHeight;
            holder.pendingBar.setLayoutParams(pendingParams);
            closedParams.width = zeroWidth;
            closedParams.height = maxHeight;
            holder.closedBar.setLayoutParams(closedParams);
            assignedParams.width = zeroWidth;
            assignedParams.height = maxHeight;
            holder.assignedBar.setLayoutParams(assignedParams);
        }

        // Applies the flag from setVisible; GONE removes the footer from the layout entirely
        // rather than leaving a gap.
        if (this.visible) {
            holder.footer.setVisibility(View.VISIBLE);
        } else {
            holder.footer.setVisibility(View.GONE);
        }

        // Each card reports its own action code with its card view and this row's position: init
        // 1, closed 3, assigned 4.
        holder.initCard.setOnClickListener(new InitCardClickListener(this, holder, position));
        holder.pendingCard.setOnClickListener(new PendingCardClickListener(this, holder, position));
        holder.closedCard.setOnClickListener(new ClosedCardClickListener(this, holder, position));
        holder.assignedCard.setOnClickListener(new AssignedCardClickListener(this, holder, position));
        holder.footer.setOnClickListener(new FooterClickListener(this, holder, position));
    }

    @Override
    public FaultStatisticsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holder lookups run once per inflated item_fault_statistics view; viewType is ignored.
        FaultStatisticsHolder holder = new FaultStatisticsHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_fault_statistics, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        // Fixed at one row, so every notify call in this class uses position 0.
        return 1;
    }

    /**
     * The picker, bars, counts and cards are package-visible or public so onBindViewHolder and the
     * card click listeners can reach them.
     */
    protected class FaultStatisticsHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container = null;
        TimePickerViewSmall timePicker = null;
        private TextView footer = null;
        private TextView titleText;

        public ProgressBar initBar;
        public ProgressBar pendingBar;
        public ProgressBar closedBar;
        public ProgressBar assignedBar = null;

        public TextView initCount;
        public TextView pendingCount;
        public TextView closedCount;
        public TextView assignedCount = null;

        public LinearLayout initCard;
        public LinearLayout pendingCard;
        public LinearLayout closedCard;
        public LinearLayout assignedCard = null;

        public View rootView = null;
        public View divider = null;

        public FaultStatisticsHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            timePicker = itemView.findViewById(R.id.system_run_piegraph_date);
            // The picker is forced visible whatever the layout declares for it.
            timePicker.setVisibility(View.VISIBLE);
            container = itemView.findViewById(R.id.container);
            divider = itemView.findViewById(R.id.divider);
            titleText = itemView.findViewById(R.id.system_run_piegraph_title);
            footer = itemView.findViewById(R.id.system_run_piegraph_more);
            initBar = itemView.findViewById(R.id.ongoing_progress);
            pendingBar = itemView.findViewById(R.id.pending_progress);
            closedBar = itemView.findViewById(R.id.closed_progress);
            assignedBar = itemView.findViewById(R.id.assigned_progress);
            initCount = itemView.findViewById(R.id.ongoing_count);
            pendingCount = itemView.findViewById(R.id.pending_count);
            closedCount = itemView.findViewById(R.id.closed_count);
            assignedCount = itemView.findViewById(R.id.assigned_count);
            initCard = itemView.findViewById(R.id.ongoing_card);
            pendingCard = itemView.findViewById(R.id.pending_card);
            closedCard = itemView.findViewById(R.id.closed_card);
            assignedCard = itemView.findViewById(R.id.assigned_card);
        }
    }

    public interface AdapterCallback {

    }
}
