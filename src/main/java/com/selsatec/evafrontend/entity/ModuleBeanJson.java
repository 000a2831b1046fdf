/*
 * Serializable reply for one station, holding a result code, its description, user data, a module
 * configuration list and a gateway list.
 */
package com.selsatec.evafrontend.entity;

import java.io.Serializable;
import java.util.List;

public class ModuleBeanJson implements Serializable {

    public int result;          //执行结果
    public String desc;         //结果描述
    public String stationId;
    public int userData;

    public List<ModuleConfigBean> data;            //模块信息数组

    public List<GatewayBean> gateway;

}
