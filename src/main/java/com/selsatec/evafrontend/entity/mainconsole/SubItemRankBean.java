/*
 * Serializable holder nested three levels deep: each CommonData row in curData or preData holds
 * its own list of InnerData points. It has the same period fields as EnergyResourceBean, except
 * that curTotal and preTotal are doubles here.
 */
package com.selsatec.evafrontend.entity.mainconsole;

import java.io.Serializable;
import java.util.List;

public class SubItemRankBean implements Serializable {

    public int result;    // 执行结果
    public int userData;

    public int timeType;
    public String desc;
    public String curDate; // 当前日期
    public double curTotal;
    public double preTotal;
    public float currentTotalPeak;
    public float preTotalPeak;
    public float currentTotalFlat;
    public float preTotalFlat;
    public float currentTotalValley;
    public float preTotalValley;
    public List<CommonData> curData;
    public List<CommonData> preData;

    public class CommonData implements Serializable {
        public int itemId;
        public String name;   //能源类型名称
        public float totalVLP;
        public List<InnerData> data;

        /**
         * InnerData is an inner class of an inner class. Creating one needs a CommonData instance,
         * which in turn needs a SubItemRankBean instance.
         */
        public class InnerData implements Serializable {
            public String time; // 时间
            public float value; // 数量
            public float peak;
            public float level;
            public float valley;

            public String timePre;
            public float valuePre;
        }

    }
}
