/*
 * Sends the active-extract request on a background thread and hands the checked server reply to an
 * IActiveExtractView. The worker thread never calls the view itself. The outcome arrives as a
 * Message on mResponseHandler, and the handler's callback runs on the Looper of the thread that
 * built the presenter. Construct the presenter on the UI thread when the view touches widgets.
 */
package com.welvivel.zywd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.IActiveExtractView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class ActiveExtractPresenter {

	private IActiveExtractView activeExtractView;
	
	public ActiveExtractPresenter(IActiveExtractView activeExtractView){
		this.activeExtractView=activeExtractView;
	}
	
	private Handler mResponseHandler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				Bundle b=msg.getData();
				RequestAPI api=RequestAPI.valueOf(msg.what);
				WebReturn wr = CommonUtils.toWebReturn(b.getString("result"));
				ResponseCheckResult checkResult = CommonUtils.checkResponse(wr);
		    	// Any non-success result goes to onDataError and skips the switch, so
		    	// onActiveExtract only ever receives data from a successful check.
		    	if(checkResult.getResultType()!=ResponseResultType.SUCCESS) {
		    		activeExtractView.onDataError(api, checkResult);
		    		return false;
		    	}
		    	switch(api){
		    	case ACTIVE_EXTRACT:
		    		activeExtractView.onActiveExtract(checkResult.getData());
		    		break;
		    	}
			} catch (Exception e) {
				LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
			}
			return false;
		}
	});
	
	public void activeExtract(){
		new Thread(){
			@Override
			public void run() {
				try {
					String reqUrl=Global.requestUrl+"api/api_activeExtract";
					// Unlike the other requests, no query string is appended to the URL here; the
					// signature is still computed and sent as a header.
					String[] parameterNames="".split(",");
					Object[] parameterValues={""};
					String headerVal=CommonUtils.getRequestParametersSign(parameterNames, parameterValues);
					RequestHelper req=new RequestHelper(reqUrl, mResponseHandler, RequestAPI.ACTIVE_EXTRACT);
					req.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(headerVal));
					req.doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
		    		// A failure while building or sending the request is pushed through the same
		    		// handler, tagged ACTIVE_EXTRACT, so it follows the reply path instead of
		    		// leaving the view without any message.
		    		CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.ACTIVE_EXTRACT, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
}
