/*
 * Sends the answer-tower requests for a view and hands their results back to it. Each public
 * method starts a background thread that builds a URL under Global.requestUrl, computes a sign
 * from the same parameter names and values, puts that sign in the headers and issues a GET through
 * RequestHelper tagged with a RequestAPI value. The shared mResponseHandler turns each reply into
 * either towerView.onDataError or the matching view callback.
 */
package com.welvivel.zywd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.ITowerView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class TowerPresenter {
	
	private ITowerView towerView;
	
	public TowerPresenter(ITowerView towerView){
		this.towerView = towerView;
	}
	
	/**
	 * 进入答题塔
	 */
	public void enterTower(){
		// A new thread per call keeps network work off the caller's thread. Nothing serialises
		// calls, so several requests can be in flight at once and their replies reach the view in
		// whatever order they return.
		new Thread(){
			public void run() {
				try {
					String url = Global.requestUrl + "api/api_enterTower";
					
					String signParamStr = CommonUtils.getRequestParametersSign("".split(","), "");
					
					new RequestHelper(url, mResponseHandler, RequestAPI.ENTER_TOWER)
						.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signParamStr))
						.doGet();
					
				} catch (Exception e) {
					// A failure while building or sending the request is logged and then posted to
					// the handler as a failure WebReturn. The view then hears about it through the
					// same path as a server reply instead of the thread ending silently.
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.ENTER_TOWER, new WebReturn("请求异常"));	
				}
			};
		}.start();
	}

	/**
	 * 获得答题塔每层答题次数
	 */
	public void getTowerAppearTimes(int checkNum){
		new Thread(){
			public void run() {
				try {
					String url = Global.requestUrl + "api/api_getTowerAppearTimes";
					
					// The comma-separated name list and the values after it are given in the same
					// order to both the query builder and the sign. A new parameter must be added
					// to both calls in the matching position.
					String paramStr = HttpRequestUtils.composeRequestParameters(new String("checkNum").split(","), checkNum);
					String signParamStr = CommonUtils.getRequestParametersSign(new String("checkNum").split(","), checkNum);
					
					new RequestHelper(url+paramStr, mResponseHandler, RequestAPI.GET_TOWER_APPEAR_TIMES)
						.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signParamStr))
						.doGet();
					
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.GET_TOWER_APPEAR_TIMES, new WebReturn("请求异常"));	
				}
			};
		}.start();
	}
	
	/**
	 * 获取相应层级答题出现时间
	 */
	public void getTowerPositionAppearTime(int position){
		new Thread(){
			public void run() {
				try {
					String url = Global.requestUrl + "api/api_getTowerPositionAppearTime";
					
					String paramStr = HttpRequestUtils.composeRequestParameters(new String("position").split(","), position);
					String signParamStr = CommonUtils.getRequestParametersSign(new String("position").split(","), position);
					
					new RequestHelper(url+paramStr, mResponseHandler, RequestAPI.GET_TOWER_POSITION_APPEAR_TIME)
						.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signParamStr))
						.doGet();
					
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.GET_TOWER_POSITION_APPEAR_TIME, new WebReturn("请求异常"));	
				}
			};
		}.start();
	}
	
	/**
	 * 获得答题塔每层文学
	 */
	public void getTowerLiteratis(int isNovice){
		new Thread(){
			public void run() {
				try {
					String url = Global.requestUrl + "api/api_getTowerLiteratis";
					
					String signParamStr = CommonUtils.getRequestParametersSign(new String("isNovice").split(","), isNovice);
					String paramStr = HttpRequestUtils.composeRequestParameters(new String("isNovice").split(","), isNovice);
					
					new RequestHelper(url+paramStr, mResponseHandler, RequestAPI.GET_TOWER_LITERATIS)
						.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signParamStr))
						.doGet();
					
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.GET_TOWER_LITERATIS, new WebReturn("请求异常"));	
				}
			};
		}.start();
	}
	
	/**
	 * 返回对应已抽到的文学
	 */
	public void listQuestionLiteratis(String pos,int isNovice){
		new Thread(){
			public void run() {
				try {
					String url = Global.requestUrl + "api/api_listQuestionLiteratis";
					
					String signParamStr = CommonUtils.getRequestParametersSign(new String("pos,isNovice").split(","), pos, isNovice);
					String paramStr = HttpRequestUtils.composeRequestParameters(new String("pos,isNovice").split(","), pos, isNovice);
					
					new RequestHelper(url+paramStr, mResponseHandler, RequestAPI.LIST_QUESTION_LITERATIS)
						.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signParamStr))
						.doGet();
					
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_QUESTION_LITERATIS, new WebReturn("请求异常"));	
				}
			};
		}.start();
	}
	
	
	
	
	
	
	
	
	/**
	 * new Handler(Callback) binds to the Looper of the thread that constructs the presenter,
	 * because this field initialiser runs during construction. The presenter must therefore be
	 * built on a Looper thread such as the main thread, and every view callback below runs on that
	 * thread.
	 */
	private Handler mResponseHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			
			try {
				
				Bundle bundle = msg.getData();
				RequestAPI api = RequestAPI.valueOf(msg.what);
				// The reply body is read from the bundle under the key result, parsed into a
				// WebReturn and classified by checkResponse.
				WebReturn status = CommonUtils.toWebReturn(bundle.getString("result"));
				ResponseCheckResult responseResult = CommonUtils.checkResponse(status);
				
				// Any result type other than SUCCESS goes only to onDataError with the API tag, so
				// the per-API callbacks below only ever see successful data.
				if(responseResult.getResultType()!=ResponseResultType.SUCCESS){
					TowerPresenter.this.towerView.onDataError(api , responseResult);
					return false;
				}

				// There is no default branch, so a RequestAPI value not listed here passes the
				// check and is silently dropped.
				switch (api) {
					case ENTER_TOWER:
						//进入答题塔
						towerView.onEnterTower(responseResult.getData());
						break;
					case GET_TOWER_APPEAR_TIMES:
						//获得答题塔每层答题次数
						towerView.onGetTowerAppearTimes(responseResult.getData());
						break;
					case GET_TOWER_POSITION_APPEAR_TIME:
						//获取相应层级答题出现时间
						towerView.onGetTowerPositionAppearTime(responseResult.getData());
						break;
					case GET_TOWER_LITERATIS:
						//获得答题塔每层文学
						towerView.onGetTowerLiteratis(responseResult.getData());
						break;
					case LIST_QUESTION_LITERATIS:
						//返回对应已抽到的文学
						towerView.onListQuestionLiteratis(responseResult.getData());
						break;
				}
				
			} catch (Exception e) {
				// An exception here, for example from an unmapped msg.what or an unparsable
				// result, is logged and swallowed. The view then gets neither a success nor an
				// error callback.
				LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
			}
			
			// Returning false lets Handler.handleMessage run as well, which does nothing for a
			// plain Handler.
			return false;
		}
	});
}
