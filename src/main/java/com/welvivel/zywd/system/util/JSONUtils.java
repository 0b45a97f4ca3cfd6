/*
 * Null-tolerant JSON helpers. parseJSONObject returns null for empty input or for text that fails
 * to parse, instead of throwing. getJSONObjectIntVal returns the given default when the object or
 * the key is missing, and logs only the null-object case.
 */
package com.welvivel.zywd.system.util;

import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.log.LogHelper;

public class JSONUtils {

	public static JSONObject parseJSONObject(String jsonStr) {
		if (StringUtils.isEmpty(jsonStr)) {
			return null;
		}
		JSONObject jo = null;
		try {
			jo = JSONObject.parseObject(jsonStr);
		} catch (Exception e) {
		}
		return jo;
	}

	public static Integer getJSONObjectIntVal(JSONObject jo, String key, Integer defi) {
		if (jo == null) {
			LogHelper.error("JSON对象为空");
			return defi;
		}
		Integer result = jo.getInteger(key);
		if (result == null) {
			result = defi;
		}
		return result;
	}
}
