/*
 * Keeps string-keyed objects with one absolute expiry time that is fixed in the constructor, so
 * every entry in an instance expires together. Values put in later do not extend that time.
 */
package com.welvivel.zywd.model.dto;

import java.util.HashMap;
import java.util.Map;

public class CacheData {
	private Map<String,Object> cacheMap=new HashMap<String,Object>();
	
	private long expireTime=0;

	public CacheData(String key, Object cacheObject, int seconds){
		cacheMap.put(key, cacheObject);
		// The 1000L makes the product long, so a large seconds value such as 3,000,000 (3e9 ms,
		// above the int maximum) does not overflow.
		expireTime=System.currentTimeMillis()+seconds*1000L;
	}
	
	public boolean isExpire(){
		return System.currentTimeMillis()>expireTime;
	}
	
	public long secondsLeft(){
		// Integer division truncates, so 1,500 ms left gives 1; after expiry the result is zero or
		// negative.
		return (expireTime-System.currentTimeMillis())/1000;
	}
	
	@SuppressWarnings("unchecked")
	public <T>T getCacheObject(String key){
		return (T)cacheMap.get(key);
	}
	
	public void putCacheObject(String key, Object cacheObject){
		cacheMap.put(key, cacheObject);
	}
}
