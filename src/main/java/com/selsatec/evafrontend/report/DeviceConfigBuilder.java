/*
 * Turns a module's configuration into the ordered rows of a settings list, and translates between
 * stored codes and their display text. The two builders read a ModuleConfigBean, which may be null
 * and then gives blank or zero text, into ten ConfigItemBean rows. Each row pairs a number, the
 * caller's id, a label and the value as text with an icon resource and two integers. The lookup
 * helpers query SubentryNameManager by subentry type, or map the 300 and 301 direction codes to
 * and from text. No method keeps state between calls.
 */
package com.selsatec.evafrontend.report;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.db.SubentryNameManager;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.SubentryNameBean;
import com.selsatec.evafrontend.entity.stationconfig.ConfigItemBean;

import java.util.ArrayList;
import java.util.List;

import taiang.libdialog.R;

public class DeviceConfigBuilder {

    /**
     * Returns null for a null context, otherwise exactly ten rows in the fixed order 1, 2, 21, 22,
     * 23, 4, 5, 6, 11, 7. In this variant the 通信地址 row (2) gets an empty value and the edit icon,
     * and row 11 shows getRatio().
     */
    public static List<ConfigItemBean> buildDeviceConfigItems(Context context, int id, ModuleConfigBean moduleConfigBean) {
        if (context == null) {
            return null;
        }
        List<ConfigItemBean> items = new ArrayList<>();
        String name = moduleConfigBean == null ? "" : moduleConfigBean.getName();
        String address = moduleConfigBean == null ? "" : moduleConfigBean.getState() + "";

        String busi;
        String model;
        String electricDeviceType;
        String circumscribedDeviceType;
        String userSubItem;
        String deviceSubItem;
        String ratio;
        String ratedCurrent;

        // The nested ternary guards both a null bean and a null getter result, so neither case
        // throws. Fallbacks differ by field: the text fields and electricDeviceType fall back to
        // "", the integer fields to "0", and ratedCurrent to "0.0" because 0.0f + "" is "0.0".
        busi = moduleConfigBean == null ? "" : moduleConfigBean.getBusi() == null ? "" : moduleConfigBean.getBusi() + "";
        model = moduleConfigBean == null ? "" : moduleConfigBean.getModel() == null ? "" : moduleConfigBean.getModel() + "";
        electricDeviceType = moduleConfigBean == null ? "" : moduleConfigBean.getElectricDeviceType() + "";
        circumscribedDeviceType = moduleConfigBean == null ? 0 + "" : moduleConfigBean.getCircumscribedDeviceType() + "";
        userSubItem = moduleConfigBean == null ? 0 + "" : moduleConfigBean.getUserSubItem() + "";
        deviceSubItem = moduleConfigBean == null ? 0 + "" : moduleConfigBean.getDeviceSubItem() + "";
        ratio = moduleConfigBean == null ? 0 + "" : moduleConfigBean.getRatio() + "";
        ratedCurrent = moduleConfigBean == null ? 0.0f + "" : moduleConfigBean.getRatedCurrent() + "";

        items.add(new ConfigItemBean(1, id, "名称", name, R.drawable.ic_config_edit, 0, 1));
        items.add(new ConfigItemBean(2, id, "通信地址", "", R.drawable.ic_config_edit, 0, 1));
        items.add(new ConfigItemBean(21, id, "厂家", busi, R.drawable.ic_config_arrow, 1, 0));
        items.add(new ConfigItemBean(22, id, "型号", model, R.drawable.ic_config_arrow, 1, 0));
        items.add(new ConfigItemBean(23, id, "设备类型", electricDeviceType, R.drawable.ic_config_arrow, 1, 0));
        items.add(new ConfigItemBean(4, id, "接入设备", circumscribedDeviceType, R.drawable.ic_config_arrow, 1, 0));
        items.add(new ConfigItemBean(5, id, "用户分项", userSubItem, R.drawable.ic_config_arrow, 1, 0));
        items.add(new ConfigItemBean(6, id, "设备分项", deviceSubItem, R.drawable.ic_config_arrow, 1, 0));
        items.add(new ConfigItemBean(11, id, "能源分项", ratio, R.drawable.ic_config_arrow, 1, 0));
        items.add(new ConfigItemBean(7, id, "额定电流(A)", ratedCurrent, R.drawable.ic_config_edit, 0, 1));

        return items;
    }

