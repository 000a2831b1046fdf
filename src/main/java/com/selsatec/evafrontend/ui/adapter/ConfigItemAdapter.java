/*
 * Binds each station configuration row: a left label, a right value and an arrow icon, with the
 * value text chosen by the bean's number. The shared adapter base calls convert for each visible
 * row. convert first writes the raw right-side value, then lets the number pick a display rule (an
 * on/off label, a lookup text or formatTwoDecimals) and decide whether the row takes clicks.
 * Clickable rows get a ConfigItemClickListener, which forwards the row's number, value view,
 * position and bean to the OnItemActionListener passed to the constructor. The style value only
 * changes which icon sits beside the label of number 2.
 */
package com.selsatec.evafrontend.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsatec.evafrontend.base.common.adapter.CommonAdapter;
import com.selsatec.evafrontend.base.common.holder.BaseViewHolder;
import com.selsatec.evafrontend.entity.stationconfig.ConfigItemBean;
import com.selsatec.evafrontend.report.DeviceConfigBuilder;
import com.selsatec.evafrontend.util.AppUtils;
import com.selsatec.evafrontend.util.CommonUtils;

import java.util.List;

import taiang.libdialog.R;

/**
 * 配置子条目适配器
 */

public class ConfigItemAdapter extends CommonAdapter<ConfigItemBean> {

    /**
     * Package-private so that ConfigItemClickListener can read it at click time; when it is null,
     * clicks on rows do nothing.
     */
    OnItemActionListener listener;
    // 样式
    private int style = 0;

    /**
     * A style of 0 keeps the required icon for number 2; any other value gives number 2 the forbid
     * icon instead.
     */
    public ConfigItemAdapter(Context context, int layoutId, int style, List<ConfigItemBean> data, OnItemActionListener listener) {
        super(context, layoutId, data);
        this.listener = listener;
        this.style = style;
    }

