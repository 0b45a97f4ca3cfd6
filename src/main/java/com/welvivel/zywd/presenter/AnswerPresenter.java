/*
 * Runs a question-and-answer exchange with the server for an IAnswerView. answer submits a reply,
 * nextQuestion fetches the following question and overAnswer closes the exchange, and each call
 * carries cacheIndex. Every call runs its GET on a new thread, and the reply comes back through
 * mResponseHandler. That handler dispatches by RequestAPI to the matching view callback or to
 * onDataError. Calls made back to back run on separate threads, so their replies may arrive in
 * either order.
 */
package com.welvivel.zywd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.IAnswerView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class AnswerPresenter {

	private IAnswerView answerView;
	
	public AnswerPresenter(IAnswerView answerView){
		this.answerView=answerView;
	}
	
	/**
	 * Bound at construction to the current thread's Looper; all view callbacks below run on that
	 * thread.
	 */
	private Handler mResponseHandler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				Bundle b=msg.getData();
				RequestAPI api=RequestAPI.valueOf(msg.what);
				WebReturn wr = CommonUtils.toWebReturn(b.getString("result"));
				ResponseCheckResult checkResult = CommonUtils.checkResponse(wr);
		    	// The API tag passed to onDataError lets the view tell which of the three requests
		    	// failed, since they share this handler.
		    	if(checkResult.getResultType()!=ResponseResultType.SUCCESS) {
		    		answerView.onDataError(api, checkResult);
		    		return false;
		    	}
		    	switch(api){
		    	case ANSWER:
		    		answerView.onAnswer(checkResult.getData());
		    		break;
		    	case NEXT_QUESTION:
		    		answerView.onNextQuestion(checkResult.getData());
		    		break;
		    	case OVER_ANSWER:
		    		answerView.onOverAnswer(checkResult.getData());
		    		break;
		    	}
			} catch (Exception e) {
				LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
			}
			return false;
		}
	});
	
	/**
	 * Sends the chosen answer together with cacheIndex; the view receives the server's verdict in
	 * onAnswer.
	 */
	public void answer(final Integer cacheIndex, final String answer){
		new Thread(){
			@Override
			public void run() {
				try {
					String reqUrl=Global.requestUrl+"api/api_answer";
					String[] parameterNames="cacheIndex,answer".split(",");
					// Values pair positionally with parameterNames; both arrays feed the signature
					// header and the query string, so they must change together.
					Object[] parameterValues={cacheIndex, answer};
					String headerVal=CommonUtils.getRequestParametersSign(parameterNames, parameterValues);
					String param=HttpRequestUtils.composeRequestParameters(parameterNames, parameterValues);
					RequestHelper req=new RequestHelper(reqUrl+param, mResponseHandler, RequestAPI.ANSWER);
					req.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(headerVal));
					req.doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
		    		// Local failures are pushed through the handler tagged ANSWER, so they surface
		    		// the same way as server rejections.
		    		CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.ANSWER, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * Requests the question after the one tied to cacheIndex; the result reaches onNextQuestion.
	 */
	public void nextQuestion(final Integer cacheIndex){
		new Thread(){
			@Override
			public void run() {
				try {
					String reqUrl=Global.requestUrl+"api/api_getNextQuestion";
					String[] parameterNames="cacheIndex".split(",");
					Object[] parameterValues={cacheIndex};
					String headerVal=CommonUtils.getRequestParametersSign(parameterNames, parameterValues);
					String param=HttpRequestUtils.composeRequestParameters(parameterNames, parameterValues);
					RequestHelper req=new RequestHelper(reqUrl+param, mResponseHandler, RequestAPI.NEXT_QUESTION);
					req.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(headerVal));
					req.doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
		    		CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.NEXT_QUESTION, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	/**
	 * 结束答题
	 * @param cacheIndex
	 */
	public void overAnswer(final int cacheIndex){
		// Same request pattern as nextQuestion, but tagged OVER_ANSWER so the reply is routed to
		// onOverAnswer; cacheIndex is a primitive int here and is autoboxed into the value array.
		new Thread(){
			@Override
			public void run() {
				try {
					String reqUrl=Global.requestUrl+"api/api_overAnswer";
					String[] parameterNames="cacheIndex".split(",");
					Object[] parameterValues={cacheIndex};
					String headerVal=CommonUtils.getRequestParametersSign(parameterNames, parameterValues);
					String param=HttpRequestUtils.composeRequestParameters(parameterNames, parameterValues);
					RequestHelper req=new RequestHelper(reqUrl+param, mResponseHandler, RequestAPI.OVER_ANSWER);
					req.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(headerVal));
					req.doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
		    		// Failures here are tagged OVER_ANSWER, so onDataError can tell that closing
		    		// the exchange failed.
		    		CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.OVER_ANSWER, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
}
