/*
 * Carries one alarm record: note, station and device identifiers, electrical address, level,
 * event, status, start and end times, value, limit type, comment and confirmation user, time and
 * status. Several constructors fill different subsets of these fields. Any field a constructor
 * leaves out keeps the Java default of 0, null or false. Besides the plain getters and setters,
 * the class keeps an isExpand flag, which only one constructor and setExpand change. The class is
 * Serializable, so Java serialization writes the whole object, that flag included.
 */
package com.selsatec.evafrontend.entity;

import java.io.Serializable;

public class AlertMessageBean implements Serializable {
    private int noteType;//告警类型
    private String warnNoteID;//告警编号
    private String warnStationID;//站点标识
    private String warnStationDeviceID;//设备（模块）标识
    private int warnStationDeviceElectricAddress;//电气地址
    private int warnLevel;//告警等级
    private int warnEventID;//告警事件标识
    private int warnStatus;//告警状态
    private String startTime;//起始时间
    private String endTime;//结束时间
    private int warnValue;//告警值
    private int warnLimitValue;//告警限值类型
    private String comment;//提示
    private String verifyUser;//确认人
    private String verifyTime;//确认时间
    private int verifyStatus;//确认状态
    private String loopName;//回路名称
    /**
     * sType is set only by the eighteen-argument constructor and by setsType; in every other case
     * it stays 0.
     */
    private int sType;

    /**
     * Assigns every record field except sType and isExpand, which remain 0 and false.
     */
    public AlertMessageBean(int noteType, String warnNoteID, String warnStationID, String warnStationDeviceID, int warnStationDeviceElectricAddress, int warnLevel, int warnEventID, int warnStatus, String startTime, String endTime, int warnValue, int warnLimitValue, String comment, String verifyUser, String verifyTime, int verifyStatus, String loopName) {
        this.noteType = noteType;
        this.warnNoteID = warnNoteID;
        this.warnStationID = warnStationID;
        this.warnStationDeviceID = warnStationDeviceID;
        this.warnStationDeviceElectricAddress = warnStationDeviceElectricAddress;
        this.warnLevel = warnLevel;
        this.warnEventID = warnEventID;
        this.warnStatus = warnStatus;
        this.startTime = startTime;
        this.endTime = endTime;
        this.warnValue = warnValue;
        this.warnLimitValue = warnLimitValue;
        this.comment = comment;
        this.verifyUser = verifyUser;
        this.verifyTime = verifyTime;
        this.verifyStatus = verifyStatus;
        this.loopName = loopName;
    }

    /**
     * Assigns the same seventeen fields as the constructor above, then sType.
     */
    public AlertMessageBean(int noteType, String warnNoteID, String warnStationID, String warnStationDeviceID, int warnStationDeviceElectricAddress, int warnLevel, int warnEventID, int warnStatus, String startTime, String endTime, int warnValue, int warnLimitValue, String comment, String verifyUser, String verifyTime, int verifyStatus, String loopName,int sType) {
        this.noteType = noteType;
        this.warnNoteID = warnNoteID;
        this.warnStationID = warnStationID;
        this.warnStationDeviceID = warnStationDeviceID;
        this.warnStationDeviceElectricAddress = warnStationDeviceElectricAddress;
        this.warnLevel = warnLevel;
        this.warnEventID = warnEventID;
        this.warnStatus = warnStatus;
        this.startTime = startTime;
        this.endTime = endTime;
        this.warnValue = warnValue;
        this.warnLimitValue = warnLimitValue;
        this.comment = comment;
        this.verifyUser = verifyUser;
        this.verifyTime = verifyTime;
        this.verifyStatus = verifyStatus;
        this.loopName = loopName;
        this.sType = sType;
    }

