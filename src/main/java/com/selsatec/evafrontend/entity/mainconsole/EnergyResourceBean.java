/*
 * Serializable holder of current and previous period data: scalar totals plus curData and preData
 * lists of CommonData rows.
 */
package com.selsatec.evafrontend.entity.mainconsole;

import java.io.Serializable;
import java.util.List;

public class EnergyResourceBean implements Serializable {

    public int result;    // 执行结果
    public int userData;
    public int timeType;
    public String desc;
    public String curDate; // 当前日期
    /**
     * curTotal and preTotal are ints, while the peak, flat and valley totals are floats, so these
     * two fields cannot hold fractional values.
     */
    public int curTotal;
    public int preTotal;
    public float currentTotalPeak;
    public float preTotalPeak;
    public float currentTotalFlat;
    public float preTotalFlat;
    public float currentTotalValley;
    public float preTotalValley;
    public List<CommonData> curData;
    public List<CommonData> preData;

    /**
     * This CommonData is a different type from SubItemRankBean.CommonData even though both share
     * the same simple name, so imports must name the right one.
     */
    public class CommonData implements Serializable {
        public int id;    // 当前ID
        public String name;

        public float totalVLP;
        public float peak;
        public float valley;
        public float level;

    }

}
