/*
 * Submits cashout requests for an ICashoutView through two endpoints, cashout and cashoutRmb,
 * which take the same eid, userName and realName parameters. Each call signs the three values,
 * appends them as a query string and issues a GET on a new thread. The reply returns on
 * mResponseHandler, which sends failures to onDataError and successes to onCashout or onCashoutRmb
 * according to the RequestAPI tag.
 */
package com.welvivel.zywd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.ICashoutView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class CashoutPresenter {

	private ICashoutView cashoutView;
	
	public CashoutPresenter(ICashoutView cashoutView){
		this.cashoutView=cashoutView;
	}
	
	/**
	 * Bound to the Looper of the thread that constructs the presenter, so both success callbacks
	 * and onDataError run there.
	 */
	private Handler mResponseHandler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				Bundle b=msg.getData();
				RequestAPI api=RequestAPI.valueOf(msg.what);
				WebReturn wr = CommonUtils.toWebReturn(b.getString("result"));
				ResponseCheckResult checkResult = CommonUtils.checkResponse(wr);
		    	// Both endpoints share this handler, so the API tag passed to onDataError is what
		    	// tells the view which one failed.
		    	if(checkResult.getResultType()!=ResponseResultType.SUCCESS) {
		    		cashoutView.onDataError(api, checkResult);
		    		return false;
		    	}
		    	switch(api){
		    	case CASHOUT:
		    		cashoutView.onCashout(checkResult.getData());
		    		break;
		    	case CASHOUT_RMB:
		    		cashoutView.onCashoutRmb(checkResult.getData());
		    		break;
		    	}
			} catch (Exception e) {
				LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
			}
			return false;
		}
	});
	
	/**
	 * userName and realName travel in the URL query string of the GET, built by
	 * composeRequestParameters from the same arrays that are signed.
	 */
	public void cashout(final int eid, final String userName, final String realName){
		new Thread(){
			@Override
			public void run() {
				try {
					String reqUrl=Global.requestUrl+"api/api_cashout";
					String[] parameterNames="eid,userName,realName".split(",");
					// eid is autoboxed; the order must match parameterNames, or the signature and
					// the query string disagree with the server's expectation.
					Object[] parameterValues={eid,userName,realName};
					String headerVal=CommonUtils.getRequestParametersSign(parameterNames, parameterValues);
					String param=HttpRequestUtils.composeRequestParameters(parameterNames, parameterValues);
					RequestHelper req=new RequestHelper(reqUrl+param, mResponseHandler, RequestAPI.CASHOUT);
					req.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(headerVal));
					req.doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
		    		// Local failures are tagged CASHOUT and reach the handler like a rejected
		    		// server reply.
		    		CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.CASHOUT, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * Identical to cashout apart from the endpoint and the CASHOUT_RMB tag, which routes the reply
	 * to onCashoutRmb.
	 */
	public void cashoutRmb(final int eid, final String userName, final String realName){
		new Thread(){
			@Override
			public void run() {
				try {
					String reqUrl=Global.requestUrl+"api/api_cashoutRmb";
					String[] parameterNames="eid,userName,realName".split(",");
					Object[] parameterValues={eid,userName,realName};
					String headerVal=CommonUtils.getRequestParametersSign(parameterNames, parameterValues);
					String param=HttpRequestUtils.composeRequestParameters(parameterNames, parameterValues);
					RequestHelper req=new RequestHelper(reqUrl+param, mResponseHandler, RequestAPI.CASHOUT_RMB);
					req.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(headerVal));
					req.doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
		    		// Tagging with CASHOUT_RMB keeps a failed request attributed to this endpoint
		    		// in onDataError.
		    		CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.CASHOUT_RMB, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
}
