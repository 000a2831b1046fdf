/*
 * Plain public static fields with no locking, shared by every screen in the process and back to
 * false, 0 or null whenever the process restarts.
 */
package com.selsatec.evafrontend.session;

/**
 * Process-wide flags and the values last entered on the data modification screen.
 */
public class AppConfig {
    /** 已选择站点 */
    public static boolean stationSelected;
    /** 游客模式 */
    public static boolean touristMode;
    /** 手势关闭 */
    public static boolean gestureDisabled;
    /** 用户信息只读 */
    public static boolean readOnly;

    /** 数据已修改, 及修改的类型 */
    public static boolean hasChanged;
    /**
     * Read together with hasChanged; stays 0 until a screen sets it.
     */
    public static int changeType;

    /**
     * Values typed on the modification screen; nothing here checks their format.
     */
    public static String ipAddress;
    public static String phoneNumber;
    public static String email;
    public static String plainText;
    /**
     * The numbered values fall into ranges 101 to 112, 1001 to 1008, 2001 to 2004 and 3001 to
     * 3007, and stay null until assigned.
     */
    public static String value101;
    public static String value102;
    public static String value103;
    public static String value104;
    public static String value105;
    public static String value106;
    public static String value107;
    public static String value108;
    public static String value109;
    public static String value110;
    public static String value111;
    public static String value112;
    public static String value1001;
    public static String value1002;
    public static String value1003;
    public static String value1004;
    public static String value1005;
    public static String value1006;
    public static String value1007;
    public static String value1008;
    public static String value2001;
    public static String value2002;
    public static String value2003;
    public static String value2004;
    public static String value3001;
    public static String value3002;
    public static String value3003;
    public static String value3004;
    public static String value3005;
    public static String value3006;
    public static String value3007;
}
