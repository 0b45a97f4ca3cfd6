/*
 * Pairs a cached value with an absolute expiry time in epoch milliseconds; isExpire reports true
 * only once System.currentTimeMillis passes it, and getData returns the value through an unchecked
 * cast.
 */
package com.welvivel.zywd.system;

public class RuntimeData {
	private Object dataObj;
	private long expireTime = 0;

	//---------- constructor ----------
	public RuntimeData(Object dataObj, long expireTime) {
		this.dataObj = dataObj;
		this.expireTime = expireTime;
	}
	
	

	//---------- function ----------
	@SuppressWarnings("unchecked")
	public <T> T getData() {
		return (T)dataObj;
	}
	
	public long getExpireTime() {
		return expireTime;
	}
	
	public boolean isExpire() {
		if (System.currentTimeMillis() > expireTime) 
			return true;
		return false;
	}

}
