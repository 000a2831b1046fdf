/*
 * Renders a throwable's full printed stack trace, causes included, into one string.
 */
package com.selsatec.evafrontend.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Description: 异常信息工具类
 */
public class ErrorUtil {

    /**
     * 获取异常的完整堆栈信息
     */
    public static String getErrorMessage(Throwable t) {
        // Null gives an empty string instead of throwing.
        if (t == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
