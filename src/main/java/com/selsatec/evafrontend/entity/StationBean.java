/*
 * Holds one station in three forms at once: a Gson-mapped JSON object, a Java-serializable value,
 * and a node of the tree adapters through ListItem. Every constructor except the navigation one
 * chains through the five-argument constructor to the three-argument one, then sets the fields of
 * its own record layout and leaves the rest null or 0. Getters and setters read and write fields
 * directly, with no checks. Fields without a setter change only through a constructor or Gson.
 */
package com.selsatec.evafrontend.entity;

import com.selsatec.evafrontend.base.adapter.item.ListItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A station: a row of STATION_BEAN (see StationBeanDao for the columns) and the station node of the
 * project tree (view type 2). The JSON keys are those of the 2017 save request; the field names
 * are read as well.
 */
public class StationBean extends ListItem implements Serializable {
    /**
     * Java serialization covers only the fields declared here, because ListItem is not
     * Serializable. Reading a station back runs ListItem's no-arg constructor, which gives the
     * copy a fresh random uniqueId, depth 0, no sid and no sub items.
     */
    private static final long serialVersionUID = 1L;

    /**
     * These three fields are public and also have getters and setters; without an annotation, Gson
     * maps them under the keys result, userData and desc.
     */
    public int result;
    public int userData;
    public String desc;

    /**
     * Gson writes the value key and accepts it or any alternate on reading, so JSON with either
     * stationId or stationID fills this field, while output uses stationId; each annotated field
     * below works the same way.
     */
    @SerializedName(value = "stationId", alternate = {"stationID"})
    private String stationID;
    @SerializedName(value = "projectId", alternate = {"projectID"})
    private String projectID;
    @SerializedName(value = "name", alternate = {"stationName"})
    private String stationName;
    /**
     * Unannotated fields use their own names as JSON keys, for example comment and
     * stationElectricType.
     */
    private String comment;
    @SerializedName(value = "img", alternate = {"stationPath"})
    private String stationPath;
    @SerializedName(value = "address", alternate = {"stationAddress"})
    private String stationAddress;
    private int stationElectricType;
    @SerializedName(value = "lang", alternate = {"language"})
    private int language;
    private int electricIndustry;
    @SerializedName(value = "area", alternate = {"structureArea"})
    private String structureArea;
    @SerializedName(value = "start", alternate = {"startAnalyze"})
    private int startAnalyze;
    /**
     * Declared double although the constructors take an int, which widens: 1 is stored as 1.0 and
     * getHaveCoilIn returns 1.0. haveSafety is handled the same way.
     */
    @SerializedName(value = "mask1", alternate = {"haveCoilIn"})
    private double haveCoilIn;
    private float carbonCoefficient;
    @SerializedName(value = "lng", alternate = {"longitude"})
    private double longitude;
    @SerializedName(value = "lat", alternate = {"latitude"})
    private double latitude;
    private int authority;
    private String areaID;
    @SerializedName(value = "mask2", alternate = {"haveSafety"})
    private double haveSafety;
    @SerializedName(value = "proto", alternate = {"procotolAnalyze"})
    private int procotolAnalyze;

    // not stored in the table
    private String serverID;
    @SerializedName(value = "time", alternate = {"createTime"})
    private String createTime;
    private String analyzeTime;
    /**
     * maintenanceTime, maintenanceDuration and alarm are set by no constructor or setter in this
     * class, so they hold what Gson read under these names or stay null and 0.
     */
    private String maintenanceTime;
    /**
     * Gson reads passwd or adminPwd and writes passwd; toString leaves this field out.
     */
    @SerializedName(value = "passwd", alternate = {"adminPwd"})
    private String adminPwd;
    private String groupName;
    private String projectName;
    private int enabledProtect;
    private int deviceNumber;
    private int maintenanceDuration;
    /**
     * YXNumber, newsNumber and YCNumber are filled by the two binary-record constructors, and
     * CCNumber only by the full-record one; none of them has a setter.
     */
    private int YXNumber;
    private int newsNumber;
    private int YCNumber;
    private int CCNumber;
    private int alarm;
    private int stationState;
    /**
     * Set only through setmProjectBean. When non-null, Java serialization writes it with the
     * station, which then needs ProjectBean to be Serializable, and Gson maps it under the key
     * mProjectBean.
     */
    private ProjectBean mProjectBean;

    /**
     * Gson builds beans from JSON through this no-arg constructor, so every field starts at null
     * or 0 before the JSON values are set.
     */
    public StationBean() {
    }

    /**
     * A new station of a project, before its id and name are entered.
     */
    public StationBean(String projectID, String stationID, String stationName) {
        this.projectID = projectID;
        this.stationID = stationID;
        this.stationName = stationName;
    }

