/*
 * Uploads the user's sex, nickname, signature and a file on a background thread, then reports the
 * outcome to the view. The three text fields are signed and sent as query parameters, while the
 * file is attached to a POST. mResponseHandler routes the reply to onModifyUserInfo on success and
 * to onDataError otherwise. A failure before sending reaches the handler as a failure WebReturn.
 */
package com.welvivel.zywd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.IUserInfoView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

import java.io.File;

public class UserInfoPresenter {
	
	private IUserInfoView userInfoView;
	
	public UserInfoPresenter(IUserInfoView userInfoView){
		this.userInfoView = userInfoView;
	}
	
	public void modifyUserInfo(final int sex, final String nickname, final String signature,final File myFile){
		new Thread(){
			public void run() {
				try {
					String url = Global.requestUrl + "api/api_modifyUserInfo";
					
					// Only the three text fields are named here, so the attached file is not part
					// of the sign. The name order sex, nickname, signature matches the value order
					// in both this call and the next.
					String signParamStr = CommonUtils.getRequestParametersSign(new String("sex,nickname,signature").split(","), sex, nickname, signature);
					String paramStr = HttpRequestUtils.composeRequestParameters(new String("sex,nickname,signature").split(","), sex, nickname, signature);
					
					new RequestHelper(url+paramStr, mResponseHandler, RequestAPI.MODIFY_USER_INFO)
						.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signParamStr))
						.addFile(myFile)
						.doPostWithFile();
					
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.MODIFY_USER_INFO, new WebReturn("请求线程异常"));	
				}
			};
		}.start();
	}
	
	
	/**
	 * Bound to the Looper of the constructing thread, so the presenter must be created on a Looper
	 * thread. onModifyUserInfo and onDataError then run on that thread.
	 */
	private Handler mResponseHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			
			try {
				
				Bundle bundle = msg.getData();
				RequestAPI api = RequestAPI.valueOf(msg.what);
				WebReturn status = CommonUtils.toWebReturn(bundle.getString("result"));
				ResponseCheckResult responseResult = CommonUtils.checkResponse(status);
				
				// Any result type other than SUCCESS ends handling with onDataError, so
				// onModifyUserInfo only ever receives successful data.
				if(responseResult.getResultType()!=ResponseResultType.SUCCESS){
					UserInfoPresenter.this.userInfoView.onDataError(api , responseResult);
					return false;
				}

				switch (api) {
					case MODIFY_USER_INFO:
						userInfoView.onModifyUserInfo(responseResult.getData());
						break;
				}
				
			} catch (Exception e) {
				// An exception while decoding the reply is logged and swallowed, leaving the view
				// without any callback for this request.
				LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
			}
			
			return false;
		}
	});
}
