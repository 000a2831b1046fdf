/*
 * Holds the data for one node of a project and station tree in a single flat object: a node id and
 * parent id, a flag for whether the node is a project, one group of project-table fields, one
 * group of station-table fields, and the source ProjectBean and StationBean. The 40-argument
 * constructor fills every field at once in a fixed order, and getters and setters then read or
 * change single fields. ProjectBeanTreeSuper wraps an instance as the payload of a tree node but
 * takes its own pid and id, and nothing checks that they match the ones stored here.
 */
package com.selsatec.evafrontend.entity.treenode;

import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.entity.StationBean;

import java.io.Serializable;

/**
 * @Description: 项目树
 */
public class ProjectBeanTree implements Serializable {

    //父节点ID
    private String pid;
    //节点ID
    private String id;

    //节点类型：是否为工程
    private boolean isProject;

    /* 工程表字段 */
    private String groupID;            //组ID
    /**
     * The constructor takes the project group and the station group together, so a project node
     * still carries station fields and a station node still carries project fields; isProject is
     * the only value here that tells them apart.
     */
    private String areaID;             //域ID
    private String projectID;          //工程id
    private String projectName;        //工程名
    private String projectCreateTime;  //工程创建时间
    private int node;                  //节点
    private String address;            //地址
    private String projectComment;     //工程备注
    private int authority;             //授权
    /**
     * This and the other time fields in the class are Strings, so no date parsing happens here and
     * whatever format the source supplied is kept.
     */
    private String authorizedTime;     //授权时间

    private int reserve;               //保留

    /**
     * A separate field from stationID; nothing here keeps the two equal.
     */
    private String projectStationID;   //项目里的站ID

    /* 站表字段 */
    private String stationID;          //站ID
    private String stationName;        //站名
    private String stationCreateTime;  //创建时间
    /**
     * enabledProtect and startAnalyze are ints, not booleans, so any int is stored; nothing here
     * limits them to 0 or 1.
     */
    private int    enabledProtect;     //启用保护
    private String serverID;           //服务器ID
    private int deviceNumber;          //装置数量
    private String stationComment;     //站点备注
    private String stationPath;        //站点路径
    private String stationAddress;     //站点地址
    private int stationElectricType;        //工况类型
    private int language;                   //语言
    private int electricIndustry;           //电网行业
    /**
     * Held as a String rather than a number, so any unit or format text is kept unparsed; toString
     * prints it without the quotes it puts around the other strings.
     */
    private String structureArea;           //建筑面积
    private int    startAnalyze;            //启动分析
    /**
     * Declared double, so the constructor's double argument and both setter overloads land here;
     * reads are numeric, for example 1 == 1.0 is true after an int set.
     */
    private double haveCoilIn;              //是否有线圈
    private String analyzeTime;             //分析时间
    /**
     * A float, so a double value must be cast before the constructor or setter accepts it, keeping
     * only about seven significant digits.
     */
    private float carbonCoefficient;         //碳排放系数
    private String maintenanceTime;     //维护时间
    /**
     * An int with no unit given in the code, stored as given next to the String maintenanceTime.
     */
    private int maintenanceDuration;    //维护时长
    /**
     * YXNumber, YCNumber and CCNumber start with capitals, so their accessors are getYXNumber,
     * setYCNumber and so on.
     */
    private int YXNumber;                  //遥信数
    private int newsNumber;            //消息数
    private int YCNumber;              //遥测数
    private int CCNumber;

    /**
     * Kept alongside the scalar fields; the setters here change only this object's fields and
     * never these two beans, so the two can differ after a set call.
     */
    private ProjectBean projectBean;
    private StationBean stationBean;

