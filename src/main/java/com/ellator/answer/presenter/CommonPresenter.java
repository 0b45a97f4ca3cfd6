/*
 * Sends an info string and log text to the error-log endpoint under Global.managerUrl on a
 * background thread, then writes whatever comes back to LogHelper. It has no view. Unlike the
 * other presenters, it sets no signed header, and its handler skips toWebReturn and checkResponse.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

public class CommonPresenter {

    /**
     * Bound to the constructing thread's Looper; for COMMON_UPLOAD_ERROR_LOG it logs the raw
     * result string, which includes whatever the catch block below sends.
     */
    private Handler mResponseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                Bundle bundle = message.getData();
                RequestAPI requestAPI = RequestAPI.valueOf(message.what);
                String resultStr = bundle.getString("result");

                // Other codes are ignored.
                switch (requestAPI) {

                    case COMMON_UPLOAD_ERROR_LOG:
                        LogHelper.info(resultStr);
                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(ex));
            }
            return false;
        }
    });

    /**
     * info and log go into the query string only; no sign is computed, and the request carries no
     * extra headers.
     */
    public void uploadErrorLog(String info, String log) {
        new Thread() {
            public void run() {
                try {
                    String urlPrefix = Global.managerUrl;
                    String urlFormat = "cache/uploadErrorLog";
                    String[] keysMain = "info,log".split(",");
                    Object[] valuesMain = {info, log};
                    // Keys pair with values by index: info first, then log.
                    String urlParameters = HttpRequestUtils.composeRequestParameters(keysMain, valuesMain);

                    new RequestHelper(urlPrefix + urlFormat + urlParameters, mResponseHandler, RequestAPI.COMMON_UPLOAD_ERROR_LOG)
                            .doGet();

                } catch (Exception ex) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(ex));
                    // A failed upload is only reported to the local log through the handler, and
                    // no retry is made.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.COMMON_UPLOAD_ERROR_LOG, new WebReturn("请求异常"));
                }
            }
        }.start();
    }
}
