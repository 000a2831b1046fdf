/*
 * Carries a list of StationBean records in data, together with result, userData, desc, total and
 * num.
 */
package com.selsatec.evafrontend.entity;

import java.io.Serializable;
import java.util.List;

public class StationBeanJson implements Serializable {
    public int result;
    public int userData;
    public String desc;
    public int total;
    public int num;
    public List<StationBean> data;
}