    /**
     * The getters and setters below read and write the fields directly with no checks, so null
     * strings and any int values are stored and returned unchanged.
     */
    public String getComment() {
        return comment;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLoopName() {
        return loopName;
    }

    public int getNoteType() {
        return noteType;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public String getVerifyTime() {
        return verifyTime;
    }

    public String getVerifyUser() {
        return verifyUser;
    }

    public int getWarnEventID() {
        return warnEventID;
    }

    public int getWarnLevel() {
        return warnLevel;
    }

    public int getWarnLimitValue() {
        return warnLimitValue;
    }

    public String getWarnNoteID() {
        return warnNoteID;
    }

    public int getWarnStationDeviceElectricAddress() {
        return warnStationDeviceElectricAddress;
    }

    public String getWarnStationDeviceID() {
        return warnStationDeviceID;
    }

    public String getWarnStationID() {
        return warnStationID;
    }

    public int getWarnStatus() {
        return warnStatus;
    }

    public int getWarnValue() {
        return warnValue;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLoopName(String loopName) {
        this.loopName = loopName;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public void setVerifyTime(String verifyTime) {
        this.verifyTime = verifyTime;
    }

    public void setVerifyUser(String verifyUser) {
        this.verifyUser = verifyUser;
    }

    public void setWarnEventID(int warnEventID) {
        this.warnEventID = warnEventID;
    }

    public void setWarnLevel(int warnLevel) {
        this.warnLevel = warnLevel;
    }

    public void setWarnLimitValue(int warnLimitValue) {
        this.warnLimitValue = warnLimitValue;
    }

    public void setWarnNoteID(String warnNoteID) {
        this.warnNoteID = warnNoteID;
    }

    public void setWarnStationDeviceElectricAddress(int warnStationDeviceElectricAddress) {
        this.warnStationDeviceElectricAddress = warnStationDeviceElectricAddress;
    }

    public void setWarnStationDeviceID(String warnStationDeviceID) {
        this.warnStationDeviceID = warnStationDeviceID;
    }

    public void setWarnStationID(String warnStationID) {
        this.warnStationID = warnStationID;
    }

    public void setWarnStatus(int warnStatus) {
        this.warnStatus = warnStatus;
    }

    public void setWarnValue(int warnValue) {
        this.warnValue = warnValue;
    }

    public int getsType() {
        return sType;
    }

    public void setsType(int sType) {
        this.sType = sType;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as the text null, so a record with no comment
        // shows comment='null' inside the quotes.
        return "AlertMessageBean{" +
                "noteType=" + noteType +
                ", warnNoteID='" + warnNoteID + '\'' +
                ", warnStationID='" + warnStationID + '\'' +
                ", warnStationDeviceID='" + warnStationDeviceID + '\'' +
                ", warnStationDeviceElectricAddress=" + warnStationDeviceElectricAddress +
                ", warnLevel=" + warnLevel +
                ", warnEventID=" + warnEventID +
                ", warnStatus=" + warnStatus +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", warnValue=" + warnValue +
                ", warnLimitValue=" + warnLimitValue +
                ", comment='" + comment + '\'' +
                ", verifyUser='" + verifyUser + '\'' +
                ", verifyTime='" + verifyTime + '\'' +
                ", verifyStatus=" + verifyStatus +
                ", loopName='" + loopName + '\'' +
                ", isExpand=" + isExpand +
                '}';
    }

    /**
     * Builds a summary record with no device ID, level, event, status, end time, values or
     * confirmation data. It is the only constructor that sets isExpand from an argument.
     */
    public AlertMessageBean(int noteType, String warnNoteID, String warnStationID, String startTime, String loopName, int warnStationDeviceElectricAddress, String comment, boolean isExpand) {
        this.noteType = noteType;
        this.warnNoteID = warnNoteID;
        this.warnStationID = warnStationID;
        this.startTime = startTime;
        this.loopName = loopName;
        this.warnStationDeviceElectricAddress = warnStationDeviceElectricAddress;
        this.comment = comment;
        this.isExpand = isExpand;
    }

    /**
     * Java picks between the two eight-argument constructors by argument type. Here the fifth
     * argument is the int electrical address, while in the summary constructor above it is the
     * String loopName. This form also takes startTime before comment and loopName.
     */
    public AlertMessageBean(int noteType, String warnNoteID, String warnStationID, String warnStationDeviceID,int warnStationDeviceElectricAddress, String startTime, String comment, String loopName) {
        this.noteType = noteType;
        this.warnNoteID = warnNoteID;
        this.warnStationID = warnStationID;
        this.warnStationDeviceID = warnStationDeviceID;
        this.warnStationDeviceElectricAddress=warnStationDeviceElectricAddress;
        this.startTime = startTime;
        this.comment = comment;
        this.loopName = loopName;
    }

    /**
     * Minimal record holding only the type and note ID, so getters such as getStartTime return
     * null and the int getters return 0.
     */
    public AlertMessageBean(int noteType, String warnNoteID) {
        this.noteType = noteType;
        this.warnNoteID = warnNoteID;
    }

    /**
     * Although declared after the constructors, this initializer runs before every constructor
     * body. The value given to the summary constructor therefore is not overwritten with false.
     */
    private boolean isExpand = false;//是否展开判断

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

}
