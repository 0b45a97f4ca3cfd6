/*
 * Registers the app ID from Constant.WechatConsts with the WeChat open SDK each time this receiver
 * gets a broadcast.
 */
package com.welvivel.zywd.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvivel.zywd.system.Constant;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A new API object is built for every broadcast, and nothing is kept between calls.
		final IWXAPI wechatApi = WXAPIFactory.createWXAPI(context, null);

		// 将应用的appId注册到微信
		wechatApi.registerApp(Constant.WechatConsts.APP_ID);

	}

}
