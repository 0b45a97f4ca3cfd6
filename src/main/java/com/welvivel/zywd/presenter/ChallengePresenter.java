/*
 * Lists challenges and fetches the questions of one challenge, delivering the server replies to an
 * IChallengeView. Each public method spawns a thread that signs its named parameters into the
 * request headers, appends them to a Global.requestUrl endpoint as a query and performs a GET
 * through RequestHelper, tagged with a RequestAPI value. mResponseHandler, living on the thread
 * that built the presenter, parses and checks each reply, then calls onListChallenge or
 * onListQuestionChallenge by tag, or onDataError when the check fails. The two requests share the
 * handler but are otherwise independent.
 */
package com.welvivel.zywd.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.IChallengeView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class ChallengePresenter {
	
	/**
	 * Receiver for parsed results; set once in the constructor.
	 */
	private IChallengeView challengeView;
	
	public ChallengePresenter(IChallengeView challengeView) {
		this.challengeView = challengeView;
	}
	
	/**
	 * Built during construction on the caller's Looper, so replies from worker threads are handled
	 * there and both callbacks run on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mResponseHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				Bundle data = msg.getData();
				RequestAPI api = RequestAPI.valueOf(msg.what);
				WebReturn webReturn = CommonUtils.toWebReturn(data.getString("result"));
				ResponseCheckResult result = CommonUtils.checkResponse(webReturn);
				if (result.getResultType() != ResponseResultType.SUCCESS) { // 请求出错
					challengeView.onDataError(api, result);
					return false;
				}
				// Only the two request types started here are dispatched; others are ignored.
				switch (api) {
				case LIST_CHALLENGE:
					challengeView.onListChallenge(result.getData());
					break;
				case LIST_QUESTION_CHALLENGE:
					challengeView.onListQuestionChallenge(result.getData());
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
	 * lastId goes to the server both as a signed parameter and as a query parameter.
	 */
	public void listChallenge(final int lastId) {
		new Thread() {
			@Override
			public void run() {
				try {
					String url = Global.requestUrl + "api/api_listChallenge";
					String requestParameters = CommonUtils.getRequestParametersSign("lastId".split(","), lastId);
					// Appends the same pair to the URL; keep this key list identical to the one
					// used for the signature.
					url += HttpRequestUtils.composeRequestParameters("lastId".split(","), lastId);
					new RequestHelper(url, mResponseHandler, RequestAPI.LIST_CHALLENGE).setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(requestParameters)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_CHALLENGE, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * cid and enterPwd go out in that order; enterPwd is sent as given, since nothing here checks
	 * it for null or empty.
	 */
	public void listQuestionChallenge(final int cid, final String enterPwd) {
		new Thread() {
			@Override
			public void run() {
				try {
					String url = Global.requestUrl + "api/api_listQuestionChallenge";
					// Keys "cid" and "enterPwd" pair by position with the two values, both for the
					// signature and for the query on the next line.
					String requestParameters = CommonUtils.getRequestParametersSign("cid,enterPwd".split(","), cid, enterPwd);
					url += HttpRequestUtils.composeRequestParameters("cid,enterPwd".split(","), cid, enterPwd);
					new RequestHelper(url, mResponseHandler, RequestAPI.LIST_QUESTION_CHALLENGE).setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(requestParameters)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					// A failure before or during the GET is reported under LIST_QUESTION_CHALLENGE
					// through the same handler as a normal reply.
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_QUESTION_CHALLENGE, new WebReturn("请求异常"));
				}
			}
		}.start();
	}

}
