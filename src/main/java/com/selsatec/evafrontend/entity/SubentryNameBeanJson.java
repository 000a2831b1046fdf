/*
 * Wraps a list of SubentryNameBean records in data, along with result, userData, desc and type.
 */
package com.selsatec.evafrontend.entity;

import java.io.Serializable;
import java.util.List;

public class SubentryNameBeanJson implements Serializable {
	public int result;
	public int userData;
	public String desc;
	public int type;
	public List<SubentryNameBean> data;

}
