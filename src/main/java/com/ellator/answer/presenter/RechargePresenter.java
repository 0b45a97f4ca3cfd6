/*
 * Loads payment modes and recharge options for an IRechargeView. Each of the two request methods
 * starts a new thread, signs its parameters, and sends a GET to a path under Global.requestUrl
 * through RequestHelper with the shared handler. The handler callback checks the response and
 * routes success data by RequestAPI to onListPayMode or onListRecharge, and any failure to
 * onDataError.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.IRechargeView;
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
 * 充值
 *
 */
public class RechargePresenter {
	/**
	 * Shared by both request threads. Responses to overlapping calls arrive in the order their
	 * threads post them, each tagged with its own RequestAPI.
	 */
	private Handler mResponseHandler;
	private IRechargeView rechargeView;
	
	public RechargePresenter(IRechargeView rechargeView) {
		mResponseHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				try {
					Bundle bData = msg.getData();
					RequestAPI requestAPI = RequestAPI.valueOf(msg.what);
					ResponseCheckResult result = CommonUtils.checkResponse(CommonUtils.toWebReturn(bData.getString("result")));
					if(result.getResultType() != ResponseResultType.SUCCESS){
						rechargeView.onDataError(requestAPI, result);
					}else{
						switch (requestAPI) {
						case LIST_PAY_MODE:
							rechargeView.onListPayMode(result.getData());
							break;
						case LIST_RECHARGE:
							rechargeView.onListRecharge(result.getData());
							break;
						default:
							break;
						}
					}
				} catch (Exception e) {
					// Exceptions from parsing or from view callbacks are only logged here, so the
					// view gets no notice for that message.
					LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
				}
				return false;
			}
		});
		this.rechargeView = rechargeView;
	}

	/**
	 * 支付方式
	 */
	public void listPayMode(){
		new Thread(){
			@Override
			public void run() {
				try {
					String URL = Global.requestUrl + "api/api_listPayMode";
					String keyArr = "";
					// "".split(",") is a one-element array holding an empty name, matched by the
					// single empty value, and nothing is appended to the URL for this request.
					String reqSign = CommonUtils.getRequestParametersSign(keyArr.split(","),"");
					RequestHelper helper = new RequestHelper(URL,mResponseHandler,RequestAPI.LIST_PAY_MODE);
					helper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST,RequestHeader.headerVals(reqSign)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_PAY_MODE, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * 充值集合
	 * @param goodsType 商品类别
	 */
	public void listRecharge(final int goodsType){
		new Thread(){
			@Override
			public void run() {
				try {
					String URL = Global.requestUrl + "api/api_listRecharge";
					String keyArr = "goodsType";
					// goodsType goes into both the signature and the query string under its one
					// key; for example, goodsType 2 pairs ["goodsType"] with 2. Both calls must
					// get the same keys and values in the same order.
					String reqSign = CommonUtils.getRequestParametersSign(keyArr.split(","),goodsType);
					URL += HttpRequestUtils.composeRequestParameters(keyArr.split(","),goodsType);
					RequestHelper helper = new RequestHelper(URL,mResponseHandler,RequestAPI.LIST_RECHARGE);
					helper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST,RequestHeader.headerVals(reqSign)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					// Failures are posted under LIST_RECHARGE with 请求异常, so the callback handles
					// them like a checked response for this request.
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_RECHARGE, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
}
