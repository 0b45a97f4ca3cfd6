/*
 * Requests the current user's competition ranking for an offDays value and hands the result to an
 * ICompetitionUserRankView. The public method runs on a new thread: it signs the parameter,
 * appends it to the base URL and starts a GET through RequestHelper, naming mResponseHandler as
 * the receiver. The handler turns the message's "result" string into a WebReturn and checks it. It
 * then routes either to onDataError or to onListUserCompetitionRank. Only
 * LIST_USER_COMPETITION_RANK carries data to the view.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.ICompetitionUserRankView;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RequestHeader;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.customenum.ResponseResultType;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

public class CompetitionUserRankPresenter {
	private ICompetitionUserRankView competitionUserRankView;

	/**
	 * Bound to the Looper of the constructing thread, because no Looper is given. Results
	 * therefore reach the view on that thread, never on the request thread.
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

				// A failed check stops here, so onListUserCompetitionRank only ever sees data from
				// a SUCCESS result.
				if (resultType != ResponseResultType.SUCCESS) {
					competitionUserRankView.onDataError(api, responseCheckResult);
					return false;
				}

				// Any other API code that arrives with SUCCESS falls through the switch and is
				// ignored.
				switch (api) {
				case LIST_USER_COMPETITION_RANK:
					competitionUserRankView.onListUserCompetitionRank(responseCheckResult.getData());
					break;
				}
			} catch (Exception e) {
				// The catch covers parsing, the API lookup and the view call alike, and logs the
				// stack trace instead of letting it escape.
				LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
			}

			return false;
		}
	});

	public CompetitionUserRankPresenter(ICompetitionUserRankView competitionUserRankView) {
		this.competitionUserRankView = competitionUserRankView;
	}

	public void listUserCompetitionRank(final int offDays) {
		new Thread() {
			@Override
			public void run() {
				try {
					String requestUrl;
					String signStr;
					String parameters;
					final String method = "api/api_listUserCompetitionRank";
					final String[] parameterNamesArray = "offDays".split(",");
					requestUrl = Global.requestUrl + method;
					// The sign and the query string must receive identical names and values in the
					// same order. With offDays 7, both get the name offDays paired with 7.
					signStr = CommonUtils.getRequestParametersSign(parameterNamesArray, offDays);
					parameters = HttpRequestUtils.composeRequestParameters(parameterNamesArray, offDays);
					RequestHelper mRequestHelper = new RequestHelper(requestUrl + parameters, mResponseHandler,
							RequestAPI.LIST_USER_COMPETITION_RANK);
					mRequestHelper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signStr))
							.doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					// Failures in the worker thread are turned into a WebReturn with a fixed
					// message and sent under the same API code, so the view is not left waiting
					// without any reply.
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_USER_COMPETITION_RANK,
							new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
				}
			}
		}.start();
	}
}