    /**
     * Every larger constructor below chains here, so projectID, stationID, stationName,
     * stationElectricType and language are set in one place for all of them.
     */
    public StationBean(String projectID, String stationID, String stationName, int stationElectricType, int language) {
        this(projectID, stationID, stationName);
        this.stationElectricType = stationElectricType;
        this.language = language;
    }

    /**
     * A navigation entry: its label and the app number in deviceNumber, with the target place.
     */
    public StationBean(String stationName, int deviceNumber, double longitude, double latitude, String stationAddress) {
        // This constructor does not chain, so projectID, stationID, the type fields and the other
        // counters stay null or 0.
        this.stationName = stationName;
        this.deviceNumber = deviceNumber;
        this.longitude = longitude;
        this.latitude = latitude;
        this.stationAddress = stationAddress;
    }

    public StationBean(String stationName, String stationID, String projectID, int startAnalyze, float carbonCoefficient,
                       int language, int stationElectricType, int electricIndustry, String structureArea, int haveCoilIn,
                       double longitude, double latitude, String stationAddress, String stationPath, String comment, int authority) {
        // Parameters come as name, station id, project id, the reverse of the three-argument
        // constructor. All three are Strings, so a swapped argument still compiles and stores the
        // wrong value.
        this(projectID, stationID, stationName, stationElectricType, language);
        this.startAnalyze = startAnalyze;
        this.carbonCoefficient = carbonCoefficient;
        this.electricIndustry = electricIndustry;
        this.structureArea = structureArea;
        this.haveCoilIn = haveCoilIn;
        this.longitude = longitude;
        this.latitude = latitude;
        this.stationAddress = stationAddress;
        this.stationPath = stationPath;
        this.comment = comment;
        this.authority = authority;
    }

    /**
     * The station as the save request (2017) sends it.
     */
    public StationBean(String projectID, String stationName, String stationID, int language, int stationElectricType,
                       int electricIndustry, String structureArea, float carbonCoefficient, double longitude, double latitude,
                       int startAnalyze, int procotolAnalyze, int haveCoilIn, int haveSafety, String stationAddress,
                       String comment, int stationState, String stationPath, String createTime, String adminPwd) {
        // Here the order is project id, name, station id, reordered for the chained call.
        this(projectID, stationID, stationName, stationElectricType, language);
        this.electricIndustry = electricIndustry;
        this.structureArea = structureArea;
        this.carbonCoefficient = carbonCoefficient;
        this.longitude = longitude;
        this.latitude = latitude;
        this.startAnalyze = startAnalyze;
        this.procotolAnalyze = procotolAnalyze;
        this.haveCoilIn = haveCoilIn;
        // haveSafety widens from int to double, like haveCoilIn.
        this.haveSafety = haveSafety;
        this.stationAddress = stationAddress;
        this.comment = comment;
        this.stationState = stationState;
        this.stationPath = stationPath;
        this.createTime = createTime;
        this.adminPwd = adminPwd;
    }

    /**
     * A station record of the binary station list (1086), which starts with the server id.
     */
    public StationBean(String serverID, String projectID, String stationName, String stationID, int language,
                       int stationElectricType, int electricIndustry, String structureArea, float carbonCoefficient,
                       double latitude, double longitude, int startAnalyze, int newsNumber, int haveCoilIn, int YXNumber,
                       String stationPath, String createTime, int YCNumber, String comment, String stationAddress,
                       String analyzeTime) {
        // This parameter list has latitude before longitude, unlike the other constructors; the
        // assignments below follow the names.
        this(projectID, stationID, stationName, stationElectricType, language);
        // serverID is set only by this constructor, the full-record one, setServerID or Gson.
        this.serverID = serverID;
        this.electricIndustry = electricIndustry;
        this.structureArea = structureArea;
        this.carbonCoefficient = carbonCoefficient;
        this.latitude = latitude;
        this.longitude = longitude;
        this.startAnalyze = startAnalyze;
        this.newsNumber = newsNumber;
        this.haveCoilIn = haveCoilIn;
        this.YXNumber = YXNumber;
        this.stationPath = stationPath;
        this.createTime = createTime;
        this.YCNumber = YCNumber;
        this.comment = comment;
        this.stationAddress = stationAddress;
        this.analyzeTime = analyzeTime;
    }

    /**
     * The full station record; the CC parameter version and the two values after it are not kept.
     */
    public StationBean(String projectID, String stationID, String stationName, String createTime, int enabledProtect,
                       String serverID, int deviceNumber, String comment, String stationPath, String stationAddress,
                       int stationElectricType, int language, int electricIndustry, String structureArea, int startAnalyze,
                       int haveCoilIn, String analyzeTime, float carbonCoefficient, double longitude, double latitude,
                       int YXNumber, int newsNumber, int YCNumber, int CCNumber, int CCParaVersion, int reserved1, int reserved2) {
        this(projectID, stationID, stationName, stationElectricType, language);
        this.createTime = createTime;
        this.enabledProtect = enabledProtect;
        this.serverID = serverID;
        this.deviceNumber = deviceNumber;
        this.comment = comment;
        this.stationPath = stationPath;
        this.stationAddress = stationAddress;
        this.electricIndustry = electricIndustry;
        this.structureArea = structureArea;
        this.startAnalyze = startAnalyze;
        this.haveCoilIn = haveCoilIn;
        this.analyzeTime = analyzeTime;
        this.carbonCoefficient = carbonCoefficient;
        this.longitude = longitude;
        this.latitude = latitude;
        this.YXNumber = YXNumber;
        this.newsNumber = newsNumber;
        this.YCNumber = YCNumber;
        this.CCNumber = CCNumber;
    }