    /**
     * Replaces the contents only when the current list already holds at least one item, so an
     * adapter whose list is empty or null keeps showing nothing after this call. The items are
     * copied into the existing list object rather than replacing the reference.
     */
    public void updateItems(List<ConfigItemBean> list) {
        if (data != null && data.size() > 0) {
            this.data.clear();
            this.data.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(final BaseViewHolder holder, ConfigItemBean entity, final int pos) {
        // A null bean returns before any view is touched, so the row keeps whatever it showed
        // last.
        if (entity == null) {
            return;
        }
        TextView linkView = (TextView) holder.getView(com.selsatec.evafrontend.R.id.device_config_tv);
        TextView contentView = (TextView) holder.getView(com.selsatec.evafrontend.R.id.device_config_content_name);
        ImageView imageView = (ImageView) holder.getView(com.selsatec.evafrontend.R.id.edit_save);
        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(com.selsatec.evafrontend.R.id.id_config_item_container);

        // temp is the raw right-side value and may be null or empty; the number-specific rules
        // below parse it again.
        String temp = entity.getNameRight();
        // 左边内容
        linkView.setText(entity.getNameLeft());
        // 右边文字
        String content = (TextUtils.isEmpty(temp)) ? "" : temp;
        // This plain value stays on screen for numbers with no rule below; the later branches
        // overwrite it.
        contentView.setText(content);
        // 图片
        imageView.setImageResource(entity.getImageId());
        entity.getViewType();
        // 区分是否需要特殊处理
        int id = entity.getNumber();
        // Number 3 is shown as a read-only switch: no arrow, no click handler, and the value
        // turned into an on or off label.
        if (id == 3) {
            imageView.setVisibility(View.GONE);
            relativeLayout.setOnClickListener(null);
            if (id == 2) {
                int value = 0;
                if (CommonUtils.getInstance(context).isNumeric(temp)) {
                    value = Integer.parseInt(temp);
                }
                contentView.setText(AppUtils.getInstance(context).getValueText(value));
            }
            // Only a numeric value equal to 1 reads as on. For example, "1" gives the on label,
            // while "0", "2", an empty string or non-numeric text give off.
            boolean flag = CommonUtils.getInstance(context).isNumeric(temp) ? Integer.parseInt(temp) == 1 : false;
            String contentSw = flag ? context.getResources().getString(R.string.config_switch_on) : context.getResources().getString(R.string.config_switch_off);
            contentView.setText(contentSw);
        } else {
            // Each case turns the value into text through a lookup, and a non-numeric value falls
            // back to 0 before the lookup.
            switch (id) {
            case 11:
                int status = 0;
                if (CommonUtils.getInstance(context).isNumeric(temp)) {
                    // Parsed as a float and then cast, so a fractional value that isNumeric
                    // accepts is cut toward zero; for example, 2.7 becomes status 2.
                    status = (int) Float.parseFloat(temp);
                }
                String statusText = AppUtils.getInstance(context).getStatusText(status);
                contentView.setText(statusText);
                break;
            case 4:
                int typeBranch = 0;
                if (CommonUtils.getInstance(context).isNumeric(temp)) {
                    typeBranch = Integer.parseInt(temp);
                }
                String typeText = AppUtils.getInstance(context).getTypeText(context, typeBranch);
                contentView.setText(typeText);
                break;
            case 5:
                int subId = 0;
                if (CommonUtils.getInstance(context).isNumeric(temp)) {
                    subId = Integer.parseInt(temp);
                }
                // Numbers 5 and 6 use the same sub-entry lookup with different first arguments: 3
                // here and 1 for number 6.
                String contentSubId = DeviceConfigBuilder.getSubentryNameById(context, 3, subId);
                contentView.setText(contentSubId);
                break;
            case 6:
                int subid = 0;
                if (CommonUtils.getInstance(context).isNumeric(temp)) {
                    subid = Integer.parseInt(temp);
                }
                String contentSubid = DeviceConfigBuilder.getSubentryNameById(context, 1, subid);
                contentView.setText(contentSubid);
                break;
            case 23:
                int sd = 0;
                if (CommonUtils.getInstance(context).isNumeric(temp)) {
                    sd = Integer.parseInt(temp);
                }
                String directionText = DeviceConfigBuilder.getDirectionLabel(context, sd);
                contentView.setText(directionText);
                break;
            default:
                break;
            }
            // Set on every bind of this branch, so a row view that earlier showed a number 3 item
            // gets its arrow back if it is reused.
            imageView.setVisibility(View.VISIBLE);
            // An image flag of -1 marks the row disabled: the value is dimmed to half opacity, and
            // the container is disabled with no click handler. Any other flag makes the row
            // clickable. A new listener is built on each bind, so it carries this row's current
            // number, position and bean.
            if (entity.getImageVisiableFlag() != -1) {
                contentView.setAlpha(1.0f);
                relativeLayout.setEnabled(true);
                relativeLayout.setOnClickListener(new ConfigItemClickListener(this, id, contentView, pos, entity));
            } else {
                contentView.setAlpha(0.5f);
                relativeLayout.setEnabled(false);
                relativeLayout.setOnClickListener(null);
                // 隐藏向右的箭头
                if (id == 21 || id == 22) {
                    imageView.setVisibility(View.GONE);
                    relativeLayout.setOnClickListener(null);
                }
            }
        }
        // Both icons are loaded on every bind; the number and the style, checked below, decide
        // which one is placed left of the label.
        Drawable demoImage = context.getResources().getDrawable(R.drawable.ic_config_required);
        Drawable demoImage2 = context.getResources().getDrawable(R.drawable.ic_config_forbid);
        // dim is the x8 dimension in pixels, truncated to an int. The icon is dim by dim with half
        // of dim as padding; for example, 16 gives a 16 px icon and 8 px padding.
        int dim = (int)context.getResources().getDimension(R.dimen.x8);
        // This check comes before the required-icon list because number 2 is also in that list.
        // Number 2 with style 0 gets the required icon, and with any other style the forbid icon.
        // Numbers 1, 7, 8 and 12 always get the required icon, and every other number gets the
        // forbid icon.
        if (id == 2 && style != 0) {
            if(demoImage2 != null) {
                demoImage2.setBounds(0, 0, dim, dim);
                linkView.setCompoundDrawables(demoImage2, null, null, null);
                // 设置控件的drawablePadding值
                linkView.setCompoundDrawablePadding(dim/2);
            }
        } else if (id == 1 || id == 2 || id == 7 || id == 8 || id == 12) {
            if(demoImage != null) {
                demoImage.setBounds(0, 0, dim, dim);
                linkView.setCompoundDrawables(demoImage, null, null, null);
                // 设置控件的drawablePadding值
                linkView.setCompoundDrawablePadding(dim/2);
            }
        } else {
            if(demoImage2 != null) {
                demoImage2.setBounds(0, 0, dim, dim);
                linkView.setCompoundDrawables(demoImage2, null, null, null);
                // 设置控件的drawablePadding值
                linkView.setCompoundDrawablePadding(dim/2);
            }
        }

        // Runs last, so it overrides any text set above: numbers 7 to 10 and 12 show the raw value
        // passed through formatTwoDecimals.
        switch(id) {
        case 7:
        case 8:
        case 9:
        case 10:
        case 12:
            contentView.setText(CommonUtils.getInstance(context).formatTwoDecimals(temp));
            break;
        default:
            break;
        }
    }

}
