/*
 * Maps integer result codes to fixed messages for outcomes raised during local processing.
 */
package com.ellator.answer.system.systemenum;

/**
 * 服务器处理中本地异常
 * 以2开头
 */

public enum BizCodeEnum {
    SUCCESS(1, "SUCCESS"),//成功
    NOTEXIST_QUESTION_CACHE(201, "题目获取失败"),
    UNKNOW_QUESTION_MODE(202, "未知题目模式"),
    EMPTY_ANSWER(203, "答案为空"),
    ANSWER_FINISHED(204, "答题已结束"),
    NO_QUESTION_IN_CACHE(205, "题目获取失败"),
    EMPTY_QUESTION_CACHE(206, "题库为空"),
    ERR_UNKNOW(500, "未知错误");
    private int code;
    private String msg;

    private BizCodeEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Overloads the built-in valueOf(String) with a linear search by numeric code. Any unmatched
     * code, for example 999, yields ERR_UNKNOW rather than null or an exception.
     */
    public static BizCodeEnum valueOf(int code) {
        for (BizCodeEnum bce : BizCodeEnum.values()) {
            if (code == bce.code) return bce;
        }
        return ERR_UNKNOW;
    }
}
