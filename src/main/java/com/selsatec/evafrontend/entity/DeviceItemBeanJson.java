/*
 * Response envelope carrying a result code, user data, total, num, type, description and a list of
 * SubentryNameBean items.
 */
package com.selsatec.evafrontend.entity;

import java.io.Serializable;
import java.util.List;

public class DeviceItemBeanJson implements Serializable {
        public int result;
        public int userData;
        public int total;
        public int num;
        public String desc;
        public int type;
        public List<SubentryNameBean> data;


}
