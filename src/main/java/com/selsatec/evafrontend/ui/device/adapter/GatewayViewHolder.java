/*
 * Holds the views of one gateway row, looked up once by id in the inflated device_item_layout so
 * that onBindViewHolder can fill them on each bind without searching again. The fields are public,
 * and the adapter reads them directly.
 */
package com.selsatec.evafrontend.ui.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.tree.adapter.BaseTreeViewHolder;

/**
 * PackgeName : com.selsatec.evafrontend.ui.device.adapter
 */
public class GatewayViewHolder extends BaseTreeViewHolder {

    /**
     * The root row view given to the constructor.
     */
    public View itemView;
    public ImageView iconView;  //设备图标
    public TextView nameText;   //设备名称
    public TextView productIdText;   //产品ID
    public TextView serialText; //设备序列号
    public TextView statusText;  //设备状态
    public ImageView expandIcon;  //设备展开状态
    public LinearLayout selectLayout;  //设备选框

    public GatewayViewHolder(View convertView) {
        super(convertView);
        this.itemView = convertView;
        nameText = (TextView)convertView.findViewById(R.id.device_item_name_textview);
        // productIdText takes the view with id device_item_serial_textview and serialText the one
        // with id device_item_product_textview. ModuleViewHolder uses the serial id for its
        // address and hides the product id view.
        productIdText = (TextView)convertView.findViewById(R.id.device_item_serial_textview);
        serialText = (TextView)convertView.findViewById(R.id.device_item_product_textview);
        statusText = (TextView)convertView.findViewById(R.id.device_item_status_textview);
        iconView = (ImageView)convertView.findViewById(R.id.device_item_icon_imageview);
        expandIcon = (ImageView)convertView.findViewById(R.id.device_item_arrow_imageview);
        // selectLayout is the view whose background shows selection and which receives the gateway
        // click listener.
        selectLayout = (LinearLayout)convertView.findViewById(R.id.device_item_layout);
    }

}
