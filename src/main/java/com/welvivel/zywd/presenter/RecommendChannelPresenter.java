/*
 * Sends background HTTP GETs to the api_createRecommendApk and api_hasRecommendApk paths and
 * reports each reply to an IRecommendChannelView. Both public methods start a worker thread. That
 * thread signs an empty parameter set and hands mResponseHandler and a RequestAPI tag to
 * RequestHelper. The handler parses the reply, sends non-success results to onDataError, and
 * routes success data by that tag. Calls may overlap, and replies arrive in the order the requests
 * finish.
 */
package com.welvivel.zywd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.IRecommendChannelView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class RecommendChannelPresenter {
    private IRecommendChannelView recommendChannelView;

    public RecommendChannelPresenter(IRecommendChannelView recommendChannelView) {
        this.recommendChannelView = recommendChannelView;
    }

    /**
     * Field initializers run before the constructor body, and Handler(Callback) binds to the
     * creating thread's Looper. So the presenter must be built on a thread with a Looper, and
     * every view callback then runs on that thread, not on the worker threads.
     */
    private Handler mResponseHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                Bundle bundle = msg.getData();

                RequestAPI api = RequestAPI.valueOf(msg.what);
                String responseResultString = bundle.getString("result");
                WebReturn webReturn = CommonUtils.toWebReturn(responseResultString);
                ResponseCheckResult checkResponseResult = CommonUtils
                        .checkResponse(webReturn);
                // Non-success results go only to onDataError and skip the switch below.
                if (checkResponseResult.getResultType() != ResponseResultType.SUCCESS) {
                    recommendChannelView.onDataError(api, checkResponseResult);
                    return false;
                }
                switch (api) {

                    case CREATE_RECOMMEND_APK:
                        recommendChannelView.onCreateRecommendApk(checkResponseResult.getData());
                        break;
                    case HAS_RECOMMEND_APK:
                        recommendChannelView.onHasRecommendApk(checkResponseResult.getData());
                        break;
                }

            } catch (Exception e) {
                // Exceptions from parsing or from a view callback are logged and swallowed, so
                // that reply produces no view callback.
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing for this plain Handler.
            return false;
        }

    });
    /*==================================================================================
     *                                   Http请求
     *================================================================================*/
    /**
     * 生成推荐APK
     */
    public void createRecommendApk() {
        // Each call starts a fresh thread with no cancellation or de-duplication, so two calls
        // mean two requests and two callbacks.
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = Global.requestUrl + "api/api_createRecommendApk";

                    String getSign;
                    /*==========================请求参数格式调整===========================*/
                    String[] paramNames = "".split(",");
                    // This endpoint takes no parameters. The split gives a one-element array,
                    // matched index for index by the single empty value. Only the sign derived
                    // from them is sent, as a header, and no query string is added.
                    Object[] paramValues = {""};
                    /*===================================================================*/
                    getSign = CommonUtils.getRequestParametersSign(paramNames, paramValues);
                    new RequestHelper(url, mResponseHandler,
                            RequestAPI.CREATE_RECOMMEND_APK)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST,
                                    RequestHeader.headerVals(getSign))
                            .doGet();
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    // Failures while building or sending the request are posted to the same
                    // handler under the same tag, so the view still hears back. Which callback
                    // fires depends on how checkResponse judges this WebReturn.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.CREATE_RECOMMEND_APK, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * 是否已有推荐APK
     */
    public void hasRecommendApk() {
        // Same flow as createRecommendApk, but replies are tagged HAS_RECOMMEND_APK and reach
        // onHasRecommendApk.
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = Global.requestUrl + "api/api_hasRecommendApk";

                    String getSign;
                    /*==========================请求参数格式调整===========================*/
                    String[] paramNames = "".split(",");
                    Object[] paramValues = {""};
                    /*===================================================================*/
                    getSign = CommonUtils.getRequestParametersSign(paramNames, paramValues);
                    new RequestHelper(url, mResponseHandler,
                            RequestAPI.HAS_RECOMMEND_APK)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST,
                                    RequestHeader.headerVals(getSign))
                            .doGet();
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.HAS_RECOMMEND_APK, new WebReturn("请求异常"));
                }
            }
        }.start();
    }
}
