/*
 * Sends a profile update on a background thread and delivers the outcome to an IUserInfoView on
 * the thread that built the presenter. The worker signs sex, nickname and signature, appends them
 * to the URL, and posts them with the avatar file through RequestHelper, handing it
 * mResponseHandler and the MODIFY_USER_INFO code. The handler parses the result and calls the view
 * back.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.IUserInfoView;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RequestHeader;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.customenum.ResponseResultType;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

import java.io.File;

public class UserInfoPresenter {

    private IUserInfoView userInfoView;

    public UserInfoPresenter(IUserInfoView userInfoView) {
        this.userInfoView = userInfoView;
    }

    public void modifyUserInfo(int sex, String nickname, String signature, File avatarFile) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = Global.requestUrl + "api/api_modifyUserInfo";
                    String[] paramKeyArray = "sex,nickname,signature".split(",");
                    String sign = CommonUtils.getRequestParametersSign(paramKeyArray, sex, nickname, signature);
                    String params = HttpRequestUtils.composeRequestParameters(paramKeyArray, sex, nickname, signature);
                    // The sign goes last in the header values, matching the final key of
                    // KEYS_HEADER_REQUEST.
                    new RequestHelper(url + params, mResponseHandler, RequestAPI.MODIFY_USER_INFO).setHeaders(
                            Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(sign)).addFile(avatarFile).doPostWithFile();
                } catch (Exception error) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(error));
                    // Errors before sending become a WebReturn with a message and take the same
                    // handler path as a server reply.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.MODIFY_USER_INFO,
                            new WebReturn("请求线程异常"));
                }
            }
        }.start();
    }

    /**
     * Created without a Looper argument, so it binds to the creating thread's Looper; build the
     * presenter on a thread that has one, such as the main thread.
     */
    private Handler mResponseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                Bundle data = msg.getData();
                RequestAPI requestAPI = RequestAPI.valueOf(msg.what);
                WebReturn webReturn = CommonUtils.toWebReturn(data.getString("result"));
                ResponseCheckResult checkResult = CommonUtils.checkResponse(webReturn);
                // Any non-success check goes to onDataError and skips the per-API dispatch.
                if (checkResult.getResultType() != ResponseResultType.SUCCESS) {
                    userInfoView.onDataError(requestAPI, checkResult);
                    return false;
                }
                switch (requestAPI) {
                    case MODIFY_USER_INFO:
                        userInfoView.onModifyUserInfo(checkResult.getData());
                        break;
                }
            } catch (Exception e) {
                // Parsing and view errors are logged and swallowed here.
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
            }
            // Returning false lets Handler also run its own handleMessage.
            return false;
        }
    });
}
