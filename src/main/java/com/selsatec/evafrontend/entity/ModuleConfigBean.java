/*
 * Holds one module's configuration record, which Gson fills from JSON and a list adapter shows
 * through ListItem. Each @SerializedName gives a primary key plus alternate keys, so this one
 * class parses payloads that name the same value differently, such as "logicNo" or "devId" for
 * gatewayId. Gson writes only the primary key back out. Fields without annotations are read and
 * written under their Java field names. There is no logic beyond that: each getX and setX reads or
 * writes exactly one field, and getType always reports 1.
 */
package com.selsatec.evafrontend.entity;

import com.selsatec.evafrontend.base.adapter.item.ListItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Extends ListItem so these beans can share an adapter list with other ListItem types such as
 * ProjectBean. Implements Serializable so a whole bean, including mGatewayBean, can be written
 * with Java serialization.
 */
public class ModuleConfigBean extends ListItem implements Serializable{
    /**
     * A fixed UID keeps serialized forms readable after compatible class changes such as an added
     * field, whereas a computed UID would change with them.
     */
    private static final long serialVersionUID = -8450265666448200542L;

    //设备id
    @SerializedName(value = "stationId")
    private String stationId;
    //网关id
    @SerializedName(value = "logicNo", alternate = {"devId"})
    private String gatewayId;
    /**
     * The JSON key is "product", so a payload with a "busi" key leaves this null.
     */
    @SerializedName(value = "product")
    private String busi;
    @SerializedName(value = "model")
    private String model;

    //设备地址
    @SerializedName(value = "addr")
    private int address;
    //设备版本
    @SerializedName(value = "elecVer", alternate = {"version"})
    private int protocolVersion;
    //设备时间
    @SerializedName(value = "time", alternate = {"endTime"})
    private String time;
    /**
     * Public, with no accessor, and set by no constructor, so only Gson (from "time2" or
     * "startTime") or a direct assignment fills it. It pairs with time, which takes "time" or
     * "endTime".
     */
    @SerializedName(value = "time2", alternate = {"startTime"})
    public String startTime;
    //设备状态
    @SerializedName(value = "status")
    private int state;
    //用户线路
    @SerializedName(value = "itemType", alternate = {"projItem"})
    private int userSubItem;
    //模块名字
    @SerializedName(value = "name")
    private String name;
    /**
     * Read from "loadLevel" or "level". When both keys appear in one payload, Gson keeps the value
     * it reads last, and that holds for every field with alternates here.
     */
    @SerializedName(value = "loadLevel", alternate = {"level"})
    private int level;
    //所属设备
    @SerializedName(value = "joinDev", alternate = {"jionDev"})
    private int circumscribedDeviceType;
    //电子设备子级
    @SerializedName(value = "devItem")
    private int deviceSubItem;
    //线路编号
    @SerializedName(value = "onoffSeq")
    private String switchNumber;

    /**
     * Has no annotation and no constructor sets it, so it is null unless setSwitchName runs or the
     * JSON has a "switchName" key.
     */
    private String switchName;
    //遥控器状态
    private int haveTelecontrol;
    //电力设备类型
    @SerializedName(value = "devType")
    private int electricDeviceType;
    /**
     * Unannotated like haveTelecontrol above, so Gson maps it to a key of the same name; only the
     * long constructor sets it.
     */
    private int ratio;
    //	空载功率
    @SerializedName(value = "IdlePower", alternate = {"idlePower"})
    private float idlerPower;
    //额定功率
    @SerializedName(value = "ratingPower")
    private float ratedPower;
    //所选脱扣器的厂家
    @SerializedName(value = "cbProduct")
    private String circuitBreakerManufacturer;
    //所选脱扣器的型号
    @SerializedName(value = "cbModel")
    private String circuitBreakerModel;
    //	额定电流
    @SerializedName(value = "CbRA", alternate = {"ratingCurrent"})
    private float ratedCurrent;

    //	电缆类型
    @SerializedName(value = "cableTP", alternate = {"cableTP1"})
    private float cableType;
    //线圈容量
    @SerializedName(value = "coilCap", alternate = {"kva"})
    private float lineCapacity;

    /**
     * Filled from "energyItem" or "supplyItem".
     */
    @SerializedName(value = "energyItem", alternate = {"supplyItem"})
    private int energyItem;

    /**
     * The JSON key is "dataType", so the field name itself never appears in the payload.
     */
    @SerializedName(value = "dataType")
    private int gatewayType;

    /**
     * desc and result are public and have no accessors; Gson reads them from keys of the same name
     * when the record carries them.
     */
    public String desc;
    public int result;

    /**
     * From here to unloadedPower no field has an annotation, so each maps to a JSON key equal to
     * its name and is 0, 0f or null when that key is missing.
     */
    private int coolMode;
    private float oneRateVol;
    private float oneRateCurr;
    private float twoRateVol;
    private float twoRateCurr;
    private float alarmTem;
    private float startTem;
    private float protectTem;
    private int timeRunForm;
    private float bestRunA;
    private float bestRunB;
    private int electricType;
    private int alarm;
    private String cabinetNumber;
    private float idlerLoser;
    /**
     * Separate from idlerPower: "IdlePower" or "idlePower" fill idlerPower, while this field takes
     * only an "unloadedPower" key or the long constructor's unloadedPower argument.
     */
    private float unloadedPower;


