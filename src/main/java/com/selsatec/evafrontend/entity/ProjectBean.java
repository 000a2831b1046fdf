/*
 * Holds one project entry as parsed by Gson and listed through ListItem, together with its
 * stations, nested projects and counters. Nesting is recursive: project and subProjectBeanList
 * hold further ProjectBean objects, and mGroupProjectBean can point to another one, so a tree of
 * beans may hang off one root. getType picks the list row kind from node alone. The many
 * constructors each set a different subset of fields and leave the rest at 0, false or null, and
 * none checks its arguments.
 */
package com.selsatec.evafrontend.entity;

import com.selsatec.evafrontend.base.adapter.item.ListItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Extends ListItem so a list of these can go through the same adapter as ModuleConfigBean, with
 * getType choosing the row kind.
 */
public class ProjectBean extends ListItem implements Serializable {
    /**
     * Public and read from the JSON key "id"; it is unrelated to projectID, which comes from
     * "projectId".
     */
    @SerializedName(value = "id")
    public String itemId;
    /**
     * Public and unannotated, so Gson fills it from a "project" key with nested ProjectBean
     * objects. It is separate from subProjectBeanList, which comes from "subproject".
     */
    public List<ProjectBean> project;
    public String extId;
    /**
     * Two selection fields coexist. isSelected is a boolean from "isSel", read by isSelected();
     * isSelect is an int from "select", read by getIsSelect(). Setting one never changes the
     * other.
     */
    @SerializedName(value = "isSel")
    private boolean isSelected = false;
    @SerializedName(value = "select")
    private int isSelect;
    /**
     * Reached by two accessor pairs, getUId/setUId and getuId/setuId, which read and write this
     * same field; Gson uses the key "uId".
     */
    private String uId;
    @SerializedName(value = "groupId")
    private String groupID;
    /**
     * Unannotated, so it comes from "areaID", while groupID comes from "groupId" with a lower-case
     * d.
     */
    private String areaID;
    /**
     * Gson matches keys case-sensitively, so without this annotation a "projectId" key would not
     * fill the field ending in upper-case ID.
     */
    @SerializedName(value = "projectId")
    private String projectID;
    /**
     * The project name arrives under the plain key "name".
     */
    @SerializedName(value = "name")
    private String projectName;
    private String createTime;
    /**
     * getType compares this with 2; a missing key leaves 0.
     */
    @SerializedName(value = "node")
    private int node;
    @SerializedName(value = "address")
    private String address;
    @SerializedName(value = "comment")
    private String comment;
    @SerializedName(value = "creator")
    private String creator;
    /**
     * Filled from "userAuth"; the field name authority is not a JSON key.
     */
    @SerializedName(value = "userAuth")
    private int authority;
    private String authorizedTime;
    private int reserve;


    //统计数据
    private int stationNum;
    /**
     * stationNum and projectNum have no annotation, so Gson uses their field names, while total
     * and online below come from "totalNum" and "onlineNum".
     */
    private int projectNum;
    //该工程跟的设备数据
    @SerializedName(value = "station")
    private List<StationBean> stationBeanList;
    /**
     * Null when the JSON has no "subproject" key, since nothing initialises it.
     */
    @SerializedName(value = "subproject")
    private List<ProjectBean> subProjectBeanList;

    @SerializedName(value = "totalNum")
    private int total;
    @SerializedName(value = "onlineNum")
    private int online;
    //所属用户
    private String userId;


    /**
     * Set only through setmGroupProjectBean or an "mGroupProjectBean" JSON key. toString leaves it
     * out, so printing a bean does not also print the bean it points to.
     */
    private ProjectBean mGroupProjectBean;


    /**
     * A fixed UID keeps serialized forms readable after compatible class changes such as an added
     * field.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Gson uses this no-argument constructor and then sets fields from the JSON keys.
     */
    public ProjectBean() {
    }

    /**
     * Sets only groupID, projectID and projectName; node stays 0, so getType returns 1.
     */
    public ProjectBean(String groupID, String projectID, String projectName) {
        this.groupID = groupID;
        this.projectID = projectID;
        this.projectName = projectName;
    }

    /**
     * Leaves groupID, uId, creator, projectNum and both lists at their defaults. Overloads here
     * are told apart only by parameter types, so argument position decides which field each value
     * lands in.
     */
    public ProjectBean(String areaID, String projectID, String projectName, String createTime, int node, String address, String comment, int authority, String authorizedTime, int reserve, int stationNum) {
        this.areaID = areaID;
        this.projectID = projectID;
        this.projectName = projectName;
        this.createTime = createTime;
        this.node = node;
        this.address = address;
        this.comment = comment;
        this.authority = authority;
        this.authorizedTime = authorizedTime;
        this.reserve = reserve;
        this.stationNum = stationNum;
    }

