/*
 * Holds one note tied to a station and, optionally, a device, plus a flag for whether its entry is
 * expanded. The fields are public and also have accessors. devId is exposed under the name
 * gatewayId by getGatewayId, setGatewayId and toString.
 */
package com.selsatec.evafrontend.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and any
 * field change makes forms serialized earlier unreadable.
 */
public class NoteBean implements Serializable {
    public int noteType;
    public String stationId;
    public String devId;
    /**
     * addr and noteId have no constructor parameter or accessor, so only a direct assignment or a
     * deserializer sets them.
     */
    public int addr;
    public String name;
    public String time;
    public String comment;
    public String customTime;
    public String noteId;
    /**
     * Starts false for every new bean; toString prints it alongside the data fields.
     */
    public boolean isExpand = false;


    public NoteBean(int noteType, String stationId, String devId, String name, String time, String comment, String customTime) {
        this.noteType = noteType;
        this.stationId = stationId;
        this.devId = devId;
        this.name = name;
        this.time = time;
        this.comment = comment;
        this.customTime = customTime;
    }

    /**
     * Leaves noteType at 0 and devId, name, addr and noteId unset, so getGatewayId and getName
     * return null for notes built here.
     */
    public NoteBean(String stationId, String time, String comment, String customTime) {
        this.stationId = stationId;
        this.time = time;
        this.comment = comment;
        this.customTime = customTime;
    }

    public String getComment() {
        return comment;
    }

    public String getCustomTime() {
        return customTime;
    }

    public String getGatewayId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public int getNoteType() {
        return noteType;
    }

    public String getStationId() {
        return stationId;
    }

    public String getTime() {
        return time;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCustomTime(String customTime) {
        this.customTime = customTime;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setGatewayId(String devId) {
        this.devId = devId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Labels devId as gatewayId and leaves out addr and noteId.
     */
    @Override
    public String toString() {
        return "NoteBean{" +
                "noteType=" + noteType +
                ", stationId='" + stationId + '\'' +
                ", gatewayId='" + devId + '\'' +
                ", name='" + name + '\'' +
                ", time='" + time + '\'' +
                ", comment='" + comment + '\'' +
                ", customTime='" + customTime + '\'' +
                ", isExpand=" + isExpand +
                '}';
    }
}
