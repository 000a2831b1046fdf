package com.selsatec.evafrontend.report;

import com.selsatec.evafrontend.session.SettingsMarker;

/**
 * 整型标志位检查。
 */
public class BitFlagChecks implements SettingsMarker {

    /**
     * 是否设置了 0x1 位。
     */
    public static boolean isFlag1(int selectDateType) {
        // Only this bit is tested, and other set bits do not matter. 5 (0x1 | 0x4) passes both
        // this and isFlag4, and -1 passes every check in this class.
        return (selectDateType & 0x1) == 0x1;
    }
    /**
     * 是否设置了 0x2 位。
     */
    public static boolean isFlag2(int selectDateType) {
        return (selectDateType & 0x2) == 0x02;
    }
    /**
     * 是否设置了 0x8 位。
     */
    public static boolean isFlag8(int businessTimeType) {
        return (businessTimeType & 0x8) == 0x8;
    }
    /**
     * 是否设置了 0x1 位，与 isFlag1 相同。
     */
    public static boolean isFlag1Alias(int reportTimeType) {
        // Same test as isFlag1, so the two always give the same result for any input.
        return (reportTimeType & 0x1) == 0x01;
    }

    /**
     * 是否设置了 0x4 位。
     */
    public static boolean isFlag4(int businessTimeType) {
        return (businessTimeType & 0x4) == 0x04;
    }

    /**
     * 是否设置了 0x20 位。
     */
    public static boolean isFlag32(int businessTimeType) {
        return (businessTimeType & 0x20) == 0x20;
    }

    /**
     * 是否设置了 0x10 位。
     */
    public static boolean isFlag16(int reportTimeType) {
        return (reportTimeType & 0x10) == 0x10;
    }
}
