/*
 * Holds a JSON response with a result code, total, userData, description and a list of executors,
 * each with a selectable isSelected flag.
 */
package com.selsatec.evafrontend.entity;

import java.io.Serializable;
import java.util.List;

public class OrderExecutorsBeanJson implements Serializable {

    public int result;
    public int total;
    public int userData;
    public String desc;
    public List<ExecutorsBean> data;

    public class ExecutorsBean implements Serializable {
        public String userId;
        public String name;
        public boolean isSelected;
    }
}
