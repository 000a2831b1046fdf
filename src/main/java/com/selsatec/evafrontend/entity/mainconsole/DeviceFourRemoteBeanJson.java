/*
 * Serializable holder of one device's identifiers and a list of FourRemoteBean entries. The
 * entries carry no devId of their own, so they are tied to the device only by sitting in this
 * object's data list.
 */
package com.selsatec.evafrontend.entity.mainconsole;

import java.io.Serializable;
import java.util.List;

public class DeviceFourRemoteBeanJson implements Serializable {
    public int result;    // 执行结果
    public int userData;
    public int addr;
    public String desc;
    public String devId;
    public String stationId;
    public int devType;
    public List<FourRemoteBean> data;

    public class FourRemoteBean implements Serializable {
        public int type;
        public float value;
        public int sign;
        public String time;
        public String name;
        public boolean isSelected;


        public FourRemoteBean() {
        }
    }
}
