/*
 * Response envelope with a result code, user data and a description, wrapped around a list of
 * alarm statistics entries that each carry a name, numbers and value.
 */
package com.selsatec.evafrontend.entity;

import java.io.Serializable;
import java.util.List;

public class AlarmStatisticsBean implements Serializable {

    public int result;
    public int userData;
    public String desc;
    public List<AlarmStatistics> data;

    public class AlarmStatistics implements Serializable {

        public String name;
        public int numbers;
        public int value;
    }
}
