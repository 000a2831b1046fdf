/*
 * Builds a full-width dialog that lists stations and reports the tapped one to a
 * StationSelectListener. Calls must come in order: build inflates the view and creates the dialog,
 * which setTitle, setCancelable and setCanceledOnTouch then use; setData stores the list, the row
 * layout and the listener; show fills the ListView and opens the dialog. StationItemClickListener
 * and DismissClickListener read the package-private dialog, stations and selectListener fields to
 * select a station or close the dialog.
 */
package com.selsatec.evafrontend.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.adapter.AdapterViewHolder;
import com.selsatec.evafrontend.base.adapter.BaseListAdapter;
import com.selsatec.evafrontend.entity.StationBean;

import java.util.ArrayList;
import java.util.List;

public class StationPickerDialog {
    private Context context;
    private Display display;
    private TextView titleView;
    private TextView cancelView;
    /**
     * Created by build and null before that; the setters and show dereference it.
     */
    Dialog dialog;
    private boolean hasTitle = false;
    List<StationBean> stations = null;
    private ArrayList<StationBean> itemBuffer = null;
    private ListView listView = null;
    StationSelectListener selectListener = null;
    private int layoutId = 0;
    private double latitude;
    private double longitude;
    private String cityName;
    /**
     * Holds -1 until setData sets it to 1; StationAdapter.convert reads it to choose the row
     * style.
     */
    private int checkMode = -1;


    public StationPickerDialog(Context context) {
        this.context = context;
        this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }


    /**
     * Needs build to have run first, since the dialog is created there.
     */
    public StationPickerDialog setCanceledOnTouch(boolean flag) {
        this.dialog.setCanceledOnTouchOutside(flag);
        return this;
    }

    /**
     * A null or empty list clears the adapter, so the dialog shows no rows. With 8 or more stations
     * the list height is capped at half the display height.
     */
    private void populateList() {
        if (this.stations != null && this.stations.size() > 0) {
            if (this.stations.size() >= 8) {
                // The cast assumes the ListView sits in a LinearLayout; a display 1920 pixels high
                // caps the list at 960.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.listView.getLayoutParams();
                params.height = this.display.getHeight() / 2;
                this.listView.setLayoutParams(params);
            }

            // A fresh adapter is built on each call, so a new list passed to setData appears on
            // the next show.
            StationAdapter stationAdapter = new StationAdapter(this.context, this.layoutId, this.stations);
            this.listView.setAdapter(stationAdapter);
            this.listView.setOnItemClickListener(new StationItemClickListener(this));
        } else {
            this.listView.setAdapter(null);
        }
    }

    /**
     * Fills the list before showing, so setData must be called before this for any rows to appear.
     */
    public void show() {
        populateList();
        dialog.show();
    }

    public StationPickerDialog setTitle(String title) {
        this.hasTitle = true;
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setText(title);
        return this;
    }

    public StationPickerDialog setCancelable(boolean flag) {
        this.dialog.setCancelable(flag);
        return this;
    }

    /**
     * Only stores the values; nothing reaches the ListView until show. Setting checkMode to 1
     * makes rows show a centered name with both icons hidden.
     */
    public StationPickerDialog setData(List<StationBean> stations, int layoutId, double latitude,
                                double longitude, String cityName, StationSelectListener listener) {
        this.stations = stations;
        this.layoutId = layoutId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityName = cityName;
        this.selectListener = listener;
        this.checkMode = 1;
        return this;
    }


    public StationPickerDialog build() {
        View view = View.inflate(this.context, R.layout.view_station_selector, null);
        // A minimum width equal to the display width makes the content span the whole screen
        // width.
        view.setMinimumWidth(this.display.getWidth());
        this.titleView = (TextView) view.findViewById(R.id.tv_station_dial_title);
        this.listView = (ListView) view.findViewById(R.id.lv_station_selector);
        this.cancelView = (TextView) view.findViewById(R.id.tv_dismiss);
        this.cancelView.setOnClickListener(new DismissClickListener(this));
        this.dialog = new Dialog(this.context, R.style.SimpleDialog);
        this.dialog.setContentView(view);
        Window dialogWindow = this.dialog.getWindow();
        dialogWindow.setGravity(83);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Zero offsets leave the window placed only by its gravity.
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    public interface StationSelectListener {
        abstract void onStationSelected(StationBean bn);
    }

    private class StationAdapter extends BaseListAdapter<StationBean> {

        public StationAdapter(Context context, int layoutId, List<StationBean> items) {
            super(context, layoutId, items);
        }

        @Override
        protected void convert(AdapterViewHolder adapterViewHolder, StationBean bn) {
            // A row layout id of -1 leaves the inflated row unbound.
            if (itemLayoutId == (-1))
                return;

            if(itemLayoutId>0){
                TextView addressName = (TextView) adapterViewHolder.getView(R.id.addrssname);
                addressName.setText(bn.getStationName());
                // A checkMode of -1 shows only the right icon with left-aligned text; any other
                // value, such as the 1 set by setData, hides both icons and centers the name.
                if (checkMode == -1) {

                    ((ImageView) adapterViewHolder.getView(R.id.left_img)).setVisibility(View.GONE);
                    ((ImageView) adapterViewHolder.getView(R.id.right_img)).setVisibility(View.VISIBLE);
                    addressName.setGravity(Gravity.LEFT);
                } else {
                    ((ImageView) adapterViewHolder.getView(R.id.left_img)).setVisibility(View.GONE);
                    ((ImageView) adapterViewHolder.getView(R.id.right_img)).setVisibility(View.GONE);
                    adapterViewHolder.setGravity(R.id.addrssname,Gravity.CENTER);
                }
            }


        }
    }
}
