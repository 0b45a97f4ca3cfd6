/*
 * Fetches the competition ranking on a background thread and reports it to an
 * ICompetitionRankView. listCompetitionRank builds a signed GET URL for an offDays value and
 * passes it to RequestHelper together with mResponseHandler. The handler expects messages whose
 * what field holds the API code and whose data bundle holds the JSON text under "result". It
 * parses and checks that text, then calls onDataError or onListCompetitionRank. Each call starts
 * its own thread, so overlapping calls can finish in any order.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.ICompetitionRankView;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RequestHeader;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.customenum.ResponseResultType;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

public class CompetitionRankPresenter {
	private ICompetitionRankView competitionRankView;

	/**
	 * Created without a Looper argument, so it is bound to the Looper of the thread that
	 * constructs the presenter, and view callbacks run on that thread. The presenter must
	 * therefore be built on a thread that has a Looper, such as the UI thread.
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
				ResponseResultType resultType = responseCheckResult
						.getResultType();

				// A result other than SUCCESS goes to onDataError with the API code, so the view
				// can tell which request failed, and no data is delivered.
				if (resultType != ResponseResultType.SUCCESS) {
					competitionRankView.onDataError(api, responseCheckResult);
					return false;
				}

				switch (api) {
				case LIST_COMPETITION_RANK:
					competitionRankView.onListCompetitionRank(responseCheckResult.getData());
					break;
				}
			} catch (Exception e) {
				// Parse or view errors are logged and not rethrown, so a bad reply cannot
				// propagate out of handleMessage.
				LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
			}

			return false;
		}
	});

	public CompetitionRankPresenter(ICompetitionRankView competitionRankView) {
		this.competitionRankView = competitionRankView;
	}

	public void listCompetitionRank(final int offDays) {
		new Thread() {
			@Override
			public void run() {
				try {
					String requestUrl;
					String signStr;
					String parameters;
					final String method = "api/api_listCompetitionRank";
					// Splitting on commas gives a one-name array here, and each name is matched by
					// position with the values passed after it.
					final String[] parameterNamesArray = "offDays".split(",");
					requestUrl = Global.requestUrl + method;
					// The signature and the query string are built from the same names and the
					// same value in the same order. For example, the name offDays with value 3
					// goes to both, which keeps the header signature consistent with the
					// parameters actually sent.
					signStr = CommonUtils.getRequestParametersSign(
							parameterNamesArray, offDays);
					parameters = HttpRequestUtils.composeRequestParameters(
							parameterNamesArray, offDays);
					RequestHelper mRequestHelper = new RequestHelper(
							requestUrl + parameters, mResponseHandler,
							RequestAPI.LIST_COMPETITION_RANK);
					mRequestHelper.setHeaders(
							Constant.HttpConsts.KEYS_HEADER_REQUEST,
							RequestHeader.headerVals(signStr)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					// If building or starting the request throws, a WebReturn with a fixed message
					// is passed to sendResultHandlerMessage for the same handler and API code, so
					// the failure is routed back toward handleMessage.
					CommonUtils.sendResultHandlerMessage(mResponseHandler,RequestAPI.LIST_COMPETITION_RANK,
							new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
				}
			}
		}.start();
	}
}
