/*
 * Mutable Serializable entry holding display data (name, icon, background, text colour, message
 * count) and device data (type, status, value, gateway id, address). Eight constructors each set a
 * different subset of fields. Any field a constructor skips keeps its Java default of 0 or null
 * until a setter fills it.
 */
package com.selsatec.evafrontend.entity;

import java.io.Serializable;

public class MainFragmentBean implements Serializable {
    private String name;            //模块名称
    private int iconId;             // icon的id
    private int backgroundId;       // background id
    private int messageCount;       //消息数目
    private int type;               //设备类型
    private int status;             //设备状态
    private String value;           //设备当前值
    private String gatewayId;       //网关ID
    private int address;            //设备地址
    private int textColor;          //字体颜色
    private int deviceType;         //设备实际类型

    public int getAddress() {
        return address;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public int getIconId() {
        return iconId;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Sets only type, status and name. Icon, background, colour, address and deviceType stay 0,
     * and value and gatewayId stay null.
     */
    public MainFragmentBean(int type, int status, String name) {
        this.name = name;
        this.status = status;
        this.type = type;
    }

    /**
     * Same as the constructor above but without status, which stays 0.
     */
    public MainFragmentBean(int type, String name) {
        this.name = name;
        this.type = type;
    }

    /**
     * Sets only the name and the two resource ids; messageCount, type and every device field stay
     * at 0 or null.
     */
    public MainFragmentBean(String name, int iconId, int backgroundId) {
        this.name = name;
        this.iconId = iconId;
        this.backgroundId = backgroundId;
    }

    /**
     * Each constructor from here down adds one or more arguments after the previous one's, keeping
     * the shared leading parameters in the same order.
     */
    public MainFragmentBean(String name, int iconId, int backgroundId, int messageCount) {
        this.name = name;
        this.iconId = iconId;
        this.backgroundId = backgroundId;
        this.messageCount = messageCount;
    }

    public MainFragmentBean(String name, int iconId, int backgroundId, int messageCount, int type) {
        this.name = name;
        this.iconId = iconId;
        this.backgroundId = backgroundId;
        this.messageCount = messageCount;
        this.type = type;
    }


    public MainFragmentBean(String name, int iconId, int backgroundId, int messageCount, int type, String value) {
        this.name = name;
        this.iconId = iconId;
        this.backgroundId = backgroundId;
        this.messageCount = messageCount;
        this.type = type;
        this.value = value;
    }

    /**
     * Sets every field except deviceType and textColor, which stay 0.
     */
    public MainFragmentBean(String name, int iconId, int backgroundId, int messageCount, int type, int status, String value, String gatewayId, int address) {
        this.name = name;
        this.iconId = iconId;
        this.backgroundId = backgroundId;
        this.messageCount = messageCount;
        this.type = type;
        this.status = status;
        this.value = value;
        this.gatewayId = gatewayId;
        this.address = address;
    }

    /**
     * Sets all eleven fields. deviceType comes before type in the argument list, and both are
     * ints, so swapping them at a call site compiles without warning and stores each value in the
     * other field.
     */
    public MainFragmentBean(String name, int iconId, int backgroundId, int messageCount, int deviceType, int type, int status, String value, String gatewayId, int address, int textColor) {
        this.name = name;
        this.iconId = iconId;
        this.backgroundId = backgroundId;
        this.messageCount = messageCount;
        this.type = type;
        this.deviceType = deviceType;
        this.status = status;
        this.value = value;
        this.gatewayId = gatewayId;
        this.address = address;
        this.textColor = textColor;
    }
}
