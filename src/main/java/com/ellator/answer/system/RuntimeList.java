/*
 * Holds a growing list of values, the first given to the constructor, that share one absolute
 * expiry in epoch milliseconds.
 */
package com.ellator.answer.system;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.system.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取的数据缓存
 *
 */
public class RuntimeList {

    public RuntimeList(Object data, long expireTime) {
        dataList.add(data);
        this.expireTime = expireTime;
    }

    /**
     * 数据
     */
    private List<Object> dataList = new ArrayList<>();

    /**
     * 失效时间
     */
    private long expireTime = 0;

    public void addData(Object data) {
        dataList.add(data);
    }

    /**
     * An index at or past the end returns null, and so does a negative one once get throws and the
     * error is logged; the cast is unchecked, so a wrong type fails at the caller.
     */
    public <T> T getData(int idx) {
        if (dataList.size() <= idx) {
            return null;
        }
        try {
            return (T)dataList.get(idx);
        } catch (Exception e) {
            LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
        }
        return null;
    }

    public boolean isExpire() {
        return System.currentTimeMillis() > expireTime;
    }

}
