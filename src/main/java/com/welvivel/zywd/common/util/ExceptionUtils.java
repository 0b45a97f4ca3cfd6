/*
 * Captures a throwable's printed stack trace as a String for logging.
 */
package com.welvivel.zywd.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtils {

    /**
     * 获取异常的堆栈信息(与printStackTrace输出相同, 含cause)
     */
    public static String getStackTraceStr(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        // Flushed before reading so no text is left in the PrintWriter.
        pw.flush();
        return sw.toString();
    }
}
