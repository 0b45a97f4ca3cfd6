package com.welvivel.zywd.system;

/**
 * The server's answer {status, msg, data}. status 1 is a served request and data then holds a
 * JSON object; new WebReturn(msg) stands for a request that failed before an answer (status 0).
 */
public class WebReturn {
    /**
     * Stays 0 unless setStatus is called, so a default-constructed answer reads as not served.
     */
    private int status;
    private String msg;
    private Object data;

    public WebReturn() {
    }

    /**
     * Leaves data null; only a served answer carries data.
     */
    public WebReturn(String msg) {
        this.status = 0;
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