    /**
     * Parameter order differs from the other constructors: projectID and projectName come before
     * groupID and areaID, and createTime follows node. Because the four leading parameters are all
     * String, passing them in another constructor's order compiles but fills the wrong fields.
     */
    public ProjectBean(String projectID, String projectName, String groupID, String areaID, int node, String createTime, String address, String comment, int authority, List<StationBean> stationBeanList) {
        this.projectID = projectID;
        this.projectName = projectName;
        this.groupID = groupID;
        this.areaID = areaID;
        this.node = node;
        this.createTime = createTime;
        this.address = address;
        this.comment = comment;
        this.authority = authority;
        this.stationBeanList = stationBeanList;
    }

    /**
     * The only constructor that sets uId, creator and the int isSelect; isSelected stays false.
     */
    public ProjectBean(String uId, String groupID, String areaID, String projectID, String projectName, String createTime, int node, String address, String comment, String creator, int authority, String authorizedTime, int reserve, int isSelect) {
        this.uId = uId;
        this.groupID = groupID;
        this.areaID = areaID;
        this.projectID = projectID;
        this.projectName = projectName;
        this.createTime = createTime;
        this.node = node;
        this.address = address;
        this.comment = comment;
        this.creator = creator;
        this.authority = authority;
        this.authorizedTime = authorizedTime;
        this.reserve = reserve;
        this.isSelect = isSelect;
    }

    /**
     * Sets the boolean isSelected rather than isSelect; stationNum and projectNum stay 0.
     */
    public ProjectBean(String groupID, String areaID, String projectID, String projectName, String createTime, int node, String address, String comment, int authority, String authorizedTime, int reserve, boolean isSelected) {
        this.groupID = groupID;
        this.areaID = areaID;
        this.projectID = projectID;
        this.projectName = projectName;
        this.createTime = createTime;
        this.node = node;
        this.address = address;
        this.comment = comment;
        this.authority = authority;
        this.authorizedTime = authorizedTime;
        this.reserve = reserve;
        this.isSelected = isSelected;
    }

    /**
     * Takes a station list instead of the counters. stationNum stays 0 and is not derived from the
     * list, so a bean built with three stations still returns 0 from getStationNum.
     */
    public ProjectBean(String groupID, String areaID, String projectID, String projectName, String createTime, int node, String address, String comment, int authority, String authorizedTime, int reserve, List<StationBean> stationBeanList) {
        this.groupID = groupID;
        this.areaID = areaID;
        this.projectID = projectID;
        this.projectName = projectName;
        this.createTime = createTime;
        this.node = node;
        this.address = address;
        this.comment = comment;
        this.authority = authority;
        this.authorizedTime = authorizedTime;
        this.reserve = reserve;
        this.stationBeanList = stationBeanList;
    }

    /**
     * Sets both counters but leaves groupID null.
     */
    public ProjectBean(String areaID, String projectID, String projectName, String createTime, int node, String address, String comment, int authority, String authorizedTime, int reserve, int stationNum, int projectNum) {
        this.areaID = areaID;
        this.projectID = projectID;
        this.projectName = projectName;
        this.createTime = createTime;
        this.node = node;
        this.address = address;
        this.comment = comment;
        this.authority = authority;
        this.authorizedTime = authorizedTime;
        this.reserve = reserve;
        this.stationNum = stationNum;
        this.projectNum = projectNum;
    }

    /**
     * Stores the passed list reference, so later changes to that list show through
     * getStationBeanList.
     */
    public ProjectBean(String groupID, String areaID, String projectID, String projectName, String createTime, int node, String address, String comment, int authority, String authorizedTime, int reserve, int stationNum, int projectNum, List<StationBean> stationBeanList) {
        this.groupID = groupID;
        this.areaID = areaID;
        this.projectID = projectID;
        this.projectName = projectName;
        this.createTime = createTime;
        this.node = node;
        this.address = address;
        this.comment = comment;
        this.authority = authority;
        this.authorizedTime = authorizedTime;
        this.reserve = reserve;
        this.stationNum = stationNum;
        this.projectNum = projectNum;
        this.stationBeanList = stationBeanList;
    }

