/*
 * Small fastjson helpers that return null or a default instead of throwing, for empty input or
 * missing keys.
 */
package com.ellator.answer.system.util;

import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.log.LogHelper;

public class JSONUtils {

	public static JSONObject parseJSONObject(String str){
		if(StringUtils.isEmpty(str)){
			return null;
		}
		
		JSONObject jo = null;
		try {
			// A parse error is swallowed, so bad input and empty input both give null.
			jo = JSONObject.parseObject(str);
		} catch (Exception e) {
		}
		
		return jo;
	}
	
	/**
	 * 获取指定整型属性值
	 * @param jsonObject
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static Integer getJSONObjectIntVal(JSONObject jsonObject, String key, Integer defaultValue){
		if(jsonObject == null){
			LogHelper.error("JSON对象为空");
			return defaultValue;
		}
		
		Integer result = jsonObject.getInteger(key);
		// A missing key and a JSON null both fall back to defaultValue; only a null object is
		// logged.
		if(result == null){
			return defaultValue;
		}
		
		return result;
	}
	
}
