/*
 * Carries remote-signal and telemetry data for one module on a gateway, filled either from JSON by
 * Gson, where the keys devId and addr map onto gatewayId and address, or by the full constructor.
 * It holds two kinds of lists: DataRowBean rows that the constructor sets, and plain string lists
 * yk, yx, yc and yt that only setters or deserialization fill. The result, desc and userData
 * fields hold response status alongside the data.
 */
package com.selsatec.evafrontend.entity.stationconfig;

import com.selsatec.evafrontend.entity.DataRowBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 遥控遥信Bean
 */
public class TelecommTelemetryBean implements Serializable {

    //网关Id
    @SerializedName("devId")
    private String gatewayId;
    //模块地址
    @SerializedName("addr")
    private int address;
    //时间
    private String time;
    //遥信数量
    private int telecommNumber;

    //遥测数量
    private int telemetryNumber;

    private List<DataRowBean> mListTelecomm;
    private List<DataRowBean> mListTelemetry;

    /**
     * Sets the counts and the two DataRowBean lists but leaves yk, yx, yc, yt, result, desc and
     * userData at their defaults, null or 0. The counts are stored as given; nothing checks them
     * against the list sizes.
     */
    public TelecommTelemetryBean( String gatewayId, int address, String time, int telecommNumber, int telemetryNumber, List<DataRowBean> listTelecomm, List<DataRowBean> listTelemetry) {

        this.gatewayId = gatewayId;
        this.address = address;
        this.time = time;
        this.telecommNumber = telecommNumber;
        this.telemetryNumber = telemetryNumber;
        // Both lists are stored by reference, not copied.
        mListTelecomm = listTelecomm;
        mListTelemetry = listTelemetry;
    }

    public int getAddress() {
        return address;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public int getTelecommNumber() {
        return telecommNumber;
    }

    public int getTelemetryNumber() {
        return telemetryNumber;
    }

    public String getTime() {
        return time;
    }

    /**
     * Each of the four string-list getters returns null until its setter runs or the JSON supplies
     * that key.
     */
    public List<String> getYc() {
        return yc;
    }

    public List<String> getYk() {
        return yk;
    }

    public List<String> getYt() {
        return yt;
    }

    public List<String> getYx() {
        return yx;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public void setTelecommNumber(int telecommNumber) {
        this.telecommNumber = telecommNumber;
    }

    public void setTelemetryNumber(int telemetryNumber) {
        this.telemetryNumber = telemetryNumber;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setYc(List<String> yc) {
        this.yc = yc;
    }

    public void setYk(List<String> yk) {
        this.yk = yk;
    }

    public void setYt(List<String> yt) {
        this.yt = yt;
    }

    public void setYx(List<String> yx) {
        this.yx = yx;
    }

    public List<DataRowBean> getmListTelecomm() {
        return mListTelecomm;
    }

    public List<DataRowBean> getmListTelemetry() {
        return mListTelemetry;
    }

    public void setmListTelecomm(List<DataRowBean> mListTelecomm) {
        this.mListTelecomm = mListTelecomm;
    }

    public void setmListTelemetry(List<DataRowBean> mListTelemetry) {
        this.mListTelemetry = mListTelemetry;
    }

    @Override
    public String toString() {
        return "TelecommTelemetryBean{" +
                "gatewayId='" + gatewayId + '\'' +
                ", address=" + address +
                ", time='" + time + '\'' +
                ", telecommNumber=" + telecommNumber +
                ", telemetryNumber=" + telemetryNumber +
                ", mListTelecomm=" + mListTelecomm +
                ", mListTelemetry=" + mListTelemetry +
                '}';
    }

    //遥控列表
    private List<String> yk;

    //遥信列表
    private List<String> yx;

    //遥测列表
    private List<String> yc;

    /**
     * These status fields are public and are read and written directly, without accessors.
     */
    public int result;
    public String desc;
    public int userData;
    private List<String> yt;           //遥调列表

    /**
     * Leaves every field at its default, so Gson or a caller can fill the object field by field.
     */
    public TelecommTelemetryBean() {
    }
}
