/*
 * Broadcast receiver that, on any broadcast, creates a WeChat API instance and registers the app
 * ID with it; the intent's content is ignored.
 */
package com.ellator.answer.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ellator.answer.system.Constant;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI mWXApi = WXAPIFactory.createWXAPI(context, null);
		mWXApi.registerApp(Constant.WechatConsts.APP_ID);
	}
}
