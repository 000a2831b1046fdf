/*
 * Handles item actions from the order details list for OrderDetailsActivity, branching on
 * actionType. Actions 1 and 2 open an editor for the handling text. Action 3 opens the more
 * dialog, action 4 shows the order picture, and action 5 submits. Action 100 loads an item image
 * and action 101 asks to delete a picture. Actions 1, 2, 3 and 5 return without effect unless
 * activity.itemAlarmType is 2. A null item or one that is not an AlarmMessage gets the same
 * data-error message.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessage;
import com.selsatec.evafrontend.session.ServerSettings;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.ui.config.DataModificationActivity;
import com.selsatec.evafrontend.util.ImageTools;
import com.selsatec.evafrontend.util.LogUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import taiang.libdialog.R;

/**
 * 工单详情的点击回调监听
 */
class OrderDetailsItemActionListener implements OnItemActionListener {

    /** 所属activity */
    final OrderDetailsActivity activity;

    /**
     * Cria uma instância de {@link OrderDetailsItemActionListener}.
     *
     * @param baseActivity 所属activity
     */
    OrderDetailsItemActionListener(OrderDetailsActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public <T> void onItemAction(int actionType, View view, int position, T dataItem) {
        Context context = activity.getApplicationContext();
        if (dataItem == null) {
            activity.showMessage(context.getString(com.selsatec.evafrontend.R.string.str_message_data_error), "");
            return;
        }

        if (!(dataItem instanceof AlarmMessage)) {
            activity.showMessage(context.getString(com.selsatec.evafrontend.R.string.str_message_data_error), "");
            return;
        }

        AlarmMessage item = (AlarmMessage) dataItem;

        // DataModificationActivity receives type 801 with the item's current reason as the content
        // to edit.
        if ((actionType == 1) || (actionType == 2)) {
            //填写处理情况
            if (activity.itemAlarmType != 2) return;

            String title = item.reason;
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(context, DataModificationActivity.class);
            intent.putExtra("type", 801);
            intent.putExtra("title", "处理情况");
            intent.putExtra("content", title);
            activity.startActivity(intent);

        } else if (actionType == 3) {
            if (activity.itemAlarmType != 2) return;

            activity.showMoreDialog();
        } else if (actionType == 4) {
            // When itemAlarmType is 2, the picture is decoded from ImageTools.orderPicUri. If
            // opening the stream fails, in stays null and the photo view is left unchanged unless
            // a bitmap comes back.
            if (activity.itemAlarmType == 2) {
                Uri orderPicUri = ImageTools.orderPicUri;
                if (orderPicUri != null) {
                    InputStream in = null;
                    try {
                        in = context.getContentResolver().openInputStream(orderPicUri); //图片的路径
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Bitmap msgBigps = BitmapFactory.decodeStream(in);
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (msgBigps != null && activity.photoView != null) {
                        activity.photoView.setImageBitmap(msgBigps);
                        activity.photoView.setVisibility(View.VISIBLE);
                    }
                } else if (activity.photoView != null) {
                    activity.photoView.setImageResource(R.drawable.transpant_image);
                    activity.photoView.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(item.fileName) && activity.photoView != null) {
                activity.photoView.setVisibility(View.VISIBLE);
            }
        } else if (actionType == 5) {
            //提交工单/或者提交图片
            if (activity.itemAlarmType != 2) return;

            // A picture that is not yet saved leads to the confirmation dialog. Once it is saved,
            // a non-empty reason is required before saveOrderPicture runs.
            if (item.isSavePictureOk == false) {
                activity.showSubmitConfirmDialog(context, item);
            } else {
                String reason = item.reason;
                if (TextUtils.isEmpty(reason)) {
                    activity.showErrorMessageRetry("", "请对处理情况填写,否则不可提交!");
                    return;
                }

                activity.saveOrderPicture();
            }
        } else if (actionType == 100) {
            // The URL is the order image base URL followed by the file name; a missing name yields
            // just the base URL. For example, the file name a.jpg gives the base URL plus a.jpg.
            String fileName = item.fileName;
            if (TextUtils.isEmpty(fileName)) fileName = "";
            String urlPicture = ServerSettings.getOrderImageUrl() + fileName;
            String line = LogUtils.getCallerInfo();
            LogUtils.logInfo(line, "--打印加载图片的URL--->url=" + urlPicture);

            // The instanceof test also rules out a null view. The image loads into both the tapped
            // view and the photo view, and the photo view stays hidden.
            if (view != null && view instanceof ImageView) {
                ImageView targetView = (ImageView) view;
                activity.displayImage(urlPicture, targetView, R.drawable.transpant_image, false);
                activity.displayImage(urlPicture, activity.photoView, R.drawable.transpant_image, false);

                activity.photoView.setVisibility(View.GONE);
            }
        } else if (actionType == 101) {
            // Unlike most actions, delete does not check itemAlarmType.
            activity.showDeletePictureDialog(context, item);
        }
    }
}
