/*
 * Sends the fast-hunt requests and the silver-key count query, and delivers each parsed reply to
 * an IFastHuntView. Each public method builds a signed GET request on a new thread and gives it to
 * RequestHelper with mResponseHandler and a RequestAPI tag. The handler then checks the reply and
 * routes it by that tag on the thread that created the presenter. A failed check reaches
 * onDataError; a success reaches the callback for that tag.
 */
package com.welvivel.zywd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.IFastHuntView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

/**
 * 快速狩猎
 */
public class FastHuntPresenter {
	
	/**
	 * Receives all replies and errors; assigned once in the constructor.
	 */
	private IFastHuntView fastHuntView ;
	
	public FastHuntPresenter(IFastHuntView fastHuntView) {
		this.fastHuntView = fastHuntView;
	}
	
	/**
	 * Bound to the Looper of the constructing thread, so view methods are never called from the
	 * worker threads.
	 */
	private Handler mResponseHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				Bundle bundle=msg.getData();
				RequestAPI api = RequestAPI.valueOf(msg.what);
				String httpResponse = bundle.getString("result");
				WebReturn webReturn = CommonUtils.toWebReturn(httpResponse);
				ResponseCheckResult checkResult = CommonUtils.checkResponse(webReturn);
				// A non-SUCCESS check result stops here, so the view sees either the error
				// callback or the data callback for a message, never both.
				if (checkResult.getResultType() != ResponseResultType.SUCCESS) {
					fastHuntView.onDataError(api, checkResult);
					return false;
				}
				switch (api) {
				case FAST_HUNT:
					fastHuntView.onFastHunt(checkResult.getData());
					break;
				case FAST_HUNT_EXPERIENCE:
					fastHuntView.onFastHuntExperience(checkResult.getData());
					break;
				case GET_SILVER_KEY_NUM:
					fastHuntView.onGetSilverKeyNum(checkResult.getData());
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
	 * 快速狩猎
	 */
	public void fastHunt(final int keyType) {
		// One new thread per call; repeated taps start parallel requests whose replies all arrive
		// under the FAST_HUNT tag.
		new Thread() {
			public void run() {
				try {
					String urlBase = Global.requestUrl+"api/api_fastHunt";
					// The signed names and values must stay in step with the query string built
					// next.
					String sign = CommonUtils.getRequestParametersSign("keyType".split(","),keyType);
					String queryString = HttpRequestUtils.composeRequestParameters("keyType".split(","),
							new Object[]{keyType});
					new RequestHelper(urlBase + queryString, mResponseHandler, RequestAPI.FAST_HUNT)
							.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(sign)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.FAST_HUNT,
							new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * 快速狩猎体验
	 */
	public void fastHuntExperience(final int keyType) {
		new Thread() {
			public void run() {
				try {
					String urlBase = Global.requestUrl+"api/api_fastHuntExperience";
					// Same key-type parameter as fastHunt, but sent to a separate endpoint and
					// tagged FAST_HUNT_EXPERIENCE so its reply reaches a different callback.
					String sign = CommonUtils.getRequestParametersSign("keyType".split(","),keyType);
					String queryString = HttpRequestUtils.composeRequestParameters("keyType".split(","),
							new Object[]{keyType});
					new RequestHelper(urlBase + queryString, mResponseHandler, RequestAPI.FAST_HUNT_EXPERIENCE)
							.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(sign)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.FAST_HUNT_EXPERIENCE,
							new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * 获取银钥匙数量
	 */
	public void getSilverKeyNum() {
		new Thread() {
			public void run() {
				try {
					String urlBase = Global.requestUrl+"api/api_getSilverKeyNum";
					// "".split(",") gives a one-element array holding an empty name, so the sign
					// covers a single empty pair while the URL is sent without any query string.
					String sign = CommonUtils.getRequestParametersSign("".split(","),"");
					new RequestHelper(urlBase, mResponseHandler, RequestAPI.GET_SILVER_KEY_NUM)
							.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(sign)).doGet();
				} catch (Exception e) {
					// A failure to send is turned into an error reply through the same handler,
					// tagged GET_SILVER_KEY_NUM.
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.GET_SILVER_KEY_NUM,
							new WebReturn("请求异常"));
				}
			}
		}.start();
	}

}
