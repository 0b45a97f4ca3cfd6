/*
 * Wraps one cached value with an absolute expiry in epoch milliseconds; isExpire turns true once
 * the clock passes it, and getData casts unchecked to the caller's type.
 */
package com.ellator.answer.system;

/**
 * 获取的数据缓存
 */
public class RuntimeData {

	public RuntimeData(Object data, long expireTime) {
		this.dataObj = data;
		this.expireTime = expireTime;
	}

	/**
	 * 数据
	 */
	private Object dataObj;

	/**
	 * 失效时间
	 */
	private long expireTime = 0;

	public <T> T getData() {
		return (T) dataObj;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public boolean isExpire() {
		return System.currentTimeMillis() > expireTime;
	}

}
