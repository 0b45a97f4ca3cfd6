/*
 * Requests the daily award for an IDailyView with a parameterless signed GET on a background
 * thread. getDailyAward tags the request GET_DAILY_AWARD and hands mResponseHandler to
 * RequestHelper. On the thread that built the presenter, that handler runs checkResponse and then
 * calls onDataError or onGetDailyAward.
 */
package com.welvivel.zywd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.IDailyView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class DailyPresenter {
	
	private IDailyView dailyView;

	/**
	 * Bound to the constructing thread's Looper, so the presenter must be constructed on a thread
	 * that has one.
	 */
	private Handler mResponseHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				Bundle bundle = msg.getData();
				RequestAPI _REQUEST_API = RequestAPI.valueOf(msg.what);
				WebReturn webReturn = CommonUtils.toWebReturn(bundle.getString("result"));// 从子线程发送过来的消息
				ResponseCheckResult responseCheckResult = CommonUtils.checkResponse(webReturn);
	            //请求失败
				if(responseCheckResult.getResultType() != ResponseResultType.SUCCESS){
					dailyView.onDataError(_REQUEST_API, responseCheckResult);
	                return false;
	            }
				// A successful reply with a tag other than GET_DAILY_AWARD is dropped without a
				// callback.
				switch (_REQUEST_API) {
	                case GET_DAILY_AWARD:
						dailyView.onGetDailyAward(responseCheckResult.getData());
						break;
	                    
				}
			} catch (Exception e) {
				LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
			}
	        return false;
		}
	});

	public DailyPresenter(IDailyView dailyView) {
		this.dailyView = dailyView;
	}
               
      
	public void getDailyAward(){
		new Thread() {
			public void run() {
				try {

					String URL = Global.requestUrl + "api/api_getDailyAward";
					// 请求参数名称，顺序和值、必须一致
					String[] keys = new String[] {""};
					Object[] myParams = new Object[] {""};
					// Only the signature uses these arrays; the URL is sent without parameters.
					String _SIGN = CommonUtils.getRequestParametersSign(keys, myParams);
					new RequestHelper(URL, mResponseHandler, RequestAPI.GET_DAILY_AWARD)
							.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(_SIGN)).doGet();

				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					// Failures are posted as a WebReturn under GET_DAILY_AWARD so the handler
					// checks them like a reply; exceptions inside the handler itself are only
					// logged.
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.GET_DAILY_AWARD, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
}
