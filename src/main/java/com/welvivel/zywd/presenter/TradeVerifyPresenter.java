/*
 * Sends a single signed GET carrying paramsSign to a verification endpoint on a background thread.
 * The reply comes back through mResponseHandler, which calls tradeVerifyView.onWechatPayYz on
 * success and onDataError otherwise. A request that throws before sending is reported to the same
 * handler as a failure WebReturn.
 */
package com.welvivel.zywd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.ITradeVerifyView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class TradeVerifyPresenter {
	
	private ITradeVerifyView tradeVerifyView;
	
	public TradeVerifyPresenter(ITradeVerifyView tradeVerifyView){
		this.tradeVerifyView = tradeVerifyView;
	}

	public void wechatPayYz(final String paramsSign){
		new Thread(){
			public void run() {
				try {
					String url = Global.requestUrl + "api/api_czcwYz";
					
					// The same single value goes into both the header sign and the query string,
					// so the sign covers exactly what the URL carries.
					String signParamStr = CommonUtils.getRequestParametersSign(new String("paramsSign").split(","), paramsSign);
					String paramStr = HttpRequestUtils.composeRequestParameters(new String("paramsSign").split(","), paramsSign);
					
					new RequestHelper(url+paramStr, mResponseHandler, RequestAPI.WECHAT_PAY_YZ)
						.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signParamStr))
						.doGet();
					
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.WECHAT_PAY_YZ, new WebReturn("请求异常"));	
				}
			};
		}.start();
	}
	
	
	/**
	 * This handler is bound to the Looper of the thread that constructs the presenter, so
	 * construct it on a Looper thread such as the main thread. View callbacks then run there.
	 */
	private Handler mResponseHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			
			try {
				
				Bundle bundle = msg.getData();
				RequestAPI api = RequestAPI.valueOf(msg.what);
				WebReturn status = CommonUtils.toWebReturn(bundle.getString("result"));
				ResponseCheckResult responseResult = CommonUtils.checkResponse(status);
				
				// A non-SUCCESS check result stops here with onDataError, and the switch below is
				// skipped.
				if(responseResult.getResultType()!=ResponseResultType.SUCCESS){
					TradeVerifyPresenter.this.tradeVerifyView.onDataError(api , responseResult);
					return false;
				}

				switch (api) {
					case WECHAT_PAY_YZ:
						tradeVerifyView.onWechatPayYz(responseResult.getData());
						break;
				}
				
			} catch (Exception e) {
				// Errors while handling the reply are logged and swallowed, so no view callback
				// fires for that message.
				LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
			}
			
			return false;
		}
	});
}
