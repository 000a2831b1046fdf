/*
 * Holds one push alarm message that Gson fills from JSON and PushMessageBeanDao stores, with
 * noteId as its database key. The SerializedName annotations map JSON names onto fields, so the
 * JSON keys differ both from the field names and from the DAO's column names.
 */
package com.selsatec.evafrontend.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushMessageBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * fields.
     */
    private static final long serialVersionUID=-3107285243569632321L;
    /**
     * The JSON key alarmType fills megType, and level fills category further down.
     */
    @SerializedName("alarmType")
    private int megType;
    @SerializedName("name")
    private String stationName;
    @SerializedName("noteId")
    private String noteId;
    /**
     * Has no annotation, so Gson reads it only from a JSON key named megStatus.
     */
    private int megStatus;
    @SerializedName("comment")
    private String comment;
    @SerializedName("stationId")
    private String stationId;
    /**
     * Either startTime or time in the JSON fills this field; endTime or restoreTime fill
     * recoveryTime in the same way.
     */
    @SerializedName(value = "startTime",alternate = {"time"})
    private String time;
    @SerializedName("level")
    private int category;
    @SerializedName(value = "endTime",alternate = {"restoreTime"})
    private String recoveryTime;

    /**
     * Gson creates beans through this no-argument constructor; int fields start at 0 and strings
     * at null until values are filled in.
     */
    public PushMessageBean() {
        super();
    }

    /**
     * Sets only type, name and key; megStatus and category stay 0 and the other strings stay null.
     */
    public PushMessageBean(int megType, String stationName, String noteId) {
        this.megType=megType;
        this.stationName=stationName;
        this.noteId=noteId;
    }

    public int getCategory() {
        return category;
    }

    public String getComment() {
        return comment;
    }

    public int getMegStatus() {
        return megStatus;
    }

    public int getMegType() {
        return megType;
    }

    public String getNoteId() {
        return noteId;
    }

    public String getRecoveryTime() {
        return recoveryTime;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public String getTime() {
        return time;
    }

    public void setCategory(int category) {
        this.category=category;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setMegStatus(int megStatus) {
        this.megStatus=megStatus;
    }

    public void setMegType(int megType) {
        this.megType=megType;
    }

    public void setNoteId(String noteId) {
        this.noteId=noteId;
    }

    public void setRecoveryTime(String recoveryTime) {
        this.recoveryTime=recoveryTime;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setStationName(String stationName) {
        this.stationName=stationName;
    }

    public void setTime(String time) {
        this.time=time;
    }

    @Override
    public String toString() {
        return "PushMessageBean{"+
                "megType="+megType+
                ", stationName='"+stationName+'\''+
                ", noteId='"+noteId+'\''+
                ", megStatus="+megStatus+
                ", comment='"+comment+'\''+
                ", stationId='"+stationId+'\''+
                ", time='"+time+'\''+
                ", category="+category+
                ", recoveryTime='"+recoveryTime+'\''+
                '}';
    }

    /**
     * PushMessageBeanDao.readEntity calls this with values in table column order, so the parameter
     * order must match the DAO's cursor offsets 0 to 8.
     */
    public PushMessageBean(int megType, String stationName, String noteId,
            int megStatus, String comment, String stationId, String time, int category,
            String recoveryTime) {
        this.megType=megType;
        this.stationName=stationName;
        this.noteId=noteId;
        this.megStatus=megStatus;
        this.comment=comment;
        this.stationId=stationId;
        this.time=time;
        this.category=category;
        this.recoveryTime=recoveryTime;
    }
}
