/*
 * Sends the hunt request with huntType, isNovice and checkCode on a background thread and passes
 * the checked reply to an IDailyHuntView. The parameters are signed into the headers and also
 * composed onto the URL, and the request is tagged DAILY_HUNT. mResponseHandler runs checkResponse
 * and then calls onDataError or onDailyHunt on the thread that built the presenter.
 */
package com.welvivel.zywd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.IDailyHuntView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class DailyHuntPresenter {
	
	private IDailyHuntView dailyHuntView;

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
					dailyHuntView.onDataError(_REQUEST_API, responseCheckResult);
	                return false;
	            }
				switch (_REQUEST_API) {
	                case DAILY_HUNT:
						dailyHuntView.onDailyHunt(responseCheckResult.getData());
						break;
	                    
				}
			} catch (Exception e) {
				// Parse errors and exceptions from the view callback are only logged.
				LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
			}
	        return false;
		}
	});

	public DailyHuntPresenter(IDailyHuntView dailyHuntView) {
		this.dailyHuntView = dailyHuntView;
	}

	/**
	 * 悬赏接口
	 * @param huntType
	 * @param isNovice
	 * @param checkCode
	 */               
	public void dailyHunt106(final int huntType, final int isNovice, final String checkCode){
		new Thread() {
			public void run() {
				try {

					String URL = Global.requestUrl + "api/api_dailyHunt106";
					// 请求参数名称，顺序和值、必须一致
					String[] keys = new String[] {"huntType","isNovice","checkCode"};
					// The three values sit in the same order as keys and as the arguments to
					// composeRequestParameters below. For example, huntType 2 and isNovice 0 pair
					// huntType with 2 and isNovice with 0 in both the signature and the URL
					// parameters, and reordering any one list breaks that match.
					Object[] myParams = new Object[] {huntType,isNovice,checkCode};
					String _SIGN = CommonUtils.getRequestParametersSign(keys, myParams);
					String params = HttpRequestUtils.composeRequestParameters(keys, huntType,isNovice,checkCode);
					new RequestHelper(URL + params, mResponseHandler, RequestAPI.DAILY_HUNT)
							.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(_SIGN)).doGet();

				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					// Exceptions are turned into a WebReturn posted with the DAILY_HUNT tag, so
					// they still reach the handler's checkResponse step.
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.DAILY_HUNT, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
}
