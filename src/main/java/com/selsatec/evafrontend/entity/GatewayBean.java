/*
 * Describes one device entry as a list item: product ID, serial, name, electrical type, status,
 * service ID and protocol version, plus network and selection state. Gson reads several fields
 * under other JSON keys: logicNo, serial, name, status and protoVer fill deviceProductID,
 * deviceSerialNum, deviceName, deviceStatus and protocolVersion. Fields ending in Init hold a
 * second set of serial, name, type, protocol version and network beside the current ones. The bean
 * itself never copies one set into the other. getType reports 0 to the ListItem base for every
 * instance.
 */
package com.selsatec.evafrontend.entity;

import com.selsatec.evafrontend.base.adapter.item.ListItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GatewayBean extends ListItem implements Serializable {
    /**
     * With serialVersionUID fixed at 1, Java deserialization does not reject stored objects only
     * because the class was recompiled; incompatible field type changes still make it fail.
     */
    private static final long serialVersionUID = 1L;

    private int uid;
    /**
     * Gson binds the JSON key logicNo here, so a payload key spelled deviceProductID is not read
     * into this field.
     */
    @SerializedName(value = "logicNo")
    private String deviceProductID;//产品ID号
    @SerializedName(value = "serial")
    private String deviceSerialNum;//序列号
    @SerializedName(value = "name")
    private String deviceName;//设备名称
    private int deviceElecType;//设备类型
    /**
     * The JSON key status fills this int, which is stored as received with no range check.
     */
    @SerializedName(value = "status")
    private int deviceStatus;
    private String serviceId;//服务ID
    @SerializedName(value = "protoVer")
    private int protocolVersion;//支持的协议版本
    /**
     * network and networkInit carry no annotation, so Gson binds them to JSON keys with exactly
     * these names.
     */
    private int network;
    private int networkInit;
    private String deviceSerialNumInit;
    private String deviceNameInit;
    private int deviceElecTypeInit;//设备类型
    private int protocolVersionInit;//支持的协议版本
    /**
     * The selection is kept as an int rather than a boolean; only the full constructor and
     * setIsSelect change it from its default of 0.
     */
    private int isSelect;//是否选择


    /**
     * product, stationId, the module list and summitButtonStatus are set only through setters; no
     * constructor assigns them.
     */
    private String product;
    private String stationId;
    /**
     * getModuleConfigBeanList returns this same list reference, so changes made through it show up
     * in the bean.
     */
    private List<ModuleConfigBean> moduleConfigBeanList;
    private int summitButtonStatus;


    @Override
    public String toString() {
        // Quotes string fields, so a null name prints as deviceName='null'.
        return "GatewayBean{" +
                "uid=" + uid +
                ", deviceProductID='" + deviceProductID + '\'' +
                ", deviceSerialNum='" + deviceSerialNum + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceElecType=" + deviceElecType +
                ", deviceStatus=" + deviceStatus +
                ", serviceId='" + serviceId + '\'' +
                ", protocolVersion=" + protocolVersion +
                ", summitButtonStatus=" + summitButtonStatus +
                ", deviceNameInit='" + deviceNameInit + '\'' +
                ", deviceElecTypeInit=" + deviceElecTypeInit +
                ", protocolVersionInit=" + protocolVersionInit +
                ", deviceSerialNumInit='" + deviceSerialNumInit + '\'' +
                ", stationId='" + stationId + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }

    /**
     * Full constructor that sets every field except product, stationId, moduleConfigBeanList and
     * summitButtonStatus.
     */
    public GatewayBean(int uid, String deviceProductID, String deviceSerialNum, String deviceName, int deviceElecType, int deviceStatus, String serviceId, int protocolVersion, int network, int networkInit, String deviceSerialNumInit, String deviceNameInit, int deviceElecTypeInit, int protocolVersionInit, int isSelect) {
        this.uid = uid;
        this.deviceProductID = deviceProductID;
        this.deviceSerialNum = deviceSerialNum;
        this.deviceName = deviceName;
        this.deviceElecType = deviceElecType;
        this.deviceStatus = deviceStatus;
        this.serviceId = serviceId;
        this.protocolVersion = protocolVersion;
        this.network = network;
        this.networkInit = networkInit;
        this.deviceSerialNumInit = deviceSerialNumInit;
        this.deviceNameInit = deviceNameInit;
        this.deviceElecTypeInit = deviceElecTypeInit;
        this.protocolVersionInit = protocolVersionInit;
        this.isSelect = isSelect;
    }

    /**
     * Leaves uid, network, networkInit and isSelect unset, so all four read 0 on an object built
     * here.
     */
    public GatewayBean(String deviceProductID, String deviceSerialNum, String deviceName, int deviceElecType, int deviceStatus, String serviceId, int protocolVersion, String deviceSerialNumInit, String deviceNameInit, int deviceElecTypeInit, int protocolVersionInit) {
        this.deviceProductID = deviceProductID;
        this.deviceSerialNum = deviceSerialNum;
        this.deviceName = deviceName;
        this.deviceElecType = deviceElecType;
        this.deviceStatus = deviceStatus;
        this.serviceId = serviceId;
        this.protocolVersion = protocolVersion;
        this.deviceSerialNumInit = deviceSerialNumInit;
        this.deviceNameInit = deviceNameInit;
        this.deviceElecTypeInit = deviceElecTypeInit;
        this.protocolVersionInit = protocolVersionInit;
    }

    /**
     * Returns 0 no matter what the fields hold.
     */
    @Override
    public int getType() {
        return 0;
    }

    /**
     * Gson uses a no-argument constructor when one exists and then sets the fields from the JSON;
     * built by hand, every field stays at its default.
     */
    public GatewayBean() {

    }

    public int getDeviceElecType() {
        return deviceElecType;
    }

    public int getDeviceElecTypeInit() {
        return deviceElecTypeInit;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceNameInit() {
        return deviceNameInit;
    }

    public String getDeviceProductID() {
        return deviceProductID;
    }

    public String getDeviceSerialNum() {
        return deviceSerialNum;
    }

    public String getDeviceSerialNumInit() {
        return deviceSerialNumInit;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public List<ModuleConfigBean> getModuleConfigBeanList() {
        return moduleConfigBeanList;
    }

    public int getNetwork() {
        return network;
    }

    public int getNetworkInit() {
        return networkInit;
    }

    public String getProduct() {
        return product;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public int getProtocolVersionInit() {
        return protocolVersionInit;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getStationId() {
        return stationId;
    }

    public int getSummitButtonStatus() {
        return summitButtonStatus;
    }

    public int getUid() {
        return uid;
    }

    public void setDeviceElecType(int deviceElecType) {
        this.deviceElecType = deviceElecType;
    }

    public void setDeviceElecTypeInit(int deviceElecTypeInit) {
        this.deviceElecTypeInit = deviceElecTypeInit;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceNameInit(String deviceNameInit) {
        this.deviceNameInit = deviceNameInit;
    }

    public void setDeviceProductID(String deviceProductID) {
        this.deviceProductID = deviceProductID;
    }

    public void setDeviceSerialNum(String deviceSerialNum) {
        this.deviceSerialNum = deviceSerialNum;
    }

    public void setDeviceSerialNumInit(String deviceSerialNumInit) {
        this.deviceSerialNumInit = deviceSerialNumInit;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public void setModuleConfigBeanList(List<ModuleConfigBean> moduleConfigBeanList) {
        this.moduleConfigBeanList = moduleConfigBeanList;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public void setNetworkInit(int networkInit) {
        this.networkInit = networkInit;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setProtocolVersionInit(int protocolVersionInit) {
        this.protocolVersionInit = protocolVersionInit;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setSummitButtonStatus(int summitButtonStatus) {
        this.summitButtonStatus = summitButtonStatus;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
