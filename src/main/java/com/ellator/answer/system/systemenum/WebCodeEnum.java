/*
 * Web-layer result codes, each with a fixed message.
 */
package com.ellator.answer.system.systemenum;

public enum WebCodeEnum {
    SUCCESS(1, "SUCCESS"),//成功
    CHANGE_CERFIFICATE(20, "身份凭证改变"),
    ERR_INNER(500, "请求处理异常");
    private int code;
    private String msg;

    private WebCodeEnum(int code, String msg){
        this.code = code;
        this.msg = msg;
    }

    public int getCode(){ return code; }
    public String getMsg(){ return msg; }

    /**
     * Unlike BizCodeEnum.valueOf, an unmatched code such as 2 returns null, so callers must check
     * for null.
     */
    public static WebCodeEnum valueOf(int code) {
        for(WebCodeEnum wce : WebCodeEnum.values()) {
            if(code == wce.code) return wce;
        }
        return null;
    }
}
