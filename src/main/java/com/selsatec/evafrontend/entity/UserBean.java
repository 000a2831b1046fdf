/*
 * Holds one user's record and maps it two ways. The @SerializedName annotations set the JSON keys
 * that Gson reads and writes, for example userID travels as "userId" and Email as "mail".
 * UserBeanDao maps the same fields to the USER_BEAN table columns. Each constructor fills a
 * different subset of fields, and any field a constructor skips stays null or 0. The 24-argument
 * constructor takes every persisted field in table column order and is the one
 * UserBeanDao.readEntity calls; the getters and setters are plain pass-throughs with no checks.
 */
package com.selsatec.evafrontend.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用户bean
 */

public class UserBean implements Serializable {
    /**
     * Kept fixed so instances written by Java serialization can still be read while the field set
     * stays compatible; Gson skips it because it is static.
     */
    private static final long serialVersionUID = -763618247875550322L;
    /**
     * Also the primary key in UserBeanDao (column uid), so it must be non-null before the bean is
     * inserted or updated there.
     */
    @SerializedName("userId")
    private String userID;

    /**
     * Held and sent exactly as given; nothing in this class computes or checks the hash.
     */
    @SerializedName("md5")
    private String passwordMD5;
    @SerializedName("name")
    private String petName;
    /**
     * An int, so it reads as 0 when the JSON has no "sex" key; the same holds for every int field
     * here.
     */
    @SerializedName("sex")
    private int sex;
    /**
     * Has no annotation, so Gson uses the field name "bornData" as the JSON key; userType, isLock,
     * lastTime, state, timeFlag and projectId work the same way.
     */
    private String bornData;
    /**
     * The field name starts with a capital E, but the JSON key is "mail" and the DAO column is
     * "email".
     */
    @SerializedName("mail")
    private String Email;
    @SerializedName("tele")
    private String telephone;
    @SerializedName("address")
    private String currentAddress;
    @SerializedName("time")
    private String applyTime;
    @SerializedName("comment")
    private String comment;
    /**
     * A separate field from state below: JSON "status" fills this one, while some constructors
     * fill state instead, and the DAO stores them in two columns.
     */
    @SerializedName("status")
    private int status;
    private int userType ;
    private int isLock;
    private String lastTime;
    @SerializedName("img")
    private String userPath;
    @SerializedName("parentId")
    private String userParentId;
    /**
     * Set by the constructors that take state in place of status; it is not annotated, so its JSON
     * key is "state".
     */
    private int state ;
    @SerializedName("auth")
    private int administrationAuthority;    //管理员权限
    /**
     * Not annotated, so unlike administrationAuthority ("auth") its JSON key is the full field
     * name.
     */
    private int administrationAuthorityGradually;    //管理员权限目录



    private String timeFlag;
    /**
     * These three are public and also have getters and setters; Gson writes them under their own
     * names, and the DAO stores them as the first three columns.
     */
    public int result;
    public int userData;
    public String desc;

    /**
     * Filled only by the constructors that take a projectId; everywhere else it stays null.
     */
    private String projectId;


    /**
     * Gives an instance with every String null and every int 0; Gson uses a no-argument
     * constructor like this when one exists.
     */
    public UserBean() {}

    public int getAdministrationAuthority() {
        return this.administrationAuthority;
    }

    public void setAdministrationAuthority(int administrationAuthority) {
        this.administrationAuthority = administrationAuthority;
    }
    /*管理员权限目录*/
    public int getAdministrationAuthorityGradually() {
        return this.administrationAuthorityGradually;
    }

    public void setAdministrationAuthorityGradually(int administrationAuthorityGradually) {
        this.administrationAuthorityGradually = administrationAuthorityGradually;
    }

