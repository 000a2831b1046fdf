/*
 * Response envelope with a result code, user data and a description around a list of entries. Each
 * entry carries a status, time, op, logicNo, station ID and comment.
 */
package com.selsatec.evafrontend.entity;

import java.io.Serializable;
import java.util.List;

public class DebuggingBeanJson implements Serializable {
    public int result;
    public int userData;
    public String desc;
    public List<DebuggingBean> data;


    public class DebuggingBean implements Serializable {
        public int status;
        public String time;
        public String op;
        public String logicNo;
        public String stationId;
        public String comment;
    }
}