    /**
     * Gson uses this no-argument constructor and then sets fields one by one from the JSON keys.
     */
    public ModuleConfigBean() {
    }

    /**
     * Sets only name and electricDeviceType; everything else stays 0, 0f or null.
     */
    public ModuleConfigBean(String name, int electricDeviceType) {
        this.name = name;
        this.electricDeviceType = electricDeviceType;
    }

    /**
     * Not transient, so Gson reads and writes it under "mGatewayBean", and Java serialization
     * writes the GatewayBean it refers to along with this bean.
     */
    private GatewayBean mGatewayBean;



    /**
     * Sets its 24 arguments in order and nothing else, so startTime, switchName, idlerPower,
     * energyItem, gatewayType, desc, result, coolMode through idlerLoser, and mGatewayBean keep
     * their defaults. Runs of same-typed parameters, such as level, circumscribedDeviceType and
     * deviceSubItem (int) or ratedCurrent, cableType and lineCapacity (float), mean swapped
     * arguments still compile.
     */
    public ModuleConfigBean(String stationId, String gatewayId, String busi, String model, int address, int protocolVersion, String time, int state, int userSubItem, String name, int level, int circumscribedDeviceType, int deviceSubItem, String switchNumber, int haveTelecontrol, int electricDeviceType, int ratio, float unloadedPower, float ratedPower, String circuitBreakerManufacturer, String circuitBreakerModel, float ratedCurrent, float cableType, float lineCapacity) {
        this.stationId = stationId;
        this.gatewayId = gatewayId;
        this.busi = busi;
        this.model = model;
        this.address = address;
        this.protocolVersion = protocolVersion;
        this.time = time;
        this.state = state;
        this.userSubItem = userSubItem;
        this.name = name;
        this.level = level;
        this.circumscribedDeviceType = circumscribedDeviceType;
        this.deviceSubItem = deviceSubItem;
        this.switchNumber = switchNumber;
        this.haveTelecontrol = haveTelecontrol;
        this.electricDeviceType = electricDeviceType;
        this.ratio = ratio;
        // The argument goes to unloadedPower, not idlerPower: a bean built with unloadedPower 5.5f
        // returns 5.5f from getUnloadedPower and 0.0 from getIdlerPower.
        this.unloadedPower = unloadedPower;
        this.ratedPower = ratedPower;
        this.circuitBreakerManufacturer = circuitBreakerManufacturer;
        this.circuitBreakerModel = circuitBreakerModel;
        this.ratedCurrent = ratedCurrent;
        this.cableType = cableType;
        this.lineCapacity = lineCapacity;
    }


    /**
     * From "addr"; the result is 0 both when the key is missing and when the address really is 0.
     */
    public int getAddress() {
        return address;
    }

    public int getAlarm() {
        return alarm;
    }

    public float getAlarmTem() {
        return alarmTem;
    }

    public float getBestRunA() {
        return bestRunA;
    }

    public float getBestRunB() {
        return bestRunB;
    }

    public String getBusi() {
        return busi;
    }

    public String getCabinetNumber() {
        return cabinetNumber;
    }

    public float getCableType() {
        return cableType;
    }

    public String getCircuitBreakerManufacturer() {
        return circuitBreakerManufacturer;
    }

    public String getCircuitBreakerModel() {
        return circuitBreakerModel;
    }

    /**
     * Filled from "joinDev" or the differently spelled "jionDev"; keeping both keys in the
     * annotation lets payloads using either one set it.
     */
    public int getCircumscribedDeviceType() {
        return circumscribedDeviceType;
    }

    public int getCoolMode() {
        return coolMode;
    }

    public int getDeviceSubItem() {
        return deviceSubItem;
    }

    public int getElectricDeviceType() {
        return electricDeviceType;
    }

    public int getElectricType() {
        return electricType;
    }

    public int getEnergyItem() {
        return energyItem;
    }

    /**
     * Filled from "logicNo" or "devId"; serialization writes only "logicNo".
     */
    public String getGatewayId() {
        return gatewayId;
    }

    public int getGatewayType() {
        return gatewayType;
    }

    public int getHaveTelecontrol() {
        return haveTelecontrol;
    }

    public float getIdlerLoser() {
        return idlerLoser;
    }

    /**
     * Both "IdlePower" and "idlePower" are listed because Gson matches JSON keys case-sensitively.
     */
    public float getIdlerPower() {
        return idlerPower;
    }

    public int getLevel() {
        return level;
    }

    public float getLineCapacity() {
        return lineCapacity;
    }

