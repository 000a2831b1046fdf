/*
 * Serializable holder of one alarm record's fields, with no logic of its own. Every field is
 * public and mutable, and any field left unset keeps its Java default: null for Strings, 0 for
 * ints and false for the two booleans.
 */
package com.selsatec.evafrontend.entity.faultstatistics;

import java.io.Serializable;

public class AlarmMessage implements Serializable {
    public String devId;
    public int alarmType;
    public int level;
    public int result;    // 执行结果
    public int userData;
    public int eventId;
    public int type;
    public String desc;
    public String areaName;
    public String projName;
    public String name;
    public String stationId;
    public String time;
    public String startTime;
    public String endTime;
    public String restoreTime;
    public String assignTime;
    public int assignStatus;
    public String excuter;
    public String comment;
    public String devName;
    public String noteId;
    public int status;
    public String fileName;
    public String reason;
    public int process;
    public boolean isSelected;
    public boolean isSavePictureOk;
}
