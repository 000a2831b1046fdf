/*
 * Describes one row of a station configuration list: left and right labels, an id string, a view
 * type, an icon with a visibility flag, a required-input flag and an optional list of child
 * objects. The two constructors build the two row kinds, one carrying a required-input flag and
 * one carrying children, and the setters change the rest of the state afterwards.
 */
package com.selsatec.evafrontend.entity.stationconfig;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 子项列表项Bean
 */
public class ConfigItemBean implements Serializable {

    //编号
    private int number;
    //条目视图类型
    private int viewType;
    //条目名(左侧)
    private String nameLeft;
    //条目名(右侧)
    private String nameRight;
    //条目id数据
    private String nameId;
    //item右侧图标
    private int imageId;
    //图标是否可见标志位
    private int imageVisiableFlag;
    //必须输入标志位
    private int mustInputFlag;
    //条目的子项
    private List<Object> mComBeanList;

    /**
     * Leaves mComBeanList and nameId null, so code that reads children from a row built here must
     * handle null.
     */
    public ConfigItemBean(int number, int viewType, String nameLeft, String nameRight, int imageId, int imageVisiableFlag, int mustInputFlag) {
        this.number = number;
        this.viewType = viewType;
        this.nameLeft = nameLeft;
        this.nameRight = nameRight;
        this.imageId = imageId;
        this.imageVisiableFlag = imageVisiableFlag;
        this.mustInputFlag = mustInputFlag;
    }

    /**
     * Sets the child list but not mustInputFlag, which therefore stays 0; nameId also stays null
     * until setNameId is called.
     */
    public ConfigItemBean(int number, int viewType, String nameLeft, String nameRight, int imageId, int imageVisiableFlag, List<Object> comBeanList) {
        this.number = number;
        this.viewType = viewType;
        this.nameLeft = nameLeft;
        this.nameRight = nameRight;
        this.imageId = imageId;
        this.imageVisiableFlag = imageVisiableFlag;
        // Keeps the caller's list reference, so later changes to that list show through
        // getmComBeanList.
        mComBeanList = comBeanList;
    }

    public int getImageId() {
        return imageId;
    }

    public int getImageVisiableFlag() {
        return imageVisiableFlag;
    }

    public int getMustInputFlag() {
        return mustInputFlag;
    }

    public String getNameId() {
        return nameId;
    }

    public String getNameLeft() {
        return nameLeft;
    }

    public String getNameRight() {
        return nameRight;
    }

    public int getNumber() {
        return number;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Returns the stored list itself, not a copy; it is null for rows made with the first
     * constructor unless setmComBeanList was called.
     */
    public List<Object> getmComBeanList() {
        return mComBeanList;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setImageVisiableFlag(int imageVisiableFlag) {
        this.imageVisiableFlag = imageVisiableFlag;
    }

    public void setMustInputFlag(int mustInputFlag) {
        this.mustInputFlag = mustInputFlag;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    public void setNameLeft(String nameLeft) {
        this.nameLeft = nameLeft;
    }

    public void setNameRight(String nameRight) {
        this.nameRight = nameRight;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setmComBeanList(List<Object> mComBeanList) {
        this.mComBeanList = mComBeanList;
    }

    @Override
    public String toString() {
        // Builds a debug string in which the child list is rendered through its own toString;
        // nameId is not part of the text.
        return "ConfigItemBean{" +
                "number=" + number +
                ", viewType=" + viewType +
                ", nameLeft='" + nameLeft + '\'' +
                ", nameRight='" + nameRight + '\'' +
                ", imageId=" + imageId +
                ", imageVisiableFlag=" + imageVisiableFlag +
                ", mustInputFlag=" + mustInputFlag +
                ", mComBeanList=" + mComBeanList +
                '}';
    }
}
