/*
 * Calls api/api_createRecId on a background thread and passes the checked response to an IMineView
 * through a Handler created with the presenter. createRecId signs an empty parameter list and
 * sends a GET through RequestHelper. The Handler callback sends failures to onDataError and
 * success data to onCreateRecId.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.IMineView;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RequestHeader;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.customenum.ResponseResultType;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

/**
 * 我的信息
 *
 */
public class MinePresenter {
	/**
	 * Bound to the Looper of the constructing thread, so onCreateRecId and onDataError run there
	 * rather than on the request thread.
	 */
	private Handler mResponseHandler;
	private IMineView mineView;
	
	public MinePresenter(IMineView mineView) {
		mResponseHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				try {
					Bundle bData = msg.getData();
					RequestAPI requestAPI = RequestAPI.valueOf(msg.what);
					ResponseCheckResult result = CommonUtils.checkResponse(CommonUtils.toWebReturn(bData.getString("result")));
					if(result.getResultType() != ResponseResultType.SUCCESS){
						mineView.onDataError(requestAPI, result);
					}else{
						switch (requestAPI) {
						case CREATE_REC_ID:
							mineView.onCreateRecId(result.getData());
							break;
						// Other RequestAPI values are ignored after a successful check, since this
						// presenter only starts CREATE_REC_ID requests.
						default:
							break;
						}
					}
				} catch (Exception e) {
					// Parsing or view-callback exceptions are only logged, so the view gets no
					// notice for that message.
					LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
				}
				return false;
			}
		});
		this.mineView = mineView;
	}

	/**
	 * 创建推荐ID
	 */
	public void createRecId(){
		new Thread(){
			@Override
			public void run() {
				try {
					String URL = Global.requestUrl + "api/api_createRecId";
					String keyArr = "";;
					String reqSign = CommonUtils.getRequestParametersSign(keyArr.split(","),"");
					RequestHelper helper = new RequestHelper(URL,mResponseHandler,RequestAPI.CREATE_REC_ID);
					helper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST,RequestHeader.headerVals(reqSign)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					// Setup or send failures are posted as a WebReturn with 请求异常 under
					// CREATE_REC_ID, so they go through the same checking path as a response.
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.CREATE_REC_ID, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
}
