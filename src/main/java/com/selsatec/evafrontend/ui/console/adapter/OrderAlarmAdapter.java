/*
 * Shows one alarm record as a single-row block inside a vlayout DelegateAdapter. Binding fills the
 * row from the current AlarmMessage: names, time, device id, comment and reason. Depending on the
 * display mode it then loads the saved order picture, or asks the callback for action 100 and
 * hides the action views. Finally it attaches click listeners that report taps through the
 * OnItemActionListener. setMessage replaces the message and refreshes row 0, the only row because
 * getItemCount is fixed at 1. The listener classes in this package read the callback and holder
 * views directly, so those members are package-private.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessage;
import com.selsatec.evafrontend.session.SettingsMarker;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.util.ImageTools;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import taiang.libdialog.R;

//告警(故障统计)适配器
public class OrderAlarmAdapter extends DelegateAdapter.Adapter<OrderAlarmAdapter.AlarmViewHolder> implements SettingsMarker {
    private int index = 0;                   //选项卡索引
    private RecyclerView.LayoutParams layoutParams = null;
    private LayoutHelper layoutHelper = null;
    private Context context = null;
    private Activity activity = null;
    private AlarmMessage message = null;
    private int flag = 0;
    /**
     * Selects the picture branch in onBindViewHolder: 2, the default, loads the saved picture; 5
     * and 6 call the callback and hide two views; any other value leaves the picture untouched.
     */
    int displayMode = 2;
    /**
     * Package-private because the Alarm click listener classes read it when a tap happens; while
     * it is null their taps do nothing.
     */
    OnItemActionListener callback = null;         //适配器的回调

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given at construction, so vlayout places this block with the caller's
        // layout rules.
        return layoutHelper;
    }

    /**
     * Delegates with full-width, 300-pixel-high layout params, then sets the tab index, display
     * mode and callback. Only this constructor sets a mode or callback; the other keeps mode 2 and
     * a null callback.
     */
    public OrderAlarmAdapter(Context context, LayoutHelper helper, int viewType, int tabIndex
            , AlarmMessage message, int mode, OnItemActionListener callback) {
        this(context, helper, viewType
                , new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 300)
                , message);

        this.index = tabIndex;
        this.displayMode = mode;
        this.callback = callback;
    }

    /**
     * Stores the references as given. The message may be null, and then binding shows nothing
     * until setMessage supplies one.
     */
    public OrderAlarmAdapter(Context context, LayoutHelper layoutHelper, int viewType, @NonNull RecyclerView.LayoutParams layoutParams, AlarmMessage message) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
        this.message = message;
    }

    @Override
    public AlarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets a freshly inflated item_alarm_record layout; viewType is not consulted.
        View view = LayoutInflater.from(context).inflate(R.layout.item_alarm_record, parent, false);
        return new AlarmViewHolder(view);
    }

    //事件处理，数据绑定以及事件响应
    @Override
    public void onBindViewHolder(AlarmViewHolder holder, final int position) {

        if (getItemCount() < 1) {
            return;
        }
        // Binding stops here with no view changed, so a recycled view keeps its old text until a
        // message and context are present.
        if (message == null || context == null) {
            return;
        }
        //数据绑定显示
        String areaName = message.areaName;
        if (TextUtils.isEmpty(areaName)) {
            areaName = "";
        }
        String projName = message.projName;
        if (TextUtils.isEmpty(projName)) {
            projName = "";
        }
        String devName = message.devName;
        if (TextUtils.isEmpty(devName)) {
            devName = "";
        }
        // Non-empty area and project names are joined, each with a trailing space, before the
        // device name. E.g. area "B1", empty project and device "Pump" give "B1 Pump", while area
        // "B1" with no device gives "B1 " with a trailing space.
        devName = (TextUtils.isEmpty(areaName) ? "" : areaName + " ")
                + (TextUtils.isEmpty(projName) ? "" : projName + " ")
                + (devName);
        holder.nameView.setText(devName);

        //告警时间
        String time = message.time;
        if (TextUtils.isEmpty(time)) {
            time = "";
        }
        // An empty time shows nothing at all; otherwise the text is the label, " : " and the time.
        time = TextUtils.isEmpty(time) ? "" : context.getString(R.string.alarm_time_label) + " : " + time;
        holder.timeView.setText(time);

        //设备ID
        String devId = message.devId;
        if (TextUtils.isEmpty(devId)) {
            devId = "";
        }
        // Unlike the time, the device id label always shows, so an empty id still reads as the
        // label followed by " : ".
        devId = context.getString(R.string.alarm_device_id) + " : " + devId;
        holder.idView.setText(devId);

        //备注信息
        String comment = message.comment;
        if (TextUtils.isEmpty(comment)) {
            comment = "";
        }
        holder.commentView.setText(comment);

        //cause 告警原因
        String reason = message.reason;
        if (TextUtils.isEmpty(reason)) {
            reason = "";
        }
        holder.reasonView.setText(reason);

        //加载图片
        switch (displayMode)
        {
            default:
                break;
            case 2:
                // The picture is loaded only when the message reports a successful save and
                // ImageTools holds a URI; otherwise the transparent placeholder is shown. The URI
                // is a static field of ImageTools, so any row bound in this mode shows the same
                // order picture.
                boolean isSavePicOk = message.isSavePictureOk;
                if (isSavePicOk) {
                    Uri imageUri = ImageTools.orderPicUri;
                    if (imageUri != null) {
                        InputStream inputStream = null;
                        try {
                            // A missing file is only logged and leaves inputStream null.
                            inputStream = context.getContentResolver().openInputStream(imageUri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        Bitmap image = null;
                        try {
                            // The stream is closed in finally whatever decoding does. The
                            // full-size bitmap is decoded during binding, each time the row binds.
                            image = BitmapFactory.decodeStream(inputStream);
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // If decoding gives no bitmap, the view keeps its previous image rather
                        // than the placeholder.
                        if (image != null) {
                            holder.pictureView.setImageBitmap(image);
                        }
                    } else {
                        holder.pictureView.setImageResource(R.drawable.transpant_image);
                    }
                } else {
                    //default image
                    holder.pictureView.setImageResource(R.drawable.transpant_image);
                }
                break;
            // Modes 5 and 6 send action 100 to the callback on every bind, with the picture view
            // and the message, then hide the action and extra views. INVISIBLE keeps their space
            // in the layout.
            case 5:
            case 6:
                if (callback != null) {
                    callback.onItemAction(100, holder.pictureView, 100
                            , message);
                }
                holder.actionView.setVisibility(View.INVISIBLE);
                holder.extraView.setVisibility(View.INVISIBLE);
                break;
        }

        //事件响应
        holder.reasonView.setOnClickListener(new AlarmReasonClickListener(this, holder, message));

        // New listener objects are created on each bind, so each one captures the message current
        // at that bind. The callback, though, is read only when the view is tapped.
        holder.actionView.setOnClickListener(new AlarmAddPictureClickListener(this, holder, message));

        holder.pictureView.setOnClickListener(new AlarmPictureClickListener(this, holder, message));

        holder.pictureView.setOnLongClickListener(new AlarmLongClickListener(this, holder, message));

        holder.extraView.setOnClickListener(new AlarmSubmitClickListener(this, holder, message));
    }

    public void setMessage(AlarmMessage message) {

        // Swaps in the message and refreshes the single row. Any exception from notifyItemChanged
        // is caught and logged, and the new message stays stored either way.
        this.message = message;
        try {
            notifyItemChanged(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at one row, so position 0 is the only index setMessage needs to refresh.
        return 1;
    }

    /**
     * Views are looked up once per inflated item; the fields without private are passed on by the
     * click listener classes.
     */
    protected class AlarmViewHolder extends RecyclerView.ViewHolder {
        public View rootView = null;

        private TextView nameView = null;
        private TextView timeView = null;
        private TextView idView = null;
        private TextView commentView = null;
        TextView reasonView = null;
        TextView actionView = null;
        private TextView unusedView = null;
        TextView extraView = null;
        public ImageView thumbView = null;
        public ImageView pictureView = null;

        public AlarmViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;

            nameView = (TextView) itemView.findViewById(R.id.equip_name);
            timeView = (TextView) itemView.findViewById(R.id.alarm_time);
            idView = (TextView) itemView.findViewById(R.id.devie_id);
            commentView = (TextView) rootView.findViewById(R.id.comment);
            reasonView = (TextView) itemView.findViewById(R.id.cause);
            actionView = (TextView) itemView.findViewById(R.id.log_inquiry);
            unusedView = (TextView) rootView.findViewById(R.id.notice_count);
            extraView = (TextView) rootView.findViewById(R.id.btn_more);
            thumbView = (ImageView) itemView.findViewById(R.id.iv_photo);
            pictureView = (ImageView) itemView.findViewById(R.id.picture_show);
        }
    }
}
