/*
 * Fetches the fight list for a hall and delivers it to an IFightHallView. listFight signs the hall
 * number, sends a GET on a new thread, and RequestHelper posts the reply to mResponseHandler. That
 * handler checks the reply on the presenter's creating thread and calls either onDataError or
 * onListFight.
 */
package com.welvivel.zywd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.IFightHallView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

/**
 * 对战大厅
 */
public class FightHallPresenter {
	
	/**
	 * Target of every callback; set once in the constructor.
	 */
	private IFightHallView fightHallView ;
	
	public FightHallPresenter(IFightHallView fightHallView) {
		this.fightHallView = fightHallView;
	}
	
	/**
	 * Runs on the Looper of the thread that built the presenter, keeping view updates off the
	 * request thread.
	 */
	private Handler mResponseHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				Bundle bundle=msg.getData();
				RequestAPI api = RequestAPI.valueOf(msg.what);
				String httpResponse = bundle.getString("result");
				WebReturn webReturn = CommonUtils.toWebReturn(httpResponse);
				ResponseCheckResult checkResult = CommonUtils.checkResponse(webReturn);
				if (checkResult.getResultType() != ResponseResultType.SUCCESS) {
					fightHallView.onDataError(api, checkResult);
					return false;
				}
				// LIST_FIGHT is the only tag this presenter sends, so other tags fall through
				// without effect.
				switch (api) {
				case LIST_FIGHT:
					fightHallView.onListFight(checkResult.getData());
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
	 * 对战列表
	 */
	public void listFight(final int hall) {
		new Thread() {
			public void run() {
				try {
					String urlBase = Global.requestUrl+"api/api_listFight";
					// The hall value is signed and then appended to the URL with the same name
					// list, so both must change together.
					String sign = CommonUtils.getRequestParametersSign("hall".split(","),hall);
					String queryString = HttpRequestUtils.composeRequestParameters("hall".split(","),
							new Object[]{hall});
					new RequestHelper(urlBase + queryString, mResponseHandler, RequestAPI.LIST_FIGHT)
							.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(sign)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					// Send failures come back to the view through the handler as a LIST_FIGHT
					// error.
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_FIGHT,
							new WebReturn("请求异常"));
				}
			}
		}.start();
	}

}
