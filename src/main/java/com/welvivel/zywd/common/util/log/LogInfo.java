package com.welvivel.zywd.common.util.log;

/**
 * One queued log line: the formatted text and the path it was meant for (the info or error path
 * of LogHelper).
 */
public class LogInfo {
    private String log;

    public LogInfo(String location, String log) {
        this.log = log;
    }

    public String getLog() {
        return log;
    }
}
