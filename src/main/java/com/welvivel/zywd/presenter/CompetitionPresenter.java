/*
 * Fetches competition status, the time left and the competition question list for an
 * ICompetitionView, each through a parameterless signed GET on its own background thread. Each
 * request passes mResponseHandler and a RequestAPI tag to RequestHelper. The handler maps the tag
 * back, validates the reply with CommonUtils.checkResponse and calls onDataError or the matching
 * success callback. Because every call starts an independent thread, replies from several calls
 * may arrive in any order.
 */
package com.welvivel.zywd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.ICompetitionView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class CompetitionPresenter {
	
	private ICompetitionView competitionView;

	/**
	 * The one-argument Handler constructor binds to the Looper of the thread that creates the
	 * presenter, so the presenter must be built on a thread with a Looper, and all view callbacks
	 * run on that thread.
	 */
	private Handler mResponseHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				Bundle bundle = msg.getData();
				// msg.what holds the tag that was given to RequestHelper or
				// sendResultHandlerMessage, and that tag selects the callback below.
				RequestAPI _REQUEST_API = RequestAPI.valueOf(msg.what);
				WebReturn webReturn = CommonUtils.toWebReturn(bundle.getString("result"));// 从子线程发送过来的消息
				ResponseCheckResult responseCheckResult = CommonUtils.checkResponse(webReturn);
	            //请求失败
				if(responseCheckResult.getResultType() != ResponseResultType.SUCCESS){
					competitionView.onDataError(_REQUEST_API, responseCheckResult);
	                return false;
	            }
				// Only this class's three tags are handled; a successful reply with any other tag
				// gets no callback.
				switch (_REQUEST_API) {
	                case CAN_COMPETITION:
						competitionView.onCanCompetition(responseCheckResult.getData());
						break;
	                case GET_COMPETITION_LEFT_TIME:
						competitionView.onGetCompetitionLeftTime(responseCheckResult.getData());
						break;
	                case LIST_QUESTION_COMPETITION:
						competitionView.onListQuestionCompetition(responseCheckResult.getData());
						break;
	                    
				}
			} catch (Exception e) {
				// Parse errors and exceptions thrown by the view callbacks are logged here and
				// never reach the view.
				LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
			}
	        // Returning false also lets Handler.handleMessage run, which is not overridden here,
	        // so it has no further effect.
	        return false;
		}
	});

	public CompetitionPresenter(ICompetitionView competitionView) {
		this.competitionView = competitionView;
	}
               
      
	public void canCompetition(){
		new Thread() {
			public void run() {
				try {

					String URL = Global.requestUrl + "api/api_canCompetition";
					// 请求参数名称，顺序和值、必须一致
					String[] keys = new String[] {""};
					Object[] myParams = new Object[] {""};
					// The signature goes only into the headers; nothing is appended to the URL for
					// these three requests.
					String _SIGN = CommonUtils.getRequestParametersSign(keys, myParams);
					new RequestHelper(URL, mResponseHandler, RequestAPI.CAN_COMPETITION)
							.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(_SIGN)).doGet();

				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					// A failure on this thread is wrapped in a WebReturn and posted to the same
					// handler, so it passes through checkResponse like a server reply instead of
					// being lost on the worker thread.
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.CAN_COMPETITION, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	public void getCompetitionLeftTime(){
		new Thread() {
			public void run() {
				try {

					String URL = Global.requestUrl + "api/api_getCompetitionLeftTime";
					// 请求参数名称，顺序和值、必须一致
					String[] keys = new String[] {""};
					Object[] myParams = new Object[] {""};
					String _SIGN = CommonUtils.getRequestParametersSign(keys, myParams);
					new RequestHelper(URL, mResponseHandler, RequestAPI.GET_COMPETITION_LEFT_TIME)
							.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(_SIGN)).doGet();

				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.GET_COMPETITION_LEFT_TIME, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	/**
	 * Same flow as the two methods above, tagged LIST_QUESTION_COMPETITION so the reply reaches
	 * onListQuestionCompetition.
	 */
	public void listQuestionCompetition(){
		new Thread() {
			public void run() {
				try {

					String URL = Global.requestUrl + "api/api_listQuestionCompetition";
					// 请求参数名称，顺序和值、必须一致
					String[] keys = new String[] {""};
					Object[] myParams = new Object[] {""};
					String _SIGN = CommonUtils.getRequestParametersSign(keys, myParams);
					new RequestHelper(URL, mResponseHandler, RequestAPI.LIST_QUESTION_COMPETITION)
							.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(_SIGN)).doGet();

				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_QUESTION_COMPETITION, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
}
