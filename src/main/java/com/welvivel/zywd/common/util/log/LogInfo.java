package com.welvivel.zywd.common.util.log;

/**
 * One queued log line: the formatted text. The caller's location (LogHelper's info or error path)
 * is not kept.
 */
public class LogInfo {
    private String log;

    public LogInfo(String location, String log) {
        this.log = log;
    }

    /**
     * Returns the text as passed in, null included.
     */
    public String getLog() {
        return log;
    }
}
