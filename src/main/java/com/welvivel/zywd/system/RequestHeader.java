/*
 * Builds the values for signed HTTP request headers. They follow the key order of
 * Constant.HttpConsts.KEYS_HEADER_SIGN: channel, app key, application ID, version code, version
 * name, device ID and token.
 */
package com.welvivel.zywd.system;

import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.ApplicationHelper;

/**
 * ClassName:RequestHeader
 * Function: http请求头部
 */
public class RequestHeader {
	/**
	 * Stays "0" until setDeviceId is called.
	 */
	private static String deviceId = "0";
	private static String token = "token";

	public static void setDeviceId(String deviceId) {
		RequestHeader.deviceId = deviceId;
	}

	public static String[] headerVals() {
		return headerVals("");
	}

	/**
	 * The token comes from RuntimeCache.userBase and falls back to "token" when there is no user
	 * or the token is empty. It is stored in the static field, so each call overwrites it.
	 */
	public static String[] headerVals(String signHeaderExtraVals) {
		// 获取token
		if (RuntimeCache.userBase == null || StringUtils.isEmpty((token = RuntimeCache.userBase.getToken()))) {
			// 获取失败
			token = "token";
		}
		// 拼装加密请求头部 逗号分割
		if (StringUtils.notEmpty(signHeaderExtraVals)) {
			// A non-empty extra string adds further entries; "abc" gives eight values, lining up
			// with KEYS_HEADER_REQUEST.
			signHeaderExtraVals = "," + signHeaderExtraVals;
		}
		// 生成加密参数值
		String keyValueString = Global.channel
				+ ","
				+ ApplicationHelper.getApplicationMetaData("app_key")
				+ ","
				+ Global.applicationId
				+ ","
				+ Global.appVersionCode
				+ ","
				+ Global.appVersionName
				+ ","
				+ deviceId
				+ ","
				+ token + signHeaderExtraVals;

		// Because the result is split on commas, a value containing a comma shifts every later
		// entry.
		return keyValueString.split(",");
	}
}
