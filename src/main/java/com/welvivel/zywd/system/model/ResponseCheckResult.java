package com.welvivel.zywd.system.model;

import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.system.customenum.ResponseResultType;

/**
 * What CommonUtils.checkResponse makes of a WebReturn: the type stays SUCCESS unless a check
 * fails; resultCode is the status or bizCode of the failure (0 when none was given).
 */
public class ResponseCheckResult {
    /**
     * Defaults to SUCCESS, so a result on which no check has failed needs no setter call.
     * resultCode then stays 0, and resultMsg and data stay null.
     */
    private ResponseResultType resultType = ResponseResultType.SUCCESS;
    private int resultCode;
    private String resultMsg;
    private JSONObject data;

    public ResponseResultType getResultType() {
        return resultType;
    }

    public void setResultType(ResponseResultType resultType) {
        this.resultType = resultType;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
