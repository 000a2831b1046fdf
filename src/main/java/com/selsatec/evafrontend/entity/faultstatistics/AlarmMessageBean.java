/*
 * Serializable wrapper that pairs a list of AlarmMessage records with one separate AlarmMessage.
 * Serializing it works only if the List assigned to data is itself Serializable.
 */
package com.selsatec.evafrontend.entity.faultstatistics;

import java.io.Serializable;
import java.util.List;

public class AlarmMessageBean implements Serializable{
    public String devId;
    public int alarmType;
    public int addr;
    public int item;
    public int result;    // 执行结果
    public int userData;
    public String desc;
    public List<AlarmMessage> data;
    public AlarmMessage mAlarmMessage;

}
