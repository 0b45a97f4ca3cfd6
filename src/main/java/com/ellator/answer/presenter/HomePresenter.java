/*
 * Sends the home screen's two parameterless API calls on background threads and routes their
 * replies to an IHomeView through a Handler. It uses the same request-and-dispatch pattern as
 * FightPresenter. Update-check results reach onCheckUpdate. The usage-statistics reply is only
 * checked, because the dispatch switch has no USER_ACTIVE_STAT case, so that call reaches the view
 * only through onDataError when it fails.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.IHomeView;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RequestHeader;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.customenum.ResponseResultType;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

public class HomePresenter {

    private IHomeView homeView;

    public HomePresenter(IHomeView homeView) {
        this.homeView = homeView;
    }

    /**
     * Bound at construction to the creating thread's Looper, so homeView callbacks run on that
     * thread.
     */
    private Handler mResponseHandler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {

            try {
                Bundle data = msg.getData();
                RequestAPI requestAPI = RequestAPI.valueOf(msg.what);
                ResponseCheckResult responseCheckResult = CommonUtils
                        .checkResponse(CommonUtils.toWebReturn(data.getString("result")));

                if (responseCheckResult.getResultType() != ResponseResultType.SUCCESS) {
                    homeView.onDataError(requestAPI, responseCheckResult);
                    return false;
                }
                // Only CHECK_UPDATE is dispatched. A successful USER_ACTIVE_STAT reply matches no
                // case and ends here with no callback.
                switch (requestAPI) {

                    case CHECK_UPDATE:
                        homeView.onCheckUpdate(responseCheckResult.getData());
                        break;

                }
            } catch (Exception e) {

                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));

            }
            return false;
        }
    });

    /*
    * 检查更新
    *
    */
    public void checkUpdate() {
        new Thread() {
            public void run() {

                try {

                    String url = Global.requestUrl + "api/api_checkUpdate";

                    // "".split(",") yields a one-element array holding an empty string. The sign
                    // helper is therefore given one empty key, paired with the empty value passed
                    // next.
                    String[] keys = "".split(",");
                    String sign = CommonUtils.getRequestParametersSign(keys, "");

                    // No parameter string is appended here. The bare endpoint URL is requested,
                    // carrying only the signature header.
                    RequestHelper request = new RequestHelper(url, mResponseHandler,
                            RequestAPI.CHECK_UPDATE);
                    request.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(sign));
                    request.doGet();

                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.CHECK_UPDATE,
                            new WebReturn("请求异常"));
                }
            }
        }.start();

    }


    /*
    * 使用情况统计
    *
    */
    public void userActiveStat() {
        // Runs the same way as checkUpdate, but against api_userActiveStat. Its result becomes
        // visible to the view only when it fails the response check.
        new Thread() {
            public void run() {

                try {

                    String url = Global.requestUrl + "api/api_userActiveStat";

                    String[] keys = "".split(",");
                    String sign = CommonUtils.getRequestParametersSign(keys, "");

                    RequestHelper request = new RequestHelper(url, mResponseHandler,
                            RequestAPI.USER_ACTIVE_STAT);
                    request.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(sign));
                    request.doGet();

                } catch (Exception e) {
                    // An exception still posts an error WebReturn under USER_ACTIVE_STAT, so the
                    // handler receives a reply for this call.
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.USER_ACTIVE_STAT,
                            new WebReturn("请求异常"));
                }
            }
        }.start();

    }


}
