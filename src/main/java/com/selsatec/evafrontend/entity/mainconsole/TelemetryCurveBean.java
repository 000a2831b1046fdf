/*
 * Serializable holder of curve data in three list forms, plus an avg list: data holds CurveBean
 * points, and cur and pre hold LoaderCurveBean points.
 */
package com.selsatec.evafrontend.entity.mainconsole;

import java.io.Serializable;
import java.util.List;

public class TelemetryCurveBean implements Serializable {
    public int result;    // 执行结果
    public int userData;
    public int type;
    public int addr;
    public String devId;
    public String desc;

    /**
     * The element type of avg is Object, so readers must check or cast each element themselves.
     */
    public List<Object> avg;
    public List<CurveBean> data;
    public List<LoaderCurveBean> cur;
    public List<LoaderCurveBean> pre;

    public class CurveBean implements Serializable {
        public String time; // 时间
        public float value; // 数量
        public float A;
        public float B;
        public float C;
        public float D;

    }

    public class LoaderCurveBean implements Serializable {
        public String date; // 时间
        public float level; // 平
        public float valley; // 谷
        public float peak; // 峰
        public float value; // 数量

        /**
         * Each LoaderCurveBean carries both a current set of values and a matching Pre set in the
         * same object.
         */
        public String datePre;
        public float levelPre;
        public float valleyPre;
        public float peakPre;
        public float valuePre;
    }
}