    /**
     * Builds the same ten rows in the same order as buildDeviceConfigItems, so position-based
     * callers see matching layouts. Here row 2 shows getAddress() with the transparent image and
     * the values -1 and 0, and row 11 shows getEnergyItem().
     */
    public static List<ConfigItemBean> buildConfigItems(Context context, int id, ModuleConfigBean moduleConfigBean) {
        if (context == null) {
            return null;
        }

        List<ConfigItemBean> items = new ArrayList<>();
        String name = moduleConfigBean == null ? "" : moduleConfigBean.getName();
        String address = moduleConfigBean == null ? "" : moduleConfigBean.getAddress() + "";
        String state = moduleConfigBean == null ? "" : moduleConfigBean.getState() + "";

        String busi;
        String model;
        String electricDeviceType;
        String circumscribedDeviceType;
        String userSubItem;
        String deviceSubItem;
        String energySubItem;
        String ratedCurrent;

        busi = moduleConfigBean == null ? "" : moduleConfigBean.getBusi() == null ? "" : moduleConfigBean.getBusi() + "";
        model = moduleConfigBean == null ? "" : moduleConfigBean.getModel() == null ? "" : moduleConfigBean.getModel() + "";
        electricDeviceType = moduleConfigBean == null ? "" : moduleConfigBean.getElectricDeviceType() + "";
        circumscribedDeviceType = moduleConfigBean == null ? 0 + "" : moduleConfigBean.getCircumscribedDeviceType() + "";
        userSubItem = moduleConfigBean == null ? 0 + "" : moduleConfigBean.getUserSubItem() + "";
        deviceSubItem = moduleConfigBean == null ? 0 + "" : moduleConfigBean.getDeviceSubItem() + "";
        energySubItem = moduleConfigBean == null ? 0 + "" : moduleConfigBean.getEnergyItem() + "";
        ratedCurrent = moduleConfigBean == null ? 0.0f + "" : moduleConfigBean.getRatedCurrent() + "";

        items.add(new ConfigItemBean(1, id, "名称", name, R.drawable.ic_config_edit, 0, 1));
        items.add(new ConfigItemBean(2, id, "通信地址", address, R.drawable.transpant_image, -1, 0));
        items.add(new ConfigItemBean(21, id, "厂家", busi, R.drawable.ic_config_arrow, 1, 0));
        items.add(new ConfigItemBean(22, id, "型号", model, R.drawable.ic_config_arrow, 1, 0));
        items.add(new ConfigItemBean(23, id, "设备类型", electricDeviceType, R.drawable.ic_config_arrow, 1, 0));
        items.add(new ConfigItemBean(4, id, "接入设备", circumscribedDeviceType, R.drawable.ic_config_arrow, 1, 0));
        items.add(new ConfigItemBean(5, id, "用户分项", userSubItem, R.drawable.ic_config_arrow, 1, 0));
        items.add(new ConfigItemBean(6, id, "设备分项", deviceSubItem, R.drawable.ic_config_arrow, 1, 0));
        items.add(new ConfigItemBean(11, id, "能源分项", energySubItem, R.drawable.ic_config_arrow, 1, 0));
        items.add(new ConfigItemBean(7, id, "额定电流(A)", ratedCurrent, R.drawable.ic_config_edit, 0, 1));

        return items;
    }

    /**
     * The text_null default is read from the application resources before the context check, so a
     * null context still returns that text rather than null or "". For example, two entries with
     * id 5 named X then Y give Y.
     */
    public static String getSubentryNameById(Context context, int subentryType, int subentryId) {
        String result = EApplication.getInstance().getResources().getString(R.string.text_null);
        if (context == null) {
            return result;
        }
        // A null list counts as size 0, so the default is returned.
        List<SubentryNameBean> subentryNameList = SubentryNameManager.getInstance(context).findByType(subentryType);
        if (subentryType == 3) {
            subentryNameList = SubentryNameManager.getInstance(context).findByType(3);
        }
        int size = subentryNameList == null ? 0 : subentryNameList.size();
        // the last matching entry wins
        for (int i = 0; i < size; i++) {
            SubentryNameBean bean = subentryNameList.get(i);
            if (bean != null && bean.getItemId() == subentryId) {
                result = bean.getItemName();
            }
        }
        return result;
    }

    /**
     * Returns "" for a null context, and the text_null string for any code other than 300 or 301.
     */
    public static String getDirectionLabel(Context context, int directionNumber) {
        if (context == null) {
            return "";
        }
        // 300: incoming line, 301: outgoing line
        switch (directionNumber) {
            case 300:
                return context.getString(R.string.line_incoming);
            case 301:
                return context.getString(R.string.line_outgoing);
            default:
                return context.getString(R.string.text_null);
        }
    }

    /**
     * The reverse of getDirectionLabel, matched by substring. "进线" is tested first, so text
     * containing both substrings maps to 300. Empty or null text, or text with neither substring,
     * returns 0.
     */
    public static int getDirectionCode(Context context, String directionValue) {
        if (context == null) {
            return 0;
        }
        if (TextUtils.isEmpty(directionValue)) {
            return 0;
        }
        if (directionValue.contains("进线")) {
            return 300;
        }
        if (directionValue.contains("出线")) {
            return 301;
        }
        return 0;
    }

    /**
     * Unlike getSubentryNameById, this returns on the first match, using exact, case-sensitive
     * String.equals. Entries with null or empty names are skipped. A null context, an empty name
     * or no match all give 0.
     */
    public static int getSubentryIdByName(Context context, int subentryType, String subentryName) {
        int defaultValue = 0;
        if (context == null) {
            return defaultValue;
        }
        if (TextUtils.isEmpty(subentryName)) {
            return defaultValue;
        }
        List<SubentryNameBean> subentryNameList = SubentryNameManager.getInstance(context).findByType(subentryType);
        if (subentryType == 3) {
            subentryNameList = SubentryNameManager.getInstance(context).findByType(3);
        }
        int size = subentryNameList == null ? 0 : subentryNameList.size();
        for (int i = 0; i < size; i++) {
            SubentryNameBean bean = subentryNameList.get(i);
            if (bean != null) {
                String name = bean.getItemName();
                if (!TextUtils.isEmpty(name)) {
                    if (subentryName.equals(name)) {
                        return bean.getItemId();
                    }
                }
            }
        }
        return defaultValue;
    }

}