    public String getApplyTime() {
        return this.applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getBornData() {
        return this.bornData;
    }

    public void setBornData(String bornData) {
        this.bornData = bornData;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCurrentAddress() {
        return this.currentAddress;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEmail() {
        return this.Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public int getIsLock() {
        return this.isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public String getLastTime() {
        return this.lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getPasswordMD5() {
        return this.passwordMD5;
    }

    public void setPasswordMD5(String passwordMD5) {
        this.passwordMD5 = passwordMD5;
    }

    public String getPetName() {
        return this.petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public String getProjectId() {
        return this.projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public int getResult() {
        return this.result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTelephone() {
        return this.telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTimeFlag() {
        return this.timeFlag;
    }

    public void setTimeFlag(String timeFlag) {
        this.timeFlag = timeFlag;
    }

    public int getUserData() {
        return this.userData;
    }

    public void setUserData(int userData) {
        this.userData = userData;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserParentId() {
        return this.userParentId;
    }

    public void setUserParentId(String userParentId) {
        this.userParentId = userParentId;
    }

    public String getUserPath() {
        return this.userPath;
    }

    public void setUserPath(String userPath) {
        this.userPath = userPath;
    }

    public int getUserType() {
        return this.userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }


    /**
     * Lists the profile fields but leaves out result, userData, desc,
     * administrationAuthorityGradually and projectId.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "userID='" + userID + '\'' +
                ", passwordMD5='" + passwordMD5 + '\'' +
                ", petName='" + petName + '\'' +
                ", sex=" + sex +
                ", bornData='" + bornData + '\'' +
                ", Email='" + Email + '\'' +
                ", telephone='" + telephone + '\'' +
                ", currentAddress='" + currentAddress + '\'' +
                ", applyTime='" + applyTime + '\'' +
                ", comment='" + comment + '\'' +
                ", status=" + status +
                ", userType=" + userType +
                ", isLock=" + isLock +
                ", lastTime='" + lastTime + '\'' +
                ", userPath='" + userPath + '\'' +
                ", userParentId='" + userParentId + '\'' +
                ", state=" + state +
                ", administrationAuthority=" + administrationAuthority +
                ", timeFlag='" + timeFlag + '\'' +
                '}';
    }

    /**
     * Sets the 16 profile fields. It leaves state, administrationAuthority,
     * administrationAuthorityGradually, timeFlag, projectId, result, userData and desc at null or
     * 0.
     */
    public UserBean(String userID, String passwordMD5, String petName, int sex, String bornData, String email, String telephone,
                    String currentAddress, String applyTime, String comment, int status, int userType, int isLock, String lastTime, String userPath, String userParentId) {
        this.userID = userID;
        this.passwordMD5 = passwordMD5;
        this.petName = petName;
        this.sex = sex;
        this.bornData = bornData;
        // Written without "this." because the parameter is lowercase email, so the bare name
        // already refers to the field.
        Email = email;
        this.telephone = telephone;
        this.currentAddress = currentAddress;
        this.applyTime = applyTime;
        this.comment = comment;
        this.status = status;
        this.userType = userType;
        this.isLock = isLock;
        this.lastTime = lastTime;
        this.userPath = userPath;
        this.userParentId = userParentId;
    }

    /**
     * Takes the same arguments as the 16-argument form, with the two authority ints inserted
     * between userType and isLock. These neighbours are all int, so a call with the arguments in
     * the wrong order still compiles.
     */
    public UserBean(String userID, String passwordMD5, String petName, int sex, String bornData, String email, String telephone,
                    String currentAddress, String applyTime, String comment, int status, int userType, int administrationAuthority, int administrationAuthorityGradually, int isLock, String lastTime, String userPath, String userParentId) {
        this.userID = userID;
        this.passwordMD5 = passwordMD5;
        this.petName = petName;
        this.sex = sex;
        this.bornData = bornData;
        Email = email;
        this.telephone = telephone;
        this.currentAddress = currentAddress;
        this.applyTime = applyTime;
        this.comment = comment;
        this.status = status;
        this.userType = userType;
        this.administrationAuthority = administrationAuthority;
        this.administrationAuthorityGradually = administrationAuthorityGradually;
        this.isLock = isLock;
        this.lastTime = lastTime;
        this.userPath = userPath;
        this.userParentId = userParentId;
    }





    /**
     * Uses a different order: userType and isLock come right after currentAddress, and state comes
     * in place of status. applyTime, status, lastTime, userPath, userParentId,
     * administrationAuthorityGradually and projectId stay unset.
     */
    public UserBean(String userID, String passwordMD5, String petName, int sex, String bornData, String email, String telephone,
                    String currentAddress, int userType, int isLock, String comment, int state, int administrationAuthority, String timeFlag) {
        this.userID = userID;
        this.passwordMD5 = passwordMD5;
        this.petName = petName;
        this.sex = sex;
        this.bornData = bornData;
        Email = email;
        this.telephone = telephone;
        this.currentAddress = currentAddress;
        this.comment=comment;
        this.userType = userType;
        this.isLock = isLock;
        this.state = state;
        this.administrationAuthority = administrationAuthority;
        this.timeFlag = timeFlag;
    }



    /**
     * Fills state rather than status and takes no lastTime, so those two stay null or 0.
     * administrationAuthorityGradually is also not set here.
     */
    public UserBean(String userID, String passwordMD5, String petName, int sex, String bornData, String email, String telephone,
                    String currentAddress, String applyTime, String comment, int state, int userType, int isLock, String userPath, String userParentId, int administrationAuthority, String timeFlag, String projectId) {
        this.userID = userID;
        this.passwordMD5 = passwordMD5;
        this.petName = petName;
        this.sex = sex;
        this.bornData = bornData;
        Email = email;
        this.telephone = telephone;
        this.currentAddress = currentAddress;
        this.applyTime = applyTime;
        this.comment = comment;
        this.state = state;
        this.userType = userType;
        this.isLock = isLock;
        this.userPath = userPath;
        this.userParentId = userParentId;
        this.administrationAuthority = administrationAuthority;
        this.timeFlag = timeFlag;
        this.projectId = projectId;
    }
    /**
     * Same as the previous constructor except that administrationAuthorityGradually sits between
     * administrationAuthority and timeFlag.
     */
    public UserBean(String userID, String passwordMD5, String petName, int sex, String bornData, String email, String telephone,
                    String currentAddress, String applyTime, String comment, int state, int userType, int isLock, String userPath,
                    String userParentId, int administrationAuthority, int administrationAuthorityGradually, String timeFlag, String projectId) {
        this.userID = userID;
        this.passwordMD5 = passwordMD5;
        this.petName = petName;
        this.sex = sex;
        this.bornData = bornData;
        Email = email;
        this.telephone = telephone;
        this.currentAddress = currentAddress;
        this.applyTime = applyTime;
        this.comment = comment;
        this.state = state;
        this.userType = userType;
        this.isLock = isLock;
        this.userPath = userPath;
        this.userParentId = userParentId;
        this.administrationAuthority = administrationAuthority;
        this.administrationAuthorityGradually = administrationAuthorityGradually;
        this.timeFlag = timeFlag;
        this.projectId = projectId;
    }
    /**
     * Sets only the key, the two authority values and projectId; every other field keeps its
     * default.
     */
    public UserBean(String userID ,int administrationAuthority,int administrationAuthorityGradually, String projectId){
        this.userID = userID ;
        this.administrationAuthority = administrationAuthority;
        this.administrationAuthorityGradually = administrationAuthorityGradually;
        this.projectId = projectId;
    }

    /**
     * Takes all 24 instance fields in USER_BEAN column order, which lets UserBeanDao.readEntity
     * pass cursor columns 0 to 23 straight through. For example, column 13 becomes status and
     * column 19 becomes state.
     */
    public UserBean(int result, int userData, String desc, String userID, String passwordMD5, String petName, int sex,
                    String bornData, String email, String telephone, String currentAddress, String applyTime, String comment,
                    int status, int userType, int isLock, String lastTime, String userPath, String userParentId, int state,
                    int administrationAuthority, int administrationAuthorityGradually, String timeFlag, String projectId) {
        this.result = result;
        this.userData = userData;
        this.desc = desc;
        this.userID = userID;
        this.passwordMD5 = passwordMD5;
        this.petName = petName;
        this.sex = sex;
        this.bornData = bornData;
        Email = email;
        this.telephone = telephone;
        this.currentAddress = currentAddress;
        this.applyTime = applyTime;
        this.comment = comment;
        this.status = status;
        this.userType = userType;
        this.isLock = isLock;
        this.lastTime = lastTime;
        this.userPath = userPath;
        this.userParentId = userParentId;
        this.state = state;
        this.administrationAuthority = administrationAuthority;
        this.administrationAuthorityGradually = administrationAuthorityGradually;
        this.timeFlag = timeFlag;
        this.projectId = projectId;
    }

}
