/*
 * Holds one parsed urgent push-message response: a result code, a description, a list of
 * PushMessageBean entries and level and total counters, filled from JSON by Gson.
 */
package com.selsatec.evafrontend.entity.quickmessage;

import com.selsatec.evafrontend.entity.PushMessageBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 紧急消息通知对象
 */
public class PushMessageJsonBean implements Serializable, BaseEntityKeepInterface {

    /**
     * 紧急后台推送消息对象
     */
    public int result;
    public String desc;
    public List<PushMessageBean> data;
    /**
     * The JSON key "private" is a Java keyword, so this annotation maps it onto cType; without it
     * Gson would look for a key named cType.
     */
    @SerializedName(value = "private")
    private int cType;
    private int userData;
    public int level;
    public int total;
    private static final long serialVersionUID = 8540488048856553214L;
}
