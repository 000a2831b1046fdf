/*
 * Holds a JSON response with a result code, description, counts and a list of ProjectBean entries.
 */
package com.selsatec.evafrontend.entity;

import java.io.Serializable;
import java.util.List;

public class ProjectBeanJson implements Serializable{
    public int result;
    public int userData;
    public String desc;
    public int total;
    public int num;
    public List<ProjectBean> data;
}
