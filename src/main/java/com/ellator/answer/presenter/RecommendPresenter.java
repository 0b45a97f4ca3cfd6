/*
 * Requests api/api_listFens with a lastId parameter on a background thread. The checked result
 * goes to an IRecommendView through a Handler built in the constructor: success data to
 * onListFens, failures to onDataError.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.IRecommendView;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RequestHeader;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.customenum.ResponseResultType;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

/**
 * 推荐
 *
 */
public class RecommendPresenter {
	/**
	 * Bound to the Looper of the constructing thread, so onListFens and onDataError run there, not
	 * on the worker thread.
	 */
	private Handler mResponseHandler;
	private IRecommendView recommendView;
	
	public RecommendPresenter(IRecommendView recommendView) {
		mResponseHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				try {
					Bundle bData = msg.getData();
					RequestAPI requestAPI = RequestAPI.valueOf(msg.what);
					ResponseCheckResult result = CommonUtils.checkResponse(CommonUtils.toWebReturn(bData.getString("result")));
					if(result.getResultType() != ResponseResultType.SUCCESS){
						recommendView.onDataError(requestAPI, result);
					}else{
						switch (requestAPI) {
						case LIST_FENS:		//获取粉丝列表
							recommendView.onListFens(result.getData());
							break;
						default:
							break;
						}
					}
				} catch (Exception e) {
					// Exceptions from parsing or from the view callback are logged and swallowed,
					// so the view gets no notice for that message.
					LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
				}
				return false;
			}
		});
		this.recommendView = recommendView;
	}

	/**
	 * 获取粉丝列表
	 * @param lastId
	 */
	public void listFens(final int lastId){
		new Thread(){
			@Override
			public void run() {
				try {
					String URL = Global.requestUrl + "api/api_listFens";
					String keyArr = "lastId";
					// lastId is the only parameter and is used for both the signature and the
					// query string; with lastId 0, for example, the pair is ["lastId"] with 0.
					String reqSign = CommonUtils.getRequestParametersSign(keyArr.split(","),lastId);
					URL += HttpRequestUtils.composeRequestParameters(keyArr.split(","),lastId);
					RequestHelper helper = new RequestHelper(URL,mResponseHandler,RequestAPI.LIST_FENS);
					helper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST,RequestHeader.headerVals(reqSign)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					// Failures are posted as a WebReturn with 请求异常 under LIST_FENS, so they reach
					// the callback like a server reply for this request.
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_FENS, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
}
