/*
 * Builds a URL query string such as "?a=1&b=2" from an array of keys and a matching run of values;
 * the short overload URL-encodes values as utf-8.
 */
package com.welvivel.zywd.common.util;

import java.net.URLEncoder;

public class HttpRequestUtils {
    /**
     * 生成Url请求参数字符串 （使用utf-8编码）
     *
     * @param key
     *            参数的Key
     * @param values
     *            参数的Value
     * @return
     */
    public static String composeRequestParameters(String[] key, Object... values) throws Exception {
        return composeRequestParameters(key, true, "utf-8", values);
    }

    /**
     * 生成Url请求参数字符串
     *
     * @param key
     *            参数的Key
     * @param isEncode
     *            是否需要Encode
     * @param endCoding
     *            编码格式
     * @param values
     *            参数的Value
     * @return
     */
    public static String composeRequestParameters(String[] key, boolean isEncode, String endCoding, Object... values)
            throws Exception {
        String keyValue = "";
        // More values than keys, or a null key array, gives an empty string; keys past the last
        // value get an empty value, so keys {a,b,c} with value 1 give "?a=1&b=&c=".
        if (key != null && key.length >= values.length) {
            for (int i = 0; i < key.length; i++) {
                String keyTmp = key[i];
                if (values.length > i) {
                    keyValue += keyTmp + "="
                            + (isEncode ? URLEncoder.encode(values[i].toString(), endCoding) : values[i].toString())
                            + "&";
                } else {
                    keyValue += keyTmp + "=&";
                }
            }
            if (!StringUtils.isEmpty(keyValue)) {
                // Drops the trailing "&" and adds "?"; an empty key array leaves the result empty.
                keyValue = "?" + keyValue.substring(0, keyValue.length() - 1);
            }
        }

        return keyValue;
    }
}
