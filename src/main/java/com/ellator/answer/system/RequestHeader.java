/*
 * Builds the positional header values sent with requests, keeping the device ID and token in
 * statics between calls.
 */
package com.ellator.answer.system;

import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.ApplicationHelper;

public class RequestHeader {

    private static String deviceId = "0";
    private static String token = "token";

    public static void setDeviceId(String deviceId) {
        RequestHeader.deviceId = deviceId;
    }

    public static String[] headerVals() {
        return headerVals("");
    }

    public static String[] headerVals(String sign) {
        // The token persists across calls: with no userBase the last one is reused, and an empty
        // token becomes the literal "token".
        if (RuntimeCache.userBase != null) {
            token = RuntimeCache.userBase.getToken();
            if (StringUtils.isEmpty(token)) {
                token = "token";
            }
        }
        // With a sign there are eight values for KEYS_HEADER_REQUEST; without one there are seven
        // for KEYS_HEADER_SIGN.
        if (StringUtils.notEmpty(sign)) {
            sign = "," + sign;
        }
        String headerKVs = new StringBuilder()
                .append(Global.channel)                   //渠道号
                .append(",").append(ApplicationHelper.getApplicationMetaData("app_key"))    //应用的KEY
                .append(",").append(Global.applicationId)            //应用的ID
                .append(",").append(ApplicationHelper.getApplicationVersionCode())    //应用版本号
                .append(",").append(ApplicationHelper.getApplicationVersionName())    //应用版本名
                .append(",").append(deviceId)
                .append(",").append(token)
                .append(sign)
                .toString();
        // No value may contain a comma, or the split adds entries and shifts every later value off
        // its key.
        return headerKVs.split(",");
    }
}
