/*
 * Reports ad click and ad show statistics to the server from background threads; no view is
 * attached, so replies are only logged. Each stat method signs its three parameters, appends them
 * as a query string and issues a GET whose reply arrives on mResponseHandler. A successful reply
 * can also overwrite Global.adShowStatCheckCode, state shared across the process.
 */
package com.welvivel.zywd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.des.DesUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class AdPresenter {

	/**
	 * The handler is created while the presenter is constructed, so it is bound to that thread's
	 * Looper, where the reply callback runs.
	 */
	private Handler mResponseHandler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				Bundle b=msg.getData();
				RequestAPI api=RequestAPI.valueOf(msg.what);
				WebReturn wr = CommonUtils.toWebReturn(b.getString("result"));
				ResponseCheckResult checkResult = CommonUtils.checkResponse(wr);
		    	if(checkResult.getResultType()!=ResponseResultType.SUCCESS) {
		    		LogUtils.info(api+":"+checkResult.getResultMsg());
		    		return false;
		    	}
		    	// The check code is updated for both APIs, before the switch, whenever the reply's
		    	// aName passes notEmpty; otherwise the previous global value stays.
		    	String aName=checkResult.getData().getString("aName");
		    	if(StringUtils.notEmpty(aName)){
		    		// The stored value is aName encrypted with a fixed key, not aName itself.
		    		Global.adShowStatCheckCode=DesUtils.encrypt(aName, "CHANGEME");
		    	}
		    	switch(api){
		    	case AD_CLICK_STAT:
		    		LogUtils.info("广告点击统计:"+checkResult.getData()
		    				.toJSONString());
		    		break;
		    	case AD_SHOW_STAT:
		    		LogUtils.info("广告展示统计:"+checkResult.getData()
		    				.toJSONString());
		    		break;
		    	}
			} catch (Exception e) {
				LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
			}
			return false;
		}
	});
	
	public void adClickStat106(final String platform, final String adCode, final String checkCode){
		new Thread(){
			@Override
			public void run() {
				try {
					String reqUrl=Global.requestUrl+"api/api_adClickStat106";
					// Names line up index by index with parameterValues, because both the
					// signature and the query string are built from the paired arrays; reordering
					// one array alone breaks both.
					String[] parameterNames="platform,adCode,checkCode".split(",");
					Object[] parameterValues={platform, adCode, checkCode};
					String headerVal=CommonUtils.getRequestParametersSign(parameterNames, parameterValues);
					String param=HttpRequestUtils.composeRequestParameters(parameterNames, parameterValues);
					RequestHelper req=new RequestHelper(reqUrl+param, mResponseHandler, RequestAPI.AD_CLICK_STAT);
					req.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(headerVal));
					req.doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
		    		// Local failures are fed into the handler tagged AD_CLICK_STAT, so they take
		    		// the non-success branch like a rejected server reply.
		    		CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.AD_CLICK_STAT, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * Same flow as adClickStat106 except for the endpoint and the AD_SHOW_STAT tag, which selects
	 * the show-stat log line for the reply.
	 */
	public void adShowStat106(final String platform, final String adCode, final String checkCode){
		new Thread(){
			@Override
			public void run() {
				try {
					String reqUrl=Global.requestUrl+"api/api_adShowStat106";
					String[] parameterNames="platform,adCode,checkCode".split(",");
					Object[] parameterValues={platform,adCode,checkCode};
					String headerVal=CommonUtils.getRequestParametersSign(parameterNames, parameterValues);
					String param=HttpRequestUtils.composeRequestParameters(parameterNames, parameterValues);
					RequestHelper req=new RequestHelper(reqUrl+param, mResponseHandler, RequestAPI.AD_SHOW_STAT);
					req.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(headerVal));
					req.doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
		    		// Tagging the failure AD_SHOW_STAT keeps the log line tied to the request that
		    		// failed.
		    		CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.AD_SHOW_STAT, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
}