    /**
     * Assigns each of the 40 arguments to the field of the same name, in declaration order, with
     * no validation or copying. Many neighbours share a type, such as projectID, projectName and
     * projectCreateTime, all String, or language and electricIndustry, both int, so arguments
     * passed in the wrong order still compile and silently land in the wrong fields.
     */
    public ProjectBeanTree(String pid, String id, boolean isProject, String groupID, String areaID,
                           String projectID, String projectName, String projectCreateTime, int node,
                           String address, String projectComment, int authority,
                           String authorizedTime, int reserve,
                           String projectStationID, String stationID, String stationName,
                           String stationCreateTime, int enabledProtect, String serverID,
                           int deviceNumber, String stationComment,
                           String stationPath, String stationAddress,
                           int stationElectricType, int language, int electricIndustry,
                           String structureArea, int startAnalyze, double haveCoilIn, String analyzeTime, float carbonCoefficient,
                           String maintenanceTime, int maintenanceDuration, int YXNumber,
                           int newsNumber, int YCNumber, int CCNumber, ProjectBean projectBean, StationBean stationBean) {
        this.pid = pid;
        this.id = id;
        this.isProject = isProject;
        this.groupID = groupID;
        this.areaID = areaID;
        this.projectID = projectID;
        this.projectName = projectName;
        this.projectCreateTime = projectCreateTime;
        this.node = node;
        this.address = address;
        this.projectComment = projectComment;
        this.authority = authority;
        this.authorizedTime = authorizedTime;
        this.reserve = reserve;
        this.projectStationID = projectStationID;
        this.stationID = stationID;
        this.stationName = stationName;
        this.stationCreateTime = stationCreateTime;
        this.enabledProtect = enabledProtect;
        this.serverID = serverID;
        this.deviceNumber = deviceNumber;
        this.stationComment = stationComment;
        this.stationPath = stationPath;
        this.stationAddress = stationAddress;
        this.stationElectricType = stationElectricType;
        this.language = language;
        this.electricIndustry = electricIndustry;
        this.structureArea = structureArea;
        this.startAnalyze = startAnalyze;
        this.haveCoilIn = haveCoilIn;
        this.analyzeTime = analyzeTime;
        this.carbonCoefficient = carbonCoefficient;
        this.maintenanceTime = maintenanceTime;
        this.maintenanceDuration = maintenanceDuration;
        this.YXNumber = YXNumber;
        this.newsNumber = newsNumber;
        this.YCNumber = YCNumber;
        this.CCNumber = CCNumber;
        // Both beans are stored by reference and may be null, in which case toString prints null
        // for them.
        this.projectBean = projectBean;
        this.stationBean = stationBean;
    }

    /**
     * Returns the project-group address; the station's address is the separate stationAddress
     * field.
     */
    public String getAddress() {
        return address;
    }

