/*
 * Requests the competition ranking for a day offset on a background thread and hands the checked
 * reply to an ICompetitionRankView. listCompetitionRank signs offDays, appends the composed
 * parameters to the URL and tags the request LIST_COMPETITION_RANK. mResponseHandler then
 * validates the reply and calls onDataError or onListCompetitionRank on the thread that built the
 * presenter.
 */
package com.welvivel.zywd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.ICompetitionRankView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class CompetitionRankPresenter {
	
	private ICompetitionRankView competitionRankView;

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
					competitionRankView.onDataError(_REQUEST_API, responseCheckResult);
	                return false;
	            }
				// Only LIST_COMPETITION_RANK is dispatched; a successful reply with any other tag
				// is ignored.
				switch (_REQUEST_API) {
	                case LIST_COMPETITION_RANK:
						competitionRankView.onListCompetitionRank(responseCheckResult.getData());
						break;
	                    
				}
			} catch (Exception e) {
				// Exceptions from parsing or from the view callback are only logged.
				LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
			}
	        return false;
		}
	});

	public CompetitionRankPresenter(ICompetitionRankView competitionRankView) {
		this.competitionRankView = competitionRankView;
	}
	/**
	 * 排行榜
	 * @param offDays
	 */           
	public void listCompetitionRank(final int offDays){
		new Thread() {
			public void run() {
				try {

					String URL = Global.requestUrl + "api/api_listCompetitionRank";
					// 请求参数名称，顺序和值、必须一致
					String[] keys = new String[] {"offDays"};
					// offDays feeds both the signature and the URL parameters, so with offDays = 7
					// the signed value and the sent value are both 7. Changing one array or
					// argument list without the other would make them disagree.
					Object[] myParams = new Object[] {offDays};
					String _SIGN = CommonUtils.getRequestParametersSign(keys, myParams);
					String params = HttpRequestUtils.composeRequestParameters(keys, offDays);
					new RequestHelper(URL + params, mResponseHandler, RequestAPI.LIST_COMPETITION_RANK)
							.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(_SIGN)).doGet();

				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					// Errors before or during the request are posted as a WebReturn through the
					// handler, so they go through checkResponse like a server reply.
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_COMPETITION_RANK, new WebReturn("请求异常"));
				}
			}
		}.start();
	} 
}
