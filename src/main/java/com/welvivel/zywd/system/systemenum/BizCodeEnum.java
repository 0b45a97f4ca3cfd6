/*
 * Pairs each business result with a numeric code and a display message.
 */
package com.welvivel.zywd.system.systemenum;

public enum BizCodeEnum {
	SUCCESS(1, "SUCCESS"),
	NOTEXIST_QUESTION_CACHE(201, "题目获取失败"),
	UNKNOW_QUESTION_MODE(202, "未知题目模式"),
	EMPTY_ANSWER(203, "答案为空"),
	ANSWER_FINISHED(204, "答题已结束"),
	NO_QUESTION_IN_CACHE(205, "题目获取失败"),
	EMPTY_QUESTION_CACHE(206, "题库为空"),
	ERR_UNKNOW(500, "未知错误");
	
	private int code;
	private String msg;
	
	private BizCodeEnum(int code, String msg){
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
	 * Scans values() in order and returns the first matching code. Any code not listed, for
	 * example 999, maps to ERR_UNKNOW and never to null. Codes 201 and 205 share a message but
	 * remain distinct constants.
	 */
	public static BizCodeEnum valueOf(int code){
		for (BizCodeEnum c: BizCodeEnum.values()){
			if (code == c.code)
				return c;
		}
		return ERR_UNKNOW;
	}
}
