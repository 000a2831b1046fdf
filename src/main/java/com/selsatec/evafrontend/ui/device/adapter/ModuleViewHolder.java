/*
 * Holds the views of one device row. It uses the layout gateway rows use and reshapes it at
 * creation: the product text and the arrow are hidden, and the divider is colored. These changes
 * are made once, in the constructor, so a recycled device row keeps them; onBindViewHolder only
 * fills the name, address, status and icon.
 */
package com.selsatec.evafrontend.ui.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.tree.adapter.BaseTreeViewHolder;

/**
 * PackgeName : com.selsatec.evafrontend.ui.device.adapter
 */
public class ModuleViewHolder extends BaseTreeViewHolder {

    public View itemView;
    public ImageView iconView;  //设备图标
    public TextView nameText;   //设备名称
    public TextView addressText;    //设备地址
    public TextView stateText;  //设备状态
    public ImageView arrowIcon;  //箭头图标
    /**
     * contentLayout receives the device click listener, and onCreateViewHolder gives it a fixed
     * background and indenting padding.
     */
    public LinearLayout contentLayout;
    public View dividerView;

    public ModuleViewHolder(View convertView) {
        super(convertView);
        this.itemView = convertView;
        nameText = (TextView) convertView.findViewById(R.id.device_item_name_textview);
        addressText = (TextView) convertView.findViewById(R.id.device_item_serial_textview);
        ((TextView) convertView.findViewById(R.id.device_item_product_textview)).setVisibility(View.INVISIBLE);
        stateText = (TextView) convertView.findViewById(R.id.device_item_status_textview);
        iconView = (ImageView) convertView.findViewById(R.id.device_item_icon_imageview);
        arrowIcon = (ImageView) convertView.findViewById(R.id.device_item_arrow_imageview);
        arrowIcon.setVisibility(View.INVISIBLE);    //不显示箭头
        contentLayout = (LinearLayout) convertView.findViewById(R.id.device_item_layout);
        dividerView = convertView.findViewById(R.id.device_item_divider_view);
        // The color is read through the application instance because the holder gets no context of
        // its own, which requires EApplication to exist before any device row is created.
        dividerView.setBackgroundColor(EApplication.getInstance().getResources().getColor(R.color.common_6_color));
    }

}
