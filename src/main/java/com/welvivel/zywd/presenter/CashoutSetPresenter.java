/*
 * Requests two exchange lists from the server and hands the parsed replies to an ICashoutSetView.
 * Each public method starts its own background thread, builds the endpoint URL from
 * Global.requestUrl, signs an empty parameter set into the request headers and issues a GET
 * through RequestHelper, passing mResponseHandler and a RequestAPI tag. The reply arrives as a
 * Message whose what names the request and whose data holds a "result" string. The handler runs on
 * the thread that created the presenter, checks the reply and routes it to the matching view
 * callback, or to onDataError when the check does not report success.
 */
package com.welvivel.zywd.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.ICashoutSetView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class CashoutSetPresenter {
	
	/**
	 * Receives every parsed reply; set once in the constructor and read only on the handler's
	 * thread.
	 */
	private ICashoutSetView cashoutSetView;
	
	public CashoutSetPresenter(ICashoutSetView cashoutSetView) {
		this.cashoutSetView = cashoutSetView;
	}
	
	/**
	 * Created as a field initializer during construction, so it binds to the Looper of the
	 * constructing thread and view callbacks run there rather than on the request threads.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mResponseHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				Bundle data = msg.getData();
				// Recovers which request this reply belongs to from msg.what, the same RequestAPI
				// value given to RequestHelper or to the error path below.
				RequestAPI api = RequestAPI.valueOf(msg.what);
				// The raw "result" string is parsed and then checked; anything but SUCCESS goes to
				// onDataError with its request type, so the switch below sees only successful
				// replies.
				WebReturn webReturn = CommonUtils.toWebReturn(data.getString("result"));
				ResponseCheckResult result = CommonUtils.checkResponse(webReturn);
				if (result.getResultType() != ResponseResultType.SUCCESS) { // 请求出错
					cashoutSetView.onDataError(api, result);
					return false;
				}
				// Request types this presenter did not start fall to default and are dropped.
				switch (api) {
				case LIST_RED_EXCHANGE:
					cashoutSetView.onListRedExchange(result.getData());
					break;
				case LIST_RMB_EXCHANGE:
					cashoutSetView.onListRmbExchange(result.getData());
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// A malformed reply or a view callback that throws is logged here instead of
				// escaping into the Looper, and the view hears nothing further.
				LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
			}
			// Returning false lets Handler also run its own handleMessage, which a plain Handler
			// leaves empty.
			return false;
		}
	});
	
	/**
	 * Each call starts a new thread, so repeated calls run in parallel and replies reach the view
	 * in completion order.
	 */
	public void listRedExchange() {
		new Thread() {
			@Override
			public void run() {
				try {
					String url = Global.requestUrl + "api/api_listRedExchange";
					// The endpoint takes no parameters: "".split(",") yields a one-element array
					// holding an empty string, matched by the single "" value, and the resulting
					// signature goes into the request headers.
					String requestParameters = CommonUtils.getRequestParametersSign("".split(","), "");
					new RequestHelper(url, mResponseHandler, RequestAPI.LIST_RED_EXCHANGE).setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(requestParameters)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					// On a local failure a WebReturn carrying only a message is posted under the
					// same request type, so the outcome still reaches the view through
					// mResponseHandler.
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_RED_EXCHANGE, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * Same flow as listRedExchange against the RMB list endpoint; its reply arrives tagged
	 * LIST_RMB_EXCHANGE.
	 */
	public void listRmbExchange() {
		new Thread() {
			@Override
			public void run() {
				try {
					String url = Global.requestUrl + "api/api_listRmbExchange";
					String requestParameters = CommonUtils.getRequestParametersSign("".split(","), "");
					new RequestHelper(url, mResponseHandler, RequestAPI.LIST_RMB_EXCHANGE).setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(requestParameters)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_RMB_EXCHANGE, new WebReturn("请求异常"));
				}
			}
		}.start();
	}

}
