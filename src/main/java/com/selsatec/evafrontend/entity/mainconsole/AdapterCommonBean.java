/*
 * Serializable container that can carry four result objects at once, two of them SubItemRankBean,
 * alongside result, userData and desc. Each object stays null until it is assigned.
 */
package com.selsatec.evafrontend.entity.mainconsole;

import java.io.Serializable;

public class AdapterCommonBean implements Serializable {
    public int result;    // 执行结果
    public int userData;
    public String desc;
    public SubItemRankBean mSubItemRankBean;
    public SubItemRankBean mUserSubItemRankBean;
    public TelemetryCurveBean mTelemetryCurveBean;
    public EnergyResourceBean mElectricalResourceBean;

}