    public String getAnalyzeTime() {
        return analyzeTime;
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

    public int getCCNumber() {
        return CCNumber;
    }

    public float getCarbonCoefficient() {
        return carbonCoefficient;
    }

    public int getDeviceNumber() {
        return deviceNumber;
    }

    public int getElectricIndustry() {
        return electricIndustry;
    }

    public int getEnabledProtect() {
        return enabledProtect;
    }

    public String getGroupID() {
        return groupID;
    }

    /**
     * Returns the stored double unchanged, for example 1.0 after setHaveCoilIn(1).
     */
    public double getHaveCoilIn() {
        return haveCoilIn;
    }

    /**
     * These are this data object's own ids; ProjectBeanTreeSuper holds its own pid and id fields,
     * and changing them here does not change the wrapper's fields.
     */
    public String getId() {
        return id;
    }

    public int getLanguage() {
        return language;
    }

    public int getMaintenanceDuration() {
        return maintenanceDuration;
    }

    public String getMaintenanceTime() {
        return maintenanceTime;
    }

    public int getNewsNumber() {
        return newsNumber;
    }

    public int getNode() {
        return node;
    }

    public String getPid() {
        return pid;
    }

    public ProjectBean getProjectBean() {
        return projectBean;
    }

    public String getProjectComment() {
        return projectComment;
    }

    public String getProjectCreateTime() {
        return projectCreateTime;
    }

    public String getProjectID() {
        return projectID;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectStationID() {
        return projectStationID;
    }

    public int getReserve() {
        return reserve;
    }

    public String getServerID() {
        return serverID;
    }

    public int getStartAnalyze() {
        return startAnalyze;
    }

    public String getStationAddress() {
        return stationAddress;
    }

    public StationBean getStationBean() {
        return stationBean;
    }

    public String getStationComment() {
        return stationComment;
    }

    public String getStationCreateTime() {
        return stationCreateTime;
    }

    public int getStationElectricType() {
        return stationElectricType;
    }

    public String getStationID() {
        return stationID;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStationPath() {
        return stationPath;
    }

    public String getStructureArea() {
        return structureArea;
    }

    public int getYCNumber() {
        return YCNumber;
    }

    public int getYXNumber() {
        return YXNumber;
    }

    /**
     * Named isProject rather than getProject, following the JavaBean boolean convention, and
     * paired with setProject below.
     */
    public boolean isProject() {
        return isProject;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAnalyzeTime(String analyzeTime) {
        this.analyzeTime = analyzeTime;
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

    public void setCCNumber(int CCNumber) {
        this.CCNumber = CCNumber;
    }

    public void setCarbonCoefficient(float carbonCoefficient) {
        this.carbonCoefficient = carbonCoefficient;
    }

    public void setDeviceNumber(int deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setElectricIndustry(int electricIndustry) {
        this.electricIndustry = electricIndustry;
    }

    public void setEnabledProtect(int enabledProtect) {
        this.enabledProtect = enabledProtect;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    /**
     * Takes an int that widens into the double field, so 1 is stored as 1.0. A fractional value
     * goes through the double overload below.
     */
    public void setHaveCoilIn(int haveCoilIn) {
        this.haveCoilIn = haveCoilIn;
    }

    /**
     * With both overloads present, an int argument picks the int version, while a long or float
     * argument widens to this double version.
     */
    public void setHaveCoilIn(double haveCoilIn) {
        this.haveCoilIn = haveCoilIn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setMaintenanceDuration(int maintenanceDuration) {
        this.maintenanceDuration = maintenanceDuration;
    }

    public void setMaintenanceTime(String maintenanceTime) {
        this.maintenanceTime = maintenanceTime;
    }

    public void setNewsNumber(int newsNumber) {
        this.newsNumber = newsNumber;
    }

    public void setNode(int node) {
        this.node = node;
    }

    /**
     * Changes only this data object's parent id; a tree node already built around it keeps its own
     * pid and parent link.
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Changes only the flag; the values in the project and station field groups stay as they were.
     */
    public void setProject(boolean project) {
        isProject = project;
    }

    /**
     * Replaces the stored ProjectBean reference only; the scalar project fields above are not
     * refreshed from it.
     */
    public void setProjectBean(ProjectBean projectBean) {
        this.projectBean = projectBean;
    }

    public void setProjectComment(String projectComment) {
        this.projectComment = projectComment;
    }

    public void setProjectCreateTime(String projectCreateTime) {
        this.projectCreateTime = projectCreateTime;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectStationID(String projectStationID) {
        this.projectStationID = projectStationID;
    }

    public void setReserve(int reserve) {
        this.reserve = reserve;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setStartAnalyze(int startAnalyze) {
        this.startAnalyze = startAnalyze;
    }

    public void setStationAddress(String stationAddress) {
        this.stationAddress = stationAddress;
    }

    /**
     * Replaces the StationBean reference only; the scalar station fields keep their values.
     */
    public void setStationBean(StationBean stationBean) {
        this.stationBean = stationBean;
    }

    public void setStationComment(String stationComment) {
        this.stationComment = stationComment;
    }

    public void setStationCreateTime(String stationCreateTime) {
        this.stationCreateTime = stationCreateTime;
    }

    public void setStationElectricType(int stationElectricType) {
        this.stationElectricType = stationElectricType;
    }

    public void setStationID(String stationID) {
        this.stationID = stationID;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setStationPath(String stationPath) {
        this.stationPath = stationPath;
    }

    public void setStructureArea(String structureArea) {
        this.structureArea = structureArea;
    }

    public void setYCNumber(int YCNumber) {
        this.YCNumber = YCNumber;
    }

    public void setYXNumber(int YXNumber) {
        this.YXNumber = YXNumber;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order for logging; String fields are wrapped in single
        // quotes except structureArea, and the two beans are appended through their own toString,
        // so a large bean makes a long line.
        return "ProjectBeanTree{" +
                "pid='" + pid + '\'' +
                ", id='" + id + '\'' +
                ", isProject=" + isProject +
                ", groupID='" + groupID + '\'' +
                ", areaID='" + areaID + '\'' +
                ", projectID='" + projectID + '\'' +
                ", projectName='" + projectName + '\'' +
                ", projectCreateTime='" + projectCreateTime + '\'' +
                ", node=" + node +
                ", address='" + address + '\'' +
                ", projectComment='" + projectComment + '\'' +
                ", authority=" + authority +
                ", authorizedTime='" + authorizedTime + '\'' +
                ", reserve=" + reserve +
                ", projectStationID='" + projectStationID + '\'' +
                ", stationID='" + stationID + '\'' +
                ", stationName='" + stationName + '\'' +
                ", stationCreateTime='" + stationCreateTime + '\'' +
                ", enabledProtect=" + enabledProtect +
                ", serverID='" + serverID + '\'' +
                ", deviceNumber=" + deviceNumber +
                ", stationComment='" + stationComment + '\'' +
                ", stationPath='" + stationPath + '\'' +
                ", stationAddress='" + stationAddress + '\'' +
                ", stationElectricType=" + stationElectricType +
                ", language=" + language +
                ", electricIndustry=" + electricIndustry +
                ", structureArea=" + structureArea +
                ", startAnalyze=" + startAnalyze +
                ", haveCoilIn=" + haveCoilIn +
                ", analyzeTime='" + analyzeTime + '\'' +
                ", carbonCoefficient=" + carbonCoefficient +
                ", maintenanceTime='" + maintenanceTime + '\'' +
                ", maintenanceDuration=" + maintenanceDuration +
                ", YXNumber=" + YXNumber +
                ", newsNumber=" + newsNumber +
                ", YCNumber=" + YCNumber +
                ", CCNumber=" + CCNumber +
                ", projectBean=" + projectBean +
                ", stationBean=" + stationBean +
                '}';
    }
}