    /**
     * Always 1, whatever the fields hold, so every ModuleConfigBean is the same item type;
     * ProjectBean also returns 1 unless its node is 2.
     */
    @Override
    public int getType() {
        return 1;//设备item
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public float getOneRateCurr() {
        return oneRateCurr;
    }

    public float getOneRateVol() {
        return oneRateVol;
    }

    public float getProtectTem() {
        return protectTem;
    }

    /**
     * From "elecVer" or "version"; a missing key gives 0.
     */
    public int getProtocolVersion() {
        return protocolVersion;
    }

    public float getRatedCurrent() {
        return ratedCurrent;
    }

    public float getRatedPower() {
        return ratedPower;
    }

    public int getRatio() {
        return ratio;
    }

    public float getStartTem() {
        return startTem;
    }

    /**
     * From the JSON key "status".
     */
    public int getState() {
        return state;
    }

    public String getStationId() {
        return stationId;
    }

    public String getSwitchName() {
        return switchName;
    }

    public String getSwitchNumber() {
        return switchNumber;
    }

    /**
     * From "time" or "endTime"; the matching start value is the public startTime field, which has
     * no getter.
     */
    public String getTime() {
        return time;
    }

    public int getTimeRunForm() {
        return timeRunForm;
    }

    public float getTwoRateCurr() {
        return twoRateCurr;
    }

    public float getTwoRateVol() {
        return twoRateVol;
    }

    public float getUnloadedPower() {
        return unloadedPower;
    }

    public int getUserSubItem() {
        return userSubItem;
    }

    /**
     * Null until setmGatewayBean runs or the JSON carries an "mGatewayBean" object.
     */
    public GatewayBean getmGatewayBean() {
        return mGatewayBean;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public void setAlarmTem(float alarmTem) {
        this.alarmTem = alarmTem;
    }

    public void setBestRunA(float bestRunA) {
        this.bestRunA = bestRunA;
    }

    public void setBestRunB(float bestRunB) {
        this.bestRunB = bestRunB;
    }

    public void setBusi(String busi) {
        this.busi = busi;
    }

    public void setCabinetNumber(String cabinetNumber) {
        this.cabinetNumber = cabinetNumber;
    }

    public void setCableType(float cableType) {
        this.cableType = cableType;
    }

    public void setCircuitBreakerManufacturer(String circuitBreakerManufacturer) {
        this.circuitBreakerManufacturer = circuitBreakerManufacturer;
    }

    public void setCircuitBreakerModel(String circuitBreakerModel) {
        this.circuitBreakerModel = circuitBreakerModel;
    }

    public void setCircumscribedDeviceType(int circumscribedDeviceType) {
        this.circumscribedDeviceType = circumscribedDeviceType;
    }

    public void setCoolMode(int coolMode) {
        this.coolMode = coolMode;
    }

    public void setDeviceSubItem(int deviceSubItem) {
        this.deviceSubItem = deviceSubItem;
    }

    public void setElectricDeviceType(int electricDeviceType) {
        this.electricDeviceType = electricDeviceType;
    }

    public void setElectricType(int electricType) {
        this.electricType = electricType;
    }

    public void setEnergyItem(int energyItem) {
        this.energyItem = energyItem;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public void setGatewayType(int gatewayType) {
        this.gatewayType = gatewayType;
    }

    public void setHaveTelecontrol(int haveTelecontrol) {
        this.haveTelecontrol = haveTelecontrol;
    }

    public void setIdlerLoser(float idlerLoser) {
        this.idlerLoser = idlerLoser;
    }

    public void setIdlerPower(float idlerPower) {
        this.idlerPower = idlerPower;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLineCapacity(float lineCapacity) {
        this.lineCapacity = lineCapacity;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOneRateCurr(float oneRateCurr) {
        this.oneRateCurr = oneRateCurr;
    }

    public void setOneRateVol(float oneRateVol) {
        this.oneRateVol = oneRateVol;
    }

    public void setProtectTem(float protectTem) {
        this.protectTem = protectTem;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setRatedCurrent(float ratedCurrent) {
        this.ratedCurrent = ratedCurrent;
    }

    public void setRatedPower(float ratedPower) {
        this.ratedPower = ratedPower;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setStartTem(float startTem) {
        this.startTem = startTem;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setSwitchName(String switchName) {
        this.switchName = switchName;
    }

    public void setSwitchNumber(String switchNumber) {
        this.switchNumber = switchNumber;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeRunForm(int timeRunForm) {
        this.timeRunForm = timeRunForm;
    }

    public void setTwoRateCurr(float twoRateCurr) {
        this.twoRateCurr = twoRateCurr;
    }

    public void setTwoRateVol(float twoRateVol) {
        this.twoRateVol = twoRateVol;
    }

    public void setUnloadedPower(float unloadedPower) {
        this.unloadedPower = unloadedPower;
    }

    public void setUserSubItem(int userSubItem) {
        this.userSubItem = userSubItem;
    }

    public void setmGatewayBean(GatewayBean mGatewayBean) {
        this.mGatewayBean = mGatewayBean;
    }
}
