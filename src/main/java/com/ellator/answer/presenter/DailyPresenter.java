/*
 * Claims the daily award from the server and reports the outcome to an IDailyView. getDailyAward
 * starts a thread that signs an empty parameter set and issues a GET to the method URL with no
 * query string. The result is delivered to mResponseHandler, which decodes and checks the JSON. It
 * then calls onGetDailyAward or onDataError on the thread that created the presenter.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.IDailyView;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RequestHeader;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.customenum.ResponseResultType;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

public class DailyPresenter {
	private IDailyView dailyView;

	/**
	 * No Looper is passed, so the Handler uses the constructing thread's Looper, and results are
	 * delivered there.
	 */
	private Handler mResponseHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(android.os.Message msg) {
			try {
				Bundle bundle = msg.getData();
				RequestAPI api = RequestAPI.valueOf(msg.what);
				String jsonResultStr = bundle.getString("result");
				WebReturn webReturn = CommonUtils.toWebReturn(jsonResultStr);
				ResponseCheckResult responseCheckResult = CommonUtils
						.checkResponse(webReturn);
				ResponseResultType resultType = responseCheckResult.getResultType();

				// A result other than SUCCESS is handed to onDataError and the award data is not
				// passed on.
				if (resultType != ResponseResultType.SUCCESS) {
					dailyView.onDataError(api, responseCheckResult);
					return false;
				}

				switch (api) {
				case GET_DAILY_AWARD:
					dailyView.onGetDailyAward(responseCheckResult.getData());
					break;
				}
			} catch (Exception e) {
				// Any exception while decoding or calling the view is logged here and does not
				// propagate.
				LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
			}

			return false;
		}
	});

	public DailyPresenter(IDailyView dailyView) {
		this.dailyView = dailyView;
	}

	public void getDailyAward() {
		new Thread() {
			@Override public void run() {
				try {
					String requestUrl;
					String signStr;
					final String method = "api/api_getDailyAward";
					// Splitting the empty string yields a one-element array. It is paired with the
					// single empty value passed to the sign call, so the name and value counts
					// stay equal.
					final String[] parameterNamesArray = "".split(",");
					requestUrl = Global.requestUrl + method;
					signStr = CommonUtils.getRequestParametersSign(parameterNamesArray, "");
					// Only the method URL is requested, because no query parameters are composed
					// for this call.
					RequestHelper mRequestHelper = new RequestHelper(requestUrl, mResponseHandler, RequestAPI.GET_DAILY_AWARD);
					mRequestHelper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signStr)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					// A request-setup failure still produces a WebReturn, carrying a fixed
					// message, for the handler under GET_DAILY_AWARD.
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.GET_DAILY_AWARD,
							new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
				}
			}
		}.start();
	}
}