    /**
     * Sets the same fields as the areaID-first form with stationNum, plus groupID.
     */
    public ProjectBean(String groupID, String areaID, String projectID, String projectName, String createTime, int node, String address, String comment, int authority, String authorizedTime, int reserve, int stationNum) {
        this.areaID = areaID;
        this.projectID = projectID;
        this.projectName = projectName;
        this.createTime = createTime;
        this.node = node;
        this.address = address;
        this.comment = comment;
        this.authority = authority;
        this.authorizedTime = authorizedTime;
        this.reserve = reserve;
        this.stationNum = stationNum;
        this.groupID = groupID;
    }

    /**
     * Sets only ids, name, createTime, node, address and comment; authority, reserve and the
     * counters stay 0.
     */
    public ProjectBean(String groupID, String areaID, String projectID, String projectName, String createTime, int node, String address, String comment) {
        this.groupID = groupID;
        this.areaID = areaID;
        this.projectID = projectID;
        this.projectName = projectName;
        this.createTime = createTime;
        this.node = node;
        this.address = address;
        this.comment = comment;
    }

    public String getAddress() {
        return address;
    }

    public String getAreaID() {
        return areaID;
    }

    public int getAuthority() {
        return authority;
    }

    public String getAuthorizedTime() {
        return authorizedTime;
    }

    public String getComment() {
        return comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    public String getGroupID() {
        return groupID;
    }

    /**
     * Returns the int from "select", independent of isSelected().
     */
    public int getIsSelect() {
        return isSelect;
    }

    public int getNode() {
        return node;
    }

    public int getOnline() {
        return online;
    }

    public String getProjectID() {
        return projectID;
    }

    public String getProjectName() {
        return projectName;
    }

    public int getProjectNum() {
        return projectNum;
    }

    public int getReserve() {
        return reserve;
    }

    /**
     * Returns null when neither a constructor nor a "station" key supplied a list, so check for
     * null before iterating.
     */
    public List<StationBean> getStationBeanList() {
        return stationBeanList;
    }

    public int getStationNum() {
        return stationNum;
    }

    public List<ProjectBean> getSubProjectBeanList() {
        return subProjectBeanList;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns 0 only when node is exactly 2; node 1, node 3 or a missing node (0) all give 1, the
     * same value ModuleConfigBean returns.
     */
    @Override
    public int getType() {
        if (node == 2)
            return 0;//工程的层次
        else
            return 1;
    }

    /**
     * Same field as getuId below.
     */
    public String getUId() {
        return uId;
    }

    public String getUserId() {
        return userId;
    }

    public ProjectBean getmGroupProjectBean() {
        return mGroupProjectBean;
    }

    public String getuId() {
        return uId;
    }

    /**
     * Returns the boolean from "isSel", independent of getIsSelect().
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public void setAuthorizedTime(String authorizedTime) {
        this.authorizedTime = authorizedTime;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public void setNode(int node) {
        this.node = node;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectNum(int projectNum) {
        this.projectNum = projectNum;
    }

    public void setReserve(int reserve) {
        this.reserve = reserve;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStationBeanList(List<StationBean> stationBeanList) {
        this.stationBeanList = stationBeanList;
    }

    public void setStationNum(int stationNum) {
        this.stationNum = stationNum;
    }

    public void setSubProjectBeanList(List<ProjectBean> subProjectBeanList) {
        this.subProjectBeanList = subProjectBeanList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Only a reference is stored, so changes to the referenced bean show here too.
     */
    public void setmGroupProjectBean(ProjectBean mGroupProjectBean) {
        this.mGroupProjectBean = mGroupProjectBean;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    /**
     * Prints stationBeanList through List.toString, which calls toString on each StationBean. It
     * leaves out itemId, extId, project, subProjectBeanList, total, online and mGroupProjectBean.
     */
    @Override
    public String toString() {
        return "ProjectBean{" +
                "uId='" + uId + '\'' +
                ", groupID='" + groupID + '\'' +
                ", areaID='" + areaID + '\'' +
                ", projectID='" + projectID + '\'' +
                ", projectName='" + projectName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", node=" + node +
                ", address='" + address + '\'' +
                ", comment='" + comment + '\'' +
                ", creator='" + creator + '\'' +
                ", authority=" + authority +
                ", authorizedTime='" + authorizedTime + '\'' +
                ", reserve=" + reserve +
                ", isSelect=" + isSelect +
                ", stationNum=" + stationNum +
                ", projectNum=" + projectNum +
                ", userId='" + userId + '\'' +
                ", stationBeanList=" + stationBeanList +
                ", isSelected=" + isSelected +
                '}';
    }


}
