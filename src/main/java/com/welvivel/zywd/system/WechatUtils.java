/*
 * Builds signature strings from a sorted parameter map and checks whether the WeChat app is
 * installed. composeMapstr turns the map into a k=v& string with the key appended, and the
 * createWechatSign overloads hash that string with the EncryptionUtils MD5 helpers.
 */
package com.welvivel.zywd.system;

import android.content.Context;

import com.welvivel.zywd.common.util.EncryptionUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

public class WechatUtils {
	// ---------- 签名 ----------
		/**
		 * 支付的通用签名算法 注意：微信签名的时候key在签名字符串后边 <br>
		 * 
		 * @param parameters
		 *            请求参数
		 * @return
		 */
		public static String createWechatSignMD5(SortedMap<Object, Object> parameters,
				String key) {
			// The three-argument overload already returns an upper-case MD5 digest, which is
			// hashed again here through the two-argument getMD5EncodeStr and then upper-cased.
			String signStr = createWechatSign(parameters, key, false);
			String sign = EncryptionUtils.getMD5EncodeStr(signStr, "YOUR_WECHAT_SIGN_KEY")
					.toUpperCase();
			return sign;
		}

		public static String createWechatSign(SortedMap<Object, Object> parameters,
				String key) {
			String signStr = createWechatSign(parameters, key, false);
			String sign = EncryptionUtils.getMD5EncodeStr(signStr, "YOUR_WECHAT_SIGN_KEY");
			return sign;
		}

		public static String createWechatSign(SortedMap<Object, Object> parameters,
				String key, boolean printOnOff) {
			String signStr = composeMapstr(parameters, key, printOnOff);
			String sign = EncryptionUtils.getMD5EncodeStr(signStr).toUpperCase();
			return sign;
		}

		/**
		 * 将请求参数拼接为 k=v& 形式的签名字符串，末尾追加key <br>
		 * 
		 * @param parameters
		 *            请求参数
		 * @return
		 */
		public static String composeMapstr(SortedMap<Object, Object> parameters,
				String key) {
			return composeMapstr(parameters, key, false);
		}

		public static String composeMapstr(SortedMap<Object, Object> parameters,
				String key, boolean printOnOff) {
			StringBuffer buffer = new StringBuffer();
			Set<Map.Entry<Object, Object>> es = parameters.entrySet();
			Iterator<Map.Entry<Object, Object>> it = es.iterator();
			while (it.hasNext()) {
				Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>) it.next();
				// Each key is cast to String, so a map with non-string keys throws
				// ClassCastException.
				String k = (String) entry.getKey();
				Object v = entry.getValue();
				// Entries arrive in the map's sort order; null or empty values and the keys "sign"
				// and "key" are skipped. Example: {a=1, b=, sign=x} with key "K" gives "a=1&key=K"
				// when printOnOff is true and "a=1&K" when it is false.
				if (null != v && !"".equals(v) && !"sign".equals(k) && !"key".equals(k)) {
					buffer.append(k + "=" + v + "&");
				}
			}
			if (printOnOff)
				buffer.append("key=");
			buffer.append(key);
			return buffer.toString();
		}
		
		public static boolean isWeixinAvilible(Context context) {
			// 判断是否安装微信
			IWXAPI api = WXAPIFactory.createWXAPI(
					context, "YOUR_WECHAT_APP_ID", true);

			// A new IWXAPI is created on every call.
			if (api.isWXAppInstalled()) {
				return true;

			} else {
				return false;
			}
		}
}
