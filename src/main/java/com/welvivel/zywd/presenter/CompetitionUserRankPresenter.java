/*
 * Fetches the user competition ranking for a given offDays on a background thread and delivers the
 * checked reply to an ICompetitionUserRankView. The request method signs offDays, appends the
 * composed parameters to the URL and tags the call LIST_USER_COMPETITION_RANK. mResponseHandler is
 * bound to the Looper of the constructing thread; it maps msg.what back to that tag, runs
 * checkResponse and calls onDataError or onListUserCompetitionRank.
 */
package com.welvivel.zywd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.ICompetitionUserRankView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class CompetitionUserRankPresenter {
	
	private ICompetitionUserRankView competitionUserRankView;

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
					competitionUserRankView.onDataError(_REQUEST_API, responseCheckResult);
	                // On failure the data callback is skipped entirely; the view only receives
	                // onDataError with the tag and the check result.
	                return false;
	            }
				switch (_REQUEST_API) {
	                case LIST_USER_COMPETITION_RANK:
						competitionUserRankView.onListUserCompetitionRank(responseCheckResult.getData());
						break;
	                    
				}
			} catch (Exception e) {
				// Anything thrown in this method, including by the view callback, is logged and
				// not reported to the view.
				LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
			}
	        return false;
		}
	});

	public CompetitionUserRankPresenter(ICompetitionUserRankView competitionUserRankView) {
		this.competitionUserRankView = competitionUserRankView;
	}
               
      
	/**
	 * Each call starts a new thread with no cancellation, so two calls with different offDays may
	 * answer in either order.
	 */
	public void listUserCompetitionRank(final int offDays){
		new Thread() {
			public void run() {
				try {

					String URL = Global.requestUrl + "api/api_listUserCompetitionRank";
					// 请求参数名称，顺序和值、必须一致
					String[] keys = new String[] {"offDays"};
					Object[] myParams = new Object[] {offDays};
					String _SIGN = CommonUtils.getRequestParametersSign(keys, myParams);
					// offDays goes both into the signature arrays and into
					// composeRequestParameters. For example, offDays = 1 gives a signature over
					// key offDays with value 1 and URL parameters built from that same 1.
					String params = HttpRequestUtils.composeRequestParameters(keys, offDays);
					new RequestHelper(URL + params, mResponseHandler, RequestAPI.LIST_USER_COMPETITION_RANK)
							.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(_SIGN)).doGet();

				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_USER_COMPETITION_RANK, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
}
