/*
 * Shows one section header holding a small time picker. Each bind pushes pickedTime into the
 * picker and attaches a TimePickedListener, so time changes reach callback. When an activity has
 * been given through setCallback, the bind also attaches a PickerActivityProvider so the picker
 * can open its dialog. setPickedTime updates both the stored time and the last bound picker.
 * Creating a holder calls notifyCallback, which reports to the separate listener.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;
import com.selsatec.evafrontend.session.SettingsMarker;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.widget.TimePickerViewSmall;

import taiang.libdialog.R;

/**
 * 系统运行状态
 * 
 */
public class FaultStatisticsAdapter extends DelegateAdapter.Adapter<FaultStatisticsAdapter.FaultStatisticsHolder> implements SettingsMarker {

	private RecyclerView.LayoutParams layoutParams = null;
	private LayoutHelper layoutHelper = null;
	private Context context = null;
	/**
	 * Package-visible so PickerActivityProvider can read it. Only setCallback sets it, so that
	 * call must come before binding for the provider to be attached.
	 */
	Activity activity = null;
	private SystemRunFaultStatisticsBean bean = null;
	private TimePickerViewSmall.TimePickedEntity pickedTime = null;
	/**
	 * The picker from the latest bind; setPickedTime writes to it directly.
	 */
	private TimePickerViewSmall timePicker = null;
	/**
	 * Comes from the index argument of the second constructor; TimePickedListener forwards it as
	 * the third argument.
	 */
	int mode = 0;
	/**
	 * Holds the size argument of the second constructor.
	 */
	private int index = 0;


	public FaultStatisticsAdapter(Context context, LayoutHelper layoutHelper, int marker, @NonNull RecyclerView.LayoutParams layoutParams, TimePickerViewSmall.TimePickedEntity pickedTime, SystemRunFaultStatisticsBean bean) {
		this.context = context;
		this.layoutHelper = layoutHelper;
		this.pickedTime = pickedTime;
		this.layoutParams = layoutParams;
		this.bean = bean;
	}

	/**
	 * Takes the first constructor's 300-pixel-high, full-width layout params. index goes to mode
	 * and size goes to this.index.
	 */
	public FaultStatisticsAdapter(Context context, LayoutHelper layoutHelper, int marker, TimePickerViewSmall.TimePickedEntity pickedTime, SystemRunFaultStatisticsBean bean, int index, int size, String name) {
		this(context, layoutHelper, marker, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300), pickedTime, bean);
		this.mode = index;
		this.index = size;
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		return layoutHelper;
	}

	@Override
	public FaultStatisticsAdapter.FaultStatisticsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new FaultStatisticsAdapter.FaultStatisticsHolder(LayoutInflater.from(context).inflate(R.layout.layout_itemhead_time, parent, false));
	}

	@Override
	public void onBindViewHolder(FaultStatisticsAdapter.FaultStatisticsHolder holder, final int position) {
		// Without a bean nothing is bound and the picker keeps the state set up by the holder
		// constructor.
		if (bean == null) return;
		final int mode = index, size = index;
		timePicker = holder.timePicker;
		timePicker.setTimePickerViewTime(pickedTime);
		// A new listener is attached on every bind so it reports with the holder being bound.
		timePicker.setTimeChangedListener(new TimePickedListener(this, holder));
		if (activity != null) {
			timePicker.setObtainActivityShowDialogListener(new PickerActivityProvider(this));
		}
		final int marker = index;
		if (holder.container != null) {
			// Header background is forced to white.
			holder.container.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
		}
		if (holder.footer != null) {
			// The footer is hidden on every bind.
			holder.footer.setVisibility(View.GONE);
		}
	}

	public class FaultStatisticsHolder extends RecyclerView.ViewHolder {

		private RelativeLayout container = null;
		private TimePickerViewSmall timePicker = null;
		/**
		 * Not looked up in the constructor, so it is still null when TimePickedListener passes it
		 * to the callback.
		 */
		public TextView title = null;
		public View rootView;
		public View footer = null;

		public FaultStatisticsHolder(View v) {
			super(v);
			rootView = v;
			timePicker = (TimePickerViewSmall) v.findViewById(R.id.time_picker);
			timePicker.setVisibility(View.VISIBLE);
			container = (RelativeLayout) v.findViewById(R.id.title_container);
			footer = v.findViewById(R.id.layout_footer);
			final int mode = index, size = index;
			timePicker.setVisibility(View.VISIBLE);
			// Fires when the RecyclerView creates the holder, so setListener must be called before
			// then for the call to arrive.
			notifyCallback();
		}

		public int getLayoutId() {
			return R.layout.layout_itemhead_time;
		}
	}

	private void notifyCallback() {
		if (listener != null) {
			// Action code 1, with no view and no data.
			listener.onItemAction(1, null, 1, null);
		}
	}

	public void setPickedTime(TimePickerViewSmall.TimePickedEntity pickedTime) {
		// Kept even before the first bind; onBindViewHolder applies the stored value when the
		// picker exists.
		this.pickedTime = pickedTime;
		if (timePicker != null) {
			timePicker.setTimePickerViewTime(this.pickedTime);
		}
	}

	OnItemActionListener callback;

	/**
	 * Sets both the time-change receiver and the activity used for the picker dialog.
	 */
	public void setCallback(OnItemActionListener listener, Activity activity) {
		this.callback = listener;
		this.activity = activity;
	}

	/**
	 * Receives only the holder-creation event from notifyCallback, apart from callback.
	 */
	private OnItemActionListener listener = null;

	public void setListener(OnItemActionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return 1;
	}
}
