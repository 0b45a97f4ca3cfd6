/*
 * Loads subject options and sign-up fee lists and creates a challenge on the server, delivering
 * each reply to an IChallengeCreateView. Every public method runs its request on a fresh
 * background thread: it builds a URL from Global.requestUrl, computes a signature over the named
 * parameters for the request headers, appends the same parameters to the URL when there are any,
 * and issues a GET through RequestHelper with mResponseHandler and its RequestAPI tag. Replies
 * come back as Messages on the thread that built the presenter, where they are checked and routed
 * by tag to the matching view callback or to onDataError.
 */
package com.welvivel.zywd.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.IChallengeCreateView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class ChallengeCreatePresenter {
	
	/**
	 * Target for every parsed reply; assigned in the constructor and used only from the handler.
	 */
	private IChallengeCreateView challengeCreateView;
	
	public ChallengeCreatePresenter(IChallengeCreateView challengeCreateView) {
		this.challengeCreateView = challengeCreateView;
	}
	
	/**
	 * Bound to the Looper of the constructing thread because it is created during construction;
	 * worker threads post replies here so view callbacks never run on them.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mResponseHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				Bundle data = msg.getData();
				// msg.what carries the RequestAPI tag passed to RequestHelper or to the error
				// path, and it selects the callback below.
				RequestAPI api = RequestAPI.valueOf(msg.what);
				WebReturn webReturn = CommonUtils.toWebReturn(data.getString("result"));
				// Any result other than SUCCESS is reported with its request type and skips the
				// switch entirely.
				ResponseCheckResult result = CommonUtils.checkResponse(webReturn);
				if (result.getResultType() != ResponseResultType.SUCCESS) { // 请求出错
					challengeCreateView.onDataError(api, result);
					return false;
				}
				// Each successful reply goes to the callback for its tag, with the server's data;
				// unknown tags are ignored.
				switch (api) {
				case LIST_SUBJECT_OPTION:
					challengeCreateView.onListSubjectOption(result.getData());
					break;
				case LIST_CHALLENGE_SIGNFEE:
					challengeCreateView.onListChallengeSignFee(result.getData());
					break;
				case CREATE_CHALLENGE:
					challengeCreateView.onCreateChallenge(result.getData());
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
	 * No-argument request: the signature is computed over a single empty key and value, and
	 * nothing is appended to the URL.
	 */
	public void listSubjectOption() {
		new Thread() {
			@Override
			public void run() {
				try {
					String url = Global.requestUrl + "api/api_listSubjectOption";
					String requestParameters = CommonUtils.getRequestParametersSign("".split(","), "");
					new RequestHelper(url, mResponseHandler, RequestAPI.LIST_SUBJECT_OPTION).setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(requestParameters)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_SUBJECT_OPTION, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * Same shape as listSubjectOption; its reply is tagged LIST_CHALLENGE_SIGNFEE.
	 */
	public void listChallengeSignFee() {
		new Thread() {
			@Override
			public void run() {
				try {
					String url = Global.requestUrl + "api/api_listChallengeSignFee";
					String requestParameters = CommonUtils.getRequestParametersSign("".split(","), "");
					new RequestHelper(url, mResponseHandler, RequestAPI.LIST_CHALLENGE_SIGNFEE).setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(requestParameters)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_CHALLENGE_SIGNFEE, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * The eight arguments are sent as query parameters in the order named in the key list; a call
	 * while an earlier one is still in flight starts a second, independent request.
	 */
	public void createChallenge(final String roomName, final String enterPwd, final int subjectId, final int maxNum, final int questionNum, final int signFee, final int awardType, final int effectiveMin) {
		new Thread() {
			@Override
			public void run() {
				try {
					String url = Global.requestUrl + "api/api_createChallenge";
					// The key string and the value list must stay aligned position by position,
					// here and on the next line: roomName pairs with the first value, effectiveMin
					// with the eighth, so adding a parameter means editing both lists in both
					// calls.
					String requestParameters = CommonUtils.getRequestParametersSign("roomName,enterPwd,subjectId,maxNum,questionNum,signFee,awardType,effectiveMin".split(","), roomName, enterPwd, subjectId, maxNum, questionNum, signFee, awardType, effectiveMin);
					// The same pairs are appended to the URL, so the query carries exactly the
					// values that were signed.
					url += HttpRequestUtils.composeRequestParameters("roomName,enterPwd,subjectId,maxNum,questionNum,signFee,awardType,effectiveMin".split(","), roomName, enterPwd, subjectId, maxNum, questionNum, signFee, awardType, effectiveMin);
					new RequestHelper(url, mResponseHandler, RequestAPI.CREATE_CHALLENGE).setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(requestParameters)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					// A local failure such as a network exception posts a WebReturn holding only a
					// message under CREATE_CHALLENGE, so the result still reaches the view through
					// the handler.
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.CREATE_CHALLENGE, new WebReturn("请求异常"));
				}
			}
		}.start();
	}

}
