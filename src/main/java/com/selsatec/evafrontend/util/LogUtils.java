/*
 * Thin wrappers around android.util.Log, plus two helpers that read the caller's stack frame to
 * build a location string or a log tag.
 */
package com.selsatec.evafrontend.util;

import android.util.Log;

/**
 * Description: Log 调试工具类
 */

public class LogUtils {

    /**
     * 获取函数调用的信息
    */
    public static String getCallerInfo(){
        // Index 0 of the new exception's stack trace is this method, so index 1 is its direct
        // caller. Calling it through another helper would report that helper instead. The result
        // looks like [Foo.java | 42 | onCreate].
        StackTraceElement element = new Exception().getStackTrace()[1];
        return  "[" + element.getFileName() + " | "
                + element.getLineNumber() + " | "
                + element.getMethodName() + "]";
    }

    /**
     * 记录错误日志
     * @param tag  =
     * @param msg  =
     */
    public static void logError(String tag,String msg){
        Log.e(tag, msg);
    }

    /**
     * 记录信息日志
     * @param tag  =
     * @param msg  =
     */
    public static void logInfo(String tag,String msg){
        Log.i(tag, msg);
    }

    /**
     * 记录调试日志
     * @param tag  =
     * @param msg  =
     */
    public static void logDebug(String tag,String msg){
        Log.d(tag, msg);
    }

    /**
     * 获取调用者的类名作为日志标签
     */
    public static String getTag(){
        // Uses the same caller lookup as getCallerInfo. The text after the last dot is the simple
        // name, so com.x.Foo gives Foo, and a nested class keeps its $ suffix.
        StackTraceElement element = new Exception().getStackTrace()[1];
        String className = element.getClassName();
        return className.substring(className.lastIndexOf('.') + 1);
    }
}
