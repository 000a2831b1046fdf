package com.selsatec.evafrontend.entity;

import java.io.Serializable;

/**
 * Result holder with public fields; the comments give each field's meaning.
 */
public class ResultJsonBean implements Serializable{
    //请求Id
    public String applyId;
    //结果码
    public int result;
    //用户标签
    public int userData;
    //地址
    public int addr;
    //节点属性编号
    public int attrId;
    //详细结果
    public String desc;
    //设备编号
    public String devId;

}
