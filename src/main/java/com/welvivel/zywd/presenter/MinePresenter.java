/*
 * Requests the createRecId endpoint for IMineView. createRecId starts a worker thread that sends a
 * signed GET with no query parameters. The reply comes back to mResponseHandler, or a 请求异常
 * WebReturn does if sending throws. The handler checks the reply and passes its data to
 * onCreateRecId, or the check result to onDataError.
 */
package com.welvivel.zywd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.IMineView;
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
 * 我的模块
 */
public class MinePresenter {
    private IMineView mineView;

    public MinePresenter(IMineView mineView) {
        this.mineView = mineView;
    }

    /**
     * No Looper is passed, so the handler binds to the constructing thread's Looper, and mineView
     * callbacks run on that thread.
     */
    private Handler mResponseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                Bundle data = msg.getData();
                RequestAPI requestAPI = RequestAPI.valueOf(msg.what);

                WebReturn webReturn = CommonUtils.toWebReturn(data.getString("result"));
                //检验数据
                ResponseCheckResult checkResult = CommonUtils.checkResponse(webReturn);
                if (checkResult.getResultType() != ResponseResultType.SUCCESS) {
                    mineView.onDataError(requestAPI, checkResult);
                    return false;
                }

                // Only CREATE_REC_ID is handled; any other id that passes the check is dropped.
                switch (requestAPI) {
                    case CREATE_REC_ID:
                        mineView.onCreateRecId(checkResult.getData());
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Exceptions here are only logged, and mineView is not told.
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
            }
            return false;
        }
    });

    /**
     * 生成邀请码
     */
    public void createRecId() {
        // A new thread per call; nothing prevents overlapping requests.
        new Thread() {
            @Override
            public void run() {
                try {
                    String requestUrl = Global.requestUrl + "api/api_createRecId";
                    String reqSign = CommonUtils.getRequestParametersSign(("").split(","), "");

                    RequestHelper reqHelper = new RequestHelper(requestUrl, mResponseHandler, RequestAPI.CREATE_REC_ID)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(reqSign));
                    reqHelper.doGet();
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    // A local failure is posted under the same id, so it goes through the same
                    // check as a server reply.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.CREATE_REC_ID, new WebReturn("请求异常"));
                }
            }
        }.start();
    }
}
