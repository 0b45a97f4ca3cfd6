/*
 * Calls api/api_createRecommendApk and api/api_hasRecommendApk and reports the answers to an
 * IRecommendChannelView. Both request methods run on new threads, sign an empty parameter list and
 * send a GET through RequestHelper. RequestHelper posts the response to the shared handler tagged
 * with the RequestAPI. The callback then calls onCreateRecommendApk or onHasRecommendApk with the
 * response data, or onDataError when the check fails.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.IRecommendChannelView;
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
 * 推荐渠道
 *
 */
public class RecommendChannelPresenter {
	/**
	 * Created in the constructor on the caller's Looper and shared by both worker threads, so
	 * every view callback runs on that thread.
	 */
	private Handler mResponseHandler;
	private IRecommendChannelView recommendChannelView;
	
	public RecommendChannelPresenter(IRecommendChannelView recommendChannelView) {
		mResponseHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				try {
					Bundle bData = msg.getData();
					RequestAPI requestAPI = RequestAPI.valueOf(msg.what);
					ResponseCheckResult result = CommonUtils.checkResponse(CommonUtils.toWebReturn(bData.getString("result")));
					if(result.getResultType() != ResponseResultType.SUCCESS){
						// A failed check reaches the view as onDataError with the RequestAPI, so
						// the view can tell which of the two calls failed.
						recommendChannelView.onDataError(requestAPI, result);
					}else{
						switch (requestAPI) {
						case CREATE_RECOMMEND_APK:
							recommendChannelView.onCreateRecommendApk(result.getData());
							break;
						case HAS_RECOMMEND_APK:
							recommendChannelView.onHasRecommendApk(result.getData());
							break;
						default:
							break;
						}
					}
				} catch (Exception e) {
					// Exceptions here are logged and swallowed, so the view receives nothing for
					// that message.
					LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
				}
				return false;
			}
		});
		this.recommendChannelView = recommendChannelView;
	}

	/**
	 * 创建推荐渠道包
	 */
	public void createRecommendApk(){
		new Thread(){
			@Override
			public void run() {
				try {
					String URL = Global.requestUrl + "api/api_createRecommendApk";
					String keyArr = "";
					// "".split(",") yields one empty key, paired with the one empty value; no
					// query string is added to the URL.
					String reqSign = CommonUtils.getRequestParametersSign(keyArr.split(","),"");
					RequestHelper helper = new RequestHelper(URL,mResponseHandler,RequestAPI.CREATE_RECOMMEND_APK);
					helper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST,RequestHeader.headerVals(reqSign)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.CREATE_RECOMMEND_APK, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * 是否存在推荐渠道包
	 */
	public void hasRecommendApk(){
		new Thread(){
			@Override
			public void run() {
				try {
					String URL = Global.requestUrl + "api/api_hasRecommendApk";
					String keyArr = "";;
					String reqSign = CommonUtils.getRequestParametersSign(keyArr.split(","),"");
					RequestHelper helper = new RequestHelper(URL,mResponseHandler,RequestAPI.HAS_RECOMMEND_APK);
					helper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST,RequestHeader.headerVals(reqSign)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					// Setup or send failures are posted as a WebReturn with 请求异常 under
					// HAS_RECOMMEND_APK, so they follow the same path as a server reply.
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.HAS_RECOMMEND_APK, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
}
