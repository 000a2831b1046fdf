/*
 * Converts a name string to integer codes for network type and version by substring tests, and
 * converts codes back to display labels; null or empty names map to code 0.
 */
package com.selsatec.evafrontend.report;

import android.content.Context;
import android.text.TextUtils;

/**
 * 有线/无线的定义
 * 网络类型：0 有线，1 无线 4G
 * 版本类型：0 V1.x，1 V2.x
 */
public final class NetworkType {

    public static int getNetworkType(String name){
        if (TextUtils.isEmpty(name)) return 0;
        if (name.contains("4G")){
            return 1;
        }

        return 0;
    }

    public static int getVersionType(String name){
        if (TextUtils.isEmpty(name)) return 0;
        // The digit 2 is tested first, so any name containing 2 maps to 1 even if it also holds 1,
        // as "V1.2" does.
        if (name.contains("2") || name.contains("_2")){
            return 1;
        }else if (name.contains("1") || name.contains("_1")){
            return 0;
        }

        return 0;
    }

    public static String getNetworkName(Context ctx, int type){
        if (ctx == null) return "有线";
        switch (type){
            case 0:
                return "有线";
            case 1:
                return "4G";
        }

        return "有线";
    }

    public static String getVersionName(Context ctx, int type){
        // A null context gives the 2.x label, while an unknown type gives the 1.x label.
        if (ctx == null) return "V 2.x版本";
        switch (type){
            case 0:
                return "V 1.x版本";
            case 1:
                return "V 2.x版本";
        }

        return "V 1.x版本";
    }
}
