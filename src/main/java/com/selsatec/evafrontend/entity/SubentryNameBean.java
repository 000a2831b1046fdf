package com.selsatec.evafrontend.entity;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

import java.io.Serializable;

@Entity
public class SubentryNameBean  implements Serializable {
    /**
     * 一个分项名称属性的类
     */
    private static final long serialVersionUID = -763618247875550325L;
    @Id
    private String uid;
    @Property(nameInDb = "ctype")
    private int cType;
    @Property(nameInDb = "itemtype")
    private int itemType;
    @Property(nameInDb = "itemid")
    @SerializedName(value = "itemId")
    private int itemId;
    @Property(nameInDb = "itemname")
    @SerializedName(value = "name")
    private String itemName;
    @Property(nameInDb = "itemnameen")
    private String itemNameEn;

    @Generated(hash = 177495533)
    public SubentryNameBean(String uid, int cType, int itemType, int itemId,
            String itemName, String itemNameEn) {
        this.uid = uid;
        this.cType = cType;
        this.itemType = itemType;
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemNameEn = itemNameEn;
    }

    @Generated(hash = 209934134)
    public SubentryNameBean() {
    }

    public int getCType() {
        return this.cType;
    }

    public int getItemId() {
        return this.itemId;
    }

    public String getItemName() {
        return this.itemName;
    }

    public String getItemNameEn() {
        return this.itemNameEn;
    }

    public int getItemType() {
        return this.itemType;
    }

    public String getUid() {
        return this.uid;
    }

    public int getcType() {
        return this.cType;
    }

    public void setCType(int cType) {
        this.cType = cType;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemNameEn(String itemNameEn) {
        this.itemNameEn = itemNameEn;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setcType(int cType) {
        this.cType = cType;
    }

    @Override
    public String toString() {
        return "SubentryNameBean{" +
                "uid='" + uid + '\'' +
                ", cType=" + cType +
                ", itemType=" + itemType +
                ", itemId=" + itemId +
                ", itemName='" + itemName + '\'' +
                ", itemNameEn='" + itemNameEn + '\'' +
                '}';
    }
}
