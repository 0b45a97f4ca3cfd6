/*
 * Asks the server for a daily hunt of a given huntType and passes the returned data to an
 * IDailyHuntView. dailyHunt works off the calling thread: it builds a signed GET request and gives
 * RequestHelper the handler and the DAILY_HUNT code. mResponseHandler decodes the JSON carried in
 * the message bundle under "result" and checks it. A SUCCESS result goes to onDailyHunt, and
 * anything else goes to onDataError.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.IDailyHuntView;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RequestHeader;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.customenum.ResponseResultType;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

public class DailyHuntPresenter {
	private IDailyHuntView dailyHuntView;

	/**
	 * The Handler takes the Looper of whichever thread creates this presenter, so that thread
	 * receives the view callbacks and must have a Looper.
	 */
	private Handler mResponseHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(android.os.Message msg) {
			try {
				Bundle bundle = msg.getData();
				RequestAPI api = RequestAPI.valueOf(msg.what);
				String jsonResultStr = bundle.getString("result");
				WebReturn webReturn = CommonUtils.toWebReturn(jsonResultStr);
				ResponseCheckResult responseCheckResult = CommonUtils.checkResponse(webReturn);
				ResponseResultType resultType = responseCheckResult.getResultType();

				// Returning early keeps failed results away from onDailyHunt, and the API code
				// lets the view know which call failed.
				if (resultType != ResponseResultType.SUCCESS) {
					dailyHuntView.onDataError(api, responseCheckResult);
					return false;
				}

				switch (api) {
				case DAILY_HUNT:
					dailyHuntView.onDailyHunt(responseCheckResult.getData());
					break;
				}
			} catch (Exception e) {
				// Logged as a serious error and swallowed, so one malformed reply only loses that
				// reply.
				LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
			}

			return false;
		}
	});

	public DailyHuntPresenter(IDailyHuntView dailyHuntView) {
		this.dailyHuntView = dailyHuntView;
	}

	public void dailyHunt(final int huntType) {
		new Thread() {
			@Override
			public void run() {
				try {
					String requestUrl;
					String signStr;
					String parameters;
					final String method = "api/api_dailyHunt";
					// Gives a one-element name array, and the single name pairs with huntType by
					// position in both helpers below.
					final String[] parameterNamesArray = "huntType".split(",");
					requestUrl = Global.requestUrl + method;
					// The signature is computed over exactly the name and value that are then
					// encoded into the query string. For example, huntType 2 feeds both, so the
					// signature and the URL stay consistent.
					signStr = CommonUtils.getRequestParametersSign(parameterNamesArray, huntType);
					parameters = HttpRequestUtils.composeRequestParameters(parameterNamesArray, huntType);
					RequestHelper mRequestHelper = new RequestHelper(requestUrl + parameters, mResponseHandler,
							RequestAPI.DAILY_HUNT);
					mRequestHelper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signStr))
							.doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					// If anything in the request setup throws, a WebReturn with a fixed message is
					// sent to the handler under DAILY_HUNT, so the error still travels the normal
					// response path.
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.DAILY_HUNT,
							new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
				}
			}
		}.start();
	}
}
