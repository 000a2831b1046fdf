/*
 * Serializable holder of a list of DeviceBean rows plus result, userData, desc and type, with no
 * logic.
 */
package com.selsatec.evafrontend.entity.mainconsole;

import java.io.Serializable;
import java.util.List;

public class DeviceAbnormalStatisticsBean implements Serializable {
    public int result;    // 执行结果
    public int userData;
    public String desc;
    public int type;
    public List<DeviceBean> data;

    /**
     * As a non-static inner class, each DeviceBean holds a reference to its enclosing object.
     * Building one therefore needs an outer instance, and serializing one also writes the outer
     * object.
     */
    public class DeviceBean implements Serializable {
        public int alarmType;
        public int addr;
        public String devId;
        public String areaName;
        public String projName;
        public String devName;
        public String time;
        public DeviceBean(){
        }
    }
}
