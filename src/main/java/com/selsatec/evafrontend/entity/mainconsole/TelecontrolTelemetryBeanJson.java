/*
 * Serializable holder of a device's addr and devId plus a list of TelecontrolTelemetryBean
 * entries.
 */
package com.selsatec.evafrontend.entity.mainconsole;

import java.io.Serializable;
import java.util.List;

public class TelecontrolTelemetryBeanJson implements Serializable {

    public int result;    // 执行结果
    public int userData;
    public String desc;
    public int addr;
    public String devId;
    public List<TelecontrolTelemetryBean> data;

    public class TelecontrolTelemetryBean implements Serializable {
        public int type;
        /**
         * setVal and rawVal are ints, while originalValue and settingValue are Strings, and
         * nothing here keeps the two forms in step.
         */
        public int setVal;
        public int rawVal;
        public int status;

        public String name;
        public String originalValue;
        public String settingValue;

        public String operations;

        /**
         * These addr and devId fields belong to each entry and are separate from the outer
         * object's fields of the same names; nothing keeps them equal.
         */
        public int addr;
        public int exe;
        public String devId;
        public int belong;
        public int number;
        public String executeStatus;
        public String estimateExecuteTime;
        public String time;



        public TelecontrolTelemetryBean() {
        }
    }
}
