/*
 * Drives the answering and fight flow against the server and reports each reply to an
 * IFanswerView. There are five request methods: answer, confirmFightEnd, fightRevive,
 * nextQuestionFight and overAnswer. Each follows the same steps on its own new thread: it splits a
 * comma-separated name list, signs the values, appends them as a query string and starts a GET
 * through RequestHelper, tagged with its own RequestAPI code. All of them share mResponseHandler,
 * which checks the reply and uses that code to choose the matching view callback. Because every
 * call runs on a separate thread, replies can arrive in a different order from the calls.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.IFanswerView;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RequestHeader;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.customenum.ResponseResultType;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

public class FanswerPresenter {
	private IFanswerView answerView;

	/**
	 * This single Handler serves all five requests and is bound to the Looper of the constructing
	 * thread. The view callbacks for every request therefore run on that thread.
	 */
	private Handler mResponseHandler = new Handler(new Handler.Callback() {
		@Override public boolean handleMessage(android.os.Message msg) {
			try {
				Bundle bundle = msg.getData();
				RequestAPI api = RequestAPI.valueOf(msg.what);
				String jsonResultStr = bundle.getString("result");
				WebReturn webReturn = CommonUtils.toWebReturn(jsonResultStr);
				ResponseCheckResult responseCheckResult = CommonUtils.checkResponse(webReturn);
				ResponseResultType resultType = responseCheckResult.getResultType();

				// Whichever request failed, the view gets onDataError with its API code. This is
				// the only way to tell apart failures of, for example, ANSWER and OVER_ANSWER.
				if (resultType != ResponseResultType.SUCCESS) {
					answerView.onDataError(api, responseCheckResult);
					return false;
				}

				// Each request's API code maps to exactly one view callback. A code with no case
				// here is dropped after a successful check.
				switch (api) {
				case ANSWER:
					answerView.onAnswer(responseCheckResult.getData());
					break;
				case OVER_ANSWER:
					answerView.onOverAnswer(responseCheckResult.getData());
					break;
				case CONFIRM_FIGHT_END:
					answerView.onConfirmFightEnd(responseCheckResult.getData());
					break;
				case FIGHT_REVIVE:
					answerView.onFightRevive(responseCheckResult.getData());
					break;
				case NEXT_QUESTION_FIGHT:
					answerView.onNextQuestionFight(responseCheckResult.getData());
					break;
				}
			} catch (Exception e) {
				// The catch covers decoding and all five callbacks, so an exception thrown by the
				// view is also logged and swallowed.
				LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
			}

			return false;
		}
	});

	public FanswerPresenter(IFanswerView answerView) {
		this.answerView = answerView;
	}

	public void answer(final Integer cacheIndex, final String answer) {
		new Thread() {
			@Override public void run() {
				try {
					String requestUrl;
					String signStr;
					String parameters;
					final String method = "api/api_answer";
					// The two names line up with cacheIndex and answer by position. The same two
					// values, in the same order, must go to both the sign call and the query
					// builder.
					final String[] parameterNamesArray = "cacheIndex,answer".split(",");
					requestUrl = Global.requestUrl + method;
					signStr = CommonUtils.getRequestParametersSign(parameterNamesArray, cacheIndex, answer);
					parameters = HttpRequestUtils.composeRequestParameters(parameterNamesArray, cacheIndex, answer);
					RequestHelper mRequestHelper = new RequestHelper(requestUrl + parameters, mResponseHandler, RequestAPI.ANSWER);
					mRequestHelper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signStr)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					// On failure a WebReturn with a fixed message goes to the shared handler under
					// ANSWER, so onDataError reports which request broke.
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.ANSWER,
							new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
				}
			}
		}.start();
	}

	public void confirmFightEnd(final Integer cacheIndex) {
		new Thread() {
			@Override
			public void run() {
				try {
					String requestUrl;
					String signStr;
					String parameters;
					final String method = "api/api_confirmFightEnd";
					// A single name, so cacheIndex is the only value signed and sent.
					final String[] parameterNamesArray = "cacheIndex".split(",");
					requestUrl = Global.requestUrl + method;
					signStr = CommonUtils.getRequestParametersSign(parameterNamesArray, cacheIndex);
					parameters = HttpRequestUtils.composeRequestParameters(parameterNamesArray, cacheIndex);
					RequestHelper mRequestHelper = new RequestHelper(requestUrl + parameters, mResponseHandler, RequestAPI.CONFIRM_FIGHT_END);
					mRequestHelper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signStr)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.CONFIRM_FIGHT_END,
							new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
				}
			}
		}.start();
	}

	/**
	 * fid and revive are the two signed values, matched in order to the names "fid" and "revive".
	 * This request is keyed by fid rather than by cacheIndex.
	 */
	public void fightRevive(final int fid, final int revive) {
		new Thread() {
			@Override
			public void run() {
				try {
					String requestUrl;
					String signStr;
					String parameters;
					final String method = "api/api_fightRevive";
					final String[] parameterNamesArray = "fid,revive".split(",");
					requestUrl = Global.requestUrl + method;
					// For example, fid 12 and revive 1 give the pairs fid=12 and revive=1 to both
					// helpers. The header signature therefore covers exactly what the URL carries.
					signStr = CommonUtils.getRequestParametersSign(parameterNamesArray, fid, revive);
					parameters = HttpRequestUtils.composeRequestParameters(parameterNamesArray, fid, revive);
					RequestHelper mRequestHelper = new RequestHelper(requestUrl + parameters, mResponseHandler,
							RequestAPI.FIGHT_REVIVE);
					mRequestHelper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signStr))
							.doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.FIGHT_REVIVE,
							new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
				}
			}
		}.start();
	}

	public void nextQuestionFight(final Integer cacheIndex) {
		new Thread() {
			@Override
			public void run() {
				try {
					String requestUrl;
					String signStr;
					String parameters;
					// The server method name differs from this Java method's name, but the reply
					// is still routed by NEXT_QUESTION_FIGHT to onNextQuestionFight.
					final String method = "api/api_getNextQuestionFight";
					final String[] parameterNamesArray = "cacheIndex".split(",");
					requestUrl = Global.requestUrl + method;
					signStr = CommonUtils.getRequestParametersSign(parameterNamesArray, cacheIndex);
					parameters = HttpRequestUtils.composeRequestParameters(parameterNamesArray, cacheIndex);
					RequestHelper mRequestHelper = new RequestHelper(requestUrl + parameters, mResponseHandler,
							RequestAPI.NEXT_QUESTION_FIGHT);
					mRequestHelper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signStr))
							.doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.NEXT_QUESTION_FIGHT,
							new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
				}
			}
		}.start();
	}

	/**
	 * Unlike answer and the other cacheIndex requests, this one takes a primitive int, so it
	 * cannot receive a null index.
	 */
	public void overAnswer(final int cacheIndex) {
		new Thread() {
			@Override
			public void run() {
				try {
					String requestUrl;
					String signStr;
					String parameters;
					final String method = "api/api_overAnswer";
					final String[] parameterNamesArray = "cacheIndex".split(",");
					requestUrl = Global.requestUrl + method;
					signStr = CommonUtils.getRequestParametersSign(parameterNamesArray, cacheIndex);
					parameters = HttpRequestUtils.composeRequestParameters(parameterNamesArray, cacheIndex);
					RequestHelper mRequestHelper = new RequestHelper(requestUrl + parameters, mResponseHandler,
							RequestAPI.OVER_ANSWER);
					mRequestHelper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signStr))
							.doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					// On any error the shared handler still receives a reply under OVER_ANSWER,
					// carrying the fixed message.
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.OVER_ANSWER,
							new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
				}
			}
		}.start();
	}
}
