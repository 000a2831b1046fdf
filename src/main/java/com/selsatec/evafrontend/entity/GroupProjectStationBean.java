/*
 * Holds one server reply that lists projects, together with default coordinates, a default address
 * and three further lists, all kept in the same Serializable object.
 */
package com.selsatec.evafrontend.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 封装项目 分组 建筑 数据
 */
public class GroupProjectStationBean implements Serializable {
    public int result;
    public String desc;
    public int num;
    public int total;
    /**
     * Gson fills this list from either the JSON key group or the key data.
     */
    @SerializedName(value = "group", alternate = "data")
    public List<ProjectBean> group;
    public int userData;

    public double mDefaultFirstStationLatitude; // 默认第一个建筑的纬度
    public double mDefaultFirstStationLongitude;// 默认第一个建筑的经度
    public String mDefaultFirstGroupAddress;    //默认第一个组的地址
    public List<ProjectBean> mGroupBeanList;
    public List<StationBean> mStationBeanList;
    public List<ProjectBean> mProjectBeanList;
}
