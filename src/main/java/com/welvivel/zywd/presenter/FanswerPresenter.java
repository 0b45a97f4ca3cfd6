/*
 * Sends the in-fight answering requests to the server and passes each reply back to an
 * IFanswerView. Every public method starts a new thread that signs its parameters and builds a GET
 * URL under Global.requestUrl. It hands that URL to RequestHelper together with mResponseHandler
 * and a RequestAPI tag. The handler parses the reply, sends a failed check to onDataError and a
 * successful one to the view callback that matches the tag. Calls do not wait for each other and
 * may overlap; replies are told apart only by their tag, so two pending calls of the same kind
 * reach the view in arrival order.
 */
package com.welvivel.zywd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.IFanswerView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class FanswerPresenter {
	
	/**
	 * Set once by the constructor and only read on the handler's thread, where every reply and
	 * error is delivered.
	 */
	private IFanswerView answerView ;
	public FanswerPresenter(IFanswerView answerView ){
		this.answerView=answerView;
	}
	
	/**
	 * Built without an explicit Looper, so it binds to the Looper of the thread that constructs
	 * the presenter, and the view callbacks run there rather than on the worker threads; the
	 * presenter must therefore be created on a thread that has a Looper, such as the main thread.
	 */
	private Handler mResponseHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				Bundle bundle=msg.getData();
				// msg.what carries the tag given to RequestHelper or sendResultHandlerMessage, and
				// it selects both the error report and the success callback below.
				RequestAPI api = RequestAPI.valueOf(msg.what);
				String httpResponse = bundle.getString("result");
				WebReturn webReturn = CommonUtils.toWebReturn(httpResponse);
				ResponseCheckResult checkResult = CommonUtils.checkResponse(webReturn);
				// Any result other than SUCCESS goes to onDataError with the tag, so the view can
				// tell which request failed, and no success callback follows for that message.
				if (checkResult.getResultType() != ResponseResultType.SUCCESS) {
					answerView.onDataError(api, checkResult);
					return false;
				}
				// A tag with no case here is dropped silently after a successful check.
				switch (api) {
				case ANSWER:
					answerView.onAnswer(checkResult.getData());
					break;
				case CONFIRM_FIGHT_END:
					answerView.onConfirmFightEnd(checkResult.getData());
					break;
				case FIGHT_REVIVE:
					answerView.onFightRevive(checkResult.getData());
					break;
				case NEXT_QUESTION_FIGHT:
					answerView.onNextQuestionFight(checkResult.getData());
					break;
				case OVER_ANSWER:
					answerView.onOverAnswer(checkResult.getData());
					break;
				default:
					break;
				}
			} catch (Exception e) {
				LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
			}
			// Returning false lets Handler.handleMessage run as well, which does nothing for a
			// plain Handler.
			return false;
		}
	});
	
	/**
	 * 答题
	 */
	public void answer(final Integer cacheIndex,final String answer) {
		// Each call runs its network work on its own new thread so the caller is not blocked;
		// nothing keeps, joins or cancels these threads.
		new Thread() {
			public void run() {
				try {
					String urlBase = Global.requestUrl+"api/api_answer";
					// The sign is computed over the same names and values, in the same order, as
					// the query string below, so a parameter added to one list must be added to
					// the other as well.
					String sign = CommonUtils.getRequestParametersSign("cacheIndex,answer".split(","),cacheIndex,answer);
					String queryString = HttpRequestUtils.composeRequestParameters("cacheIndex,answer".split(","),
							new Object[]{cacheIndex,answer});
					new RequestHelper(urlBase + queryString, mResponseHandler, RequestAPI.ANSWER)
							.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(sign)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.ANSWER,
							new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	public void confirmFightEnd(final Integer cacheIndex) {
		new Thread() {
			public void run() {
				try {
					String urlBase = Global.requestUrl+"api/api_confirmFightEnd";
					String sign = CommonUtils.getRequestParametersSign("cacheIndex".split(","),cacheIndex);
					String queryString = HttpRequestUtils.composeRequestParameters("cacheIndex".split(","),
							new Object[]{cacheIndex});
					new RequestHelper(urlBase + queryString, mResponseHandler, RequestAPI.CONFIRM_FIGHT_END)
							.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(sign)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.CONFIRM_FIGHT_END,
							new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * 
	 * @param fid 对战id
	 */
	public void fightRevive(final int fid,final int revive) {
		new Thread() {
			public void run() {
				try {
					String urlBase = Global.requestUrl+"api/api_fightRevive";
					// Unlike the other calls here, this one is keyed by the fight id and a revive
					// value rather than by cacheIndex.
					String sign = CommonUtils.getRequestParametersSign("fid,revive".split(","),fid,revive);
					String queryString = HttpRequestUtils.composeRequestParameters("fid,revive".split(","),
							new Object[]{fid,revive});
					new RequestHelper(urlBase + queryString, mResponseHandler, RequestAPI.FIGHT_REVIVE)
							.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(sign)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.FIGHT_REVIVE,
							new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * 获取下一题
	 */
	public void nextQuestionFight(final Integer cacheIndex) {
		new Thread() {
			public void run() {
				try {
					String urlBase = Global.requestUrl+"api/api_getNextQuestionFight";
					String sign = CommonUtils.getRequestParametersSign("cacheIndex".split(","),cacheIndex);
					String queryString = HttpRequestUtils.composeRequestParameters("cacheIndex".split(","),
							new Object[]{cacheIndex});
					new RequestHelper(urlBase + queryString, mResponseHandler, RequestAPI.NEXT_QUESTION_FIGHT)
							.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(sign)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.NEXT_QUESTION_FIGHT,
							new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	public void overAnswer(final int cacheIndex) {
		new Thread() {
			public void run() {
				try {
					String urlBase = Global.requestUrl+"api/api_overAnswer";
					String sign = CommonUtils.getRequestParametersSign("cacheIndex".split(","),cacheIndex);
					String queryString = HttpRequestUtils.composeRequestParameters("cacheIndex".split(","),
							new Object[]{cacheIndex});
					new RequestHelper(urlBase+queryString, mResponseHandler, RequestAPI.OVER_ANSWER)
							.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(sign)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.OVER_ANSWER,
							new WebReturn("请求异常"));
				}
			}
		}.start();
	}
}
