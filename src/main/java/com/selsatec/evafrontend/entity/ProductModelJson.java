/*
 * Holds a JSON response with a result code, userData, description and a list of CommonBean
 * entries, each giving a model, product id, group id, name, confirm value and comment.
 */
package com.selsatec.evafrontend.entity;

import java.io.Serializable;
import java.util.List;

public class ProductModelJson implements Serializable{

    public int result;
    public int userData;
    public String desc;
    public List<CommonBean> data;

    public class CommonBean implements Serializable{
        public String model;
        public String productId;
        public String groupId;
        public String name;
        public int confirm;
        public String comment;
    }
}