    @Override
    public int getType() {
        // A constant, independent of the depth kept in ListItem.id. The tree adapter's
        // getItemViewType returns it for each station row, and getItemsByLevel(level, type) uses
        // it to pick stations out of a level.
        return 2;//站点的层次
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getUserData() {
        return userData;
    }

    public void setUserData(int userData) {
        this.userData = userData;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStationID() {
        return stationID;
    }

    public void setStationID(String stationID) {
        this.stationID = stationID;
    }

    public String getProjectID() {
        return projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getStationPath() {
        return stationPath;
    }

    public void setStationPath(String stationPath) {
        this.stationPath = stationPath;
    }

    public String getStationAddress() {
        return stationAddress;
    }

    public void setStationAddress(String stationAddress) {
        this.stationAddress = stationAddress;
    }

    public int getStationElectricType() {
        return stationElectricType;
    }

    public void setStationElectricType(int stationElectricType) {
        this.stationElectricType = stationElectricType;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getElectricIndustry() {
        return electricIndustry;
    }

    public void setElectricIndustry(int electricIndustry) {
        this.electricIndustry = electricIndustry;
    }

    public String getStructureArea() {
        return structureArea;
    }

    public void setStructureArea(String structureArea) {
        this.structureArea = structureArea;
    }

    public int getStartAnalyze() {
        return startAnalyze;
    }

    public void setStartAnalyze(int startAnalyze) {
        this.startAnalyze = startAnalyze;
    }

    public double getHaveCoilIn() {
        return haveCoilIn;
    }

    public void setHaveCoilIn(double haveCoilIn) {
        this.haveCoilIn = haveCoilIn;
    }

    public float getCarbonCoefficient() {
        return carbonCoefficient;
    }

    public void setCarbonCoefficient(float carbonCoefficient) {
        this.carbonCoefficient = carbonCoefficient;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getAuthority() {
        return authority;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public String getAreaID() {
        return areaID;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public double getHaveSafety() {
        return haveSafety;
    }

    public void setHaveSafety(double haveSafety) {
        this.haveSafety = haveSafety;
    }

    public int getProcotolAnalyze() {
        return procotolAnalyze;
    }

    public void setProcotolAnalyze(int procotolAnalyze) {
        this.procotolAnalyze = procotolAnalyze;
    }

    public String getServerID() {
        // Returns null for beans built by the other constructors unless setServerID was called.
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAnalyzeTime() {
        return analyzeTime;
    }

    public String getMaintenanceTime() {
        return maintenanceTime;
    }

    public String getAdminPwd() {
        return adminPwd;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getEnabledProtect() {
        return enabledProtect;
    }

    public int getDeviceNumber() {
        // Holds a count in the full record, while the navigation constructor puts the app number
        // here.
        return deviceNumber;
    }

    public int getMaintenanceDuration() {
        return maintenanceDuration;
    }

    public int getYXNumber() {
        return YXNumber;
    }

    public int getNewsNumber() {
        return newsNumber;
    }

    public int getYCNumber() {
        return YCNumber;
    }

    public int getCCNumber() {
        return CCNumber;
    }

    /**
     * 1 = the station has an alarm
     */
    public int getAlarm() {
        return alarm;
    }

    public int getStationState() {
        return stationState;
    }

    public void setStationState(int stationState) {
        this.stationState = stationState;
    }

    public ProjectBean getmProjectBean() {
        // Returns null until setmProjectBean is called or a deserializer fills it.
        return mProjectBean;
    }

    public void setmProjectBean(ProjectBean mProjectBean) {
        this.mProjectBean = mProjectBean;
    }

    @Override
    public String toString() {
        // Prints eleven fields only; the counters, times, adminPwd and the project bean are left
        // out, and a null string prints as 'null' inside the quotes.
        return "StationBean{" +
                "result=" + result +
                ", desc='" + desc + '\'' +
                ", stationID='" + stationID + '\'' +
                ", projectID='" + projectID + '\'' +
                ", stationName='" + stationName + '\'' +
                ", stationAddress='" + stationAddress + '\'' +
                ", language=" + language +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", authority=" + authority +
                ", stationState=" + stationState +
                '}';
    }
}
