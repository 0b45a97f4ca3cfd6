/*
 * Sends an error report to an endpoint under Global.managerUrl and logs whatever comes back.
 * uploadErrorLog runs on a new thread, appends info and log to the URL as query parameters and
 * issues a GET through RequestHelper without signed headers. mResponseHandler, bound to the
 * creating thread, passes the raw result string to LogHelper.info without checking it; with no
 * view involved, failures show up only in the logs.
 */
package com.welvivel.zywd.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class CommonPresenter {
	
	/**
	 * No view is attached, so the handler's only job is logging the reply.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mResponseHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				Bundle data = msg.getData();
				RequestAPI api = RequestAPI.valueOf(msg.what);
				// The raw string is read without the WebReturn parsing or success check the other
				// presenters apply.
				String dataStr = data.getString("result");
				switch (api) {
				case COMMON_UPLOAD_ERROR_LOG:
					LogHelper.info(dataStr);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
			}
			return false;
		}
	});
	
	/**
	 * info and log travel in the URL query, so their full contents become part of the request URL.
	 */
	public void uploadErrorLog(final String info, final String log) {
		new Thread() {
			@Override
			public void run() {
				try {
					String url = Global.managerUrl + "cache/uploadErrorLog";
					url += HttpRequestUtils.composeRequestParameters("info,log".split(","), info, log);
					// No setHeaders call, so this request goes out without the signature headers.
					new RequestHelper(url, mResponseHandler, RequestAPI.COMMON_UPLOAD_ERROR_LOG).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					// A local failure posts a message-only WebReturn under the same tag, which
					// reaches the handler just like a server reply.
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.COMMON_UPLOAD_ERROR_LOG, new WebReturn("请求异常"));
				}
			}
		}.start();
	}

}
