/*
 * Fetches challenge entries from the server after a given lastId and passes the reply to an
 * IChallengeMyView. listChallengeUser runs on a new thread, signs lastId into the request headers,
 * appends it to the URL as a query parameter and issues a GET via RequestHelper tagged
 * LIST_CHALLENGE_USER. mResponseHandler then receives the reply on the presenter's creating
 * thread, checks it and calls onListChallengeUser or onDataError.
 */
package com.welvivel.zywd.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.IChallengeMyView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class ChallengeMyPresenter {

	/**
	 * View that receives replies; only touched from the handler.
	 */
	private IChallengeMyView challengeMyView;

	public ChallengeMyPresenter(IChallengeMyView challengeMyView) {
		this.challengeMyView = challengeMyView;
	}

	/**
	 * Created during construction, so it runs on the constructing thread's Looper and keeps view
	 * calls off the request thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mResponseHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				Bundle data = msg.getData();
				RequestAPI api = RequestAPI.valueOf(msg.what);
				WebReturn webReturn = CommonUtils.toWebReturn(data
						.getString("result"));
				ResponseCheckResult result = CommonUtils
						.checkResponse(webReturn);
				// Failed checks go to onDataError and skip the dispatch; exceptions in parsing or
				// in the view are only logged.
				if (result.getResultType() != ResponseResultType.SUCCESS) { // 请求出错
					challengeMyView.onDataError(api, result);
					return false;
				}
				switch (api) {
				case LIST_CHALLENGE_USER:
					challengeMyView.onListChallengeUser(result.getData());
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
	 * Each call starts its own thread, so overlapping calls can answer out of order and the view
	 * should not assume replies match call order.
	 */
	public void listChallengeUser(final int lastId) {
		new Thread() {
			@Override
			public void run() {
				try {
					String url = Global.requestUrl
							+ "api/api_listChallengeUser";
					// The single key "lastId" pairs with the one value; the signature goes into
					// the headers built below.
					String requestParameters = CommonUtils
							.getRequestParametersSign("lastId".split(","),
									lastId);
					// The same key and value are appended to the URL as its query.
					url += HttpRequestUtils.composeRequestParameters(
							"lastId".split(","), lastId);
					new RequestHelper(url, mResponseHandler,
							RequestAPI.LIST_CHALLENGE_USER).setHeaders(
							Constant.HttpConsts.KEYS_HEADER_REQUEST,
							RequestHeader.headerVals(requestParameters)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					// Local failures are still reported as a LIST_CHALLENGE_USER reply through the
					// handler.
					CommonUtils.sendResultHandlerMessage(mResponseHandler,
							RequestAPI.LIST_CHALLENGE_USER, new WebReturn("请求异常"));
				}
			}
		}.start();
	}

}
