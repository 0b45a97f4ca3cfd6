/*
 * Requests the ranking for one challenge, identified by cid, and hands the reply to an
 * IChallengeRankView. listChallengeRank runs on a new thread, signs cid into the request headers,
 * appends it to the URL and issues a GET through RequestHelper tagged LIST_CHALLENGE_RANK.
 * mResponseHandler, bound to the thread that created the presenter, checks the reply and calls
 * onListChallengeRank on success or onDataError otherwise.
 */
package com.welvivel.zywd.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.IChallengeRankView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class ChallengeRankPresenter {

	/**
	 * Receives rank data or errors, always on the handler's thread.
	 */
	private IChallengeRankView challengeRankView;

	public ChallengeRankPresenter(IChallengeRankView challengeRankView) {
		this.challengeRankView = challengeRankView;
	}

	/**
	 * As a field initializer it is created on the constructing thread and uses that thread's
	 * Looper for all replies.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mResponseHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				Bundle data = msg.getData();
				RequestAPI api = RequestAPI.valueOf(msg.what);
				WebReturn webReturn = CommonUtils.toWebReturn(data
						.getString("result"));
				ResponseCheckResult result = CommonUtils
						.checkResponse(webReturn);
				if (result.getResultType() != ResponseResultType.SUCCESS) { // 请求出错
					challengeRankView.onDataError(api, result);
					return false;
				}
				// Only LIST_CHALLENGE_RANK is handled; a success under any other tag is dropped.
				switch (api) {
				case LIST_CHALLENGE_RANK:
					challengeRankView.onListChallengeRank(result.getData());
					break;
				default:
					break;
				}
			} catch (Exception e) {
				LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
			}
			return false;
		}
	});

	/**
	 * Each call spawns a thread and a request; cid is not checked locally.
	 */
	public void listChallengeRank(final int cid) {
		new Thread() {
			@Override
			public void run() {
				try {
					String url = Global.requestUrl + "api/api_listChallengeRank";
					// Signature over the single cid pair, carried in the headers set below.
					String requestParameters = CommonUtils
							.getRequestParametersSign("cid".split(","), cid);
					// The same cid pair forms the URL query; both key lists must match.
					url += HttpRequestUtils
							.composeRequestParameters("cid".split(","), cid);
					new RequestHelper(url, mResponseHandler, RequestAPI.LIST_CHALLENGE_RANK)
							.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(requestParameters))
							.doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					// Exceptions while building or sending the request become a
					// LIST_CHALLENGE_RANK reply carrying only a message, so the view learns of
					// them through the handler.
					CommonUtils.sendResultHandlerMessage(mResponseHandler,
							RequestAPI.LIST_CHALLENGE_RANK, new WebReturn("请求异常"));
				}
			}
		}.start();
	}

}
