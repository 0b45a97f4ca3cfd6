/*
 * Pairs web response results with numeric codes and messages.
 */
package com.welvivel.zywd.system.systemenum;

public enum WebCodeEnum {
	SUCCESS(1, "SUCCESS"),
	CHANGE_CERFIFICATE(20, "身份凭证改变"),
	ERR_INNER(500, "请求处理异常");
	
	private int code;
	private String msg;
	
	WebCodeEnum(int code, String msg){
		this.code = code;
		this.msg = msg;
	}
	
	public int getCode(){
		return this.code;
	}
	
	public String getMsg(){
		return this.msg;
	}
	
	/**
	 * An unmatched code, such as 404, returns null, so the caller must check for null before
	 * calling getCode or getMsg.
	 */
	public static WebCodeEnum valueOf(int value){
		WebCodeEnum[] items = values();
		for (WebCodeEnum item: items){
			if (value == item.code)
				return item;
		}
		return null;
	}
}
