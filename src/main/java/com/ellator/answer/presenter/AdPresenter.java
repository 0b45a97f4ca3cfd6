/*
 * Reports ad impressions and ad clicks to the server and only logs what the server returns; no
 * view is involved. adShowStat and adClickStat each start a worker thread that signs platform and
 * adCode, appends them as query parameters and sends a GET through RequestHelper, which reports
 * back to mResponseHandler. The handler is bound to the looper of the constructing thread. It logs
 * failures at info level and logs the returned data for AD_SHOW_STAT or AD_CLICK_STAT. Results
 * never reach the caller, so both calls are fire-and-forget.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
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
 * *
 * Description:广告展示与点击统计presenter
 */
public class AdPresenter {

    /**
     * 异步线程处理返回映射
     */
    private Handler mResponseHandler = new Handler(new Handler.Callback() {
        // Unpacks the "result" string from the bundle, checks it and logs it according to the
        // RequestAPI id in msg.what. Every path returns false.
        @Override
        public boolean handleMessage(Message msg) {
            try{
                Bundle bundle = msg.getData();
                // One handler serves both statistics, so the id in msg.what is the only thing that
                // tells a click result from an impression result.
                RequestAPI reqApi = RequestAPI.valueOf(msg.what);

                //获得响应数据且检查（如果你设置了对data类对象进行json转换）
                ResponseCheckResult responseCheck = CommonUtils.checkResponse(CommonUtils.toWebReturn(bundle.getString("result")));
                //如需严格检查可以对body内容代表状态值进行处理
                if(responseCheck.getResultType() != ResponseResultType.SUCCESS){
                    //非成功处理
                    LogUtils.info(reqApi + ":" + responseCheck.getResultMsg());
                    // A failed or rejected statistic is only logged, with the API id and result
                    // message, because there is no view to show it.
                    return false;
                }

                //记录统计结果
                switch (reqApi){
                    case AD_SHOW_STAT:
                        // Logs the JSON text of the data object returned for an impression report.
                        LogUtils.info("广告展示统计:" + responseCheck.getData().toJSONString());
                        break;
                    case AD_CLICK_STAT:
                        LogUtils.info("广告点击统计:" + responseCheck.getData().toJSONString());
                        break;
                    // Any other id reaching this handler is ignored.
                    default:
                        break;
                }

            }catch (Exception e) {
                // An exception while decoding or logging is itself logged as serious and goes no
                // further.
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
            }
            return false;
        }
    });

    /**
     * Sends a click report for the ad identified by platform and adCode and returns before the
     * request is made. Each call opens its own thread, so a burst of clicks produces that many
     * parallel requests.
     */
    public void adClickStat(final String platform,final String adCode) {

        new Thread() {
            @Override
            public void run() {
                try {
                    String url = Global.requestUrl + "api/api_adClickStat";

                    
                    // The signature is computed over the same names and values that are appended
                    // to the URL, in the same order, so adding a parameter means changing both
                    // lists together.
                    String str2sign = CommonUtils.getRequestParametersSign(
                            "platform,adCode".split(","), platform,adCode);
                    
                    // Each name is paired with the value at the same index, so the names string
                    // and the Object array must keep the same length and order.
                    String requestParam = HttpRequestUtils.composeRequestParameters("platform,adCode".split(","), new Object[]{platform,adCode});

                    // The query string is appended directly to the base URL.
                    new RequestHelper(url+requestParam,mResponseHandler,RequestAPI.AD_CLICK_STAT)
                        .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(str2sign))
                        .doGet();

                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    
                    // A request that cannot be built or sent still produces a handler message
                    // under AD_CLICK_STAT, which ends up logged like any other failed result.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler,RequestAPI.AD_CLICK_STAT,new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * Follows the same flow as adClickStat but uses the show endpoint and AD_SHOW_STAT, so the
     * handler logs the result as an impression.
     */
    public void adShowStat(final String platform,final String adCode) {

        new Thread() {
            @Override
            public void run() {
                try {
                    String url = Global.requestUrl + "api/api_adShowStat";

                    
                    // The signed names and values must match the query parameters built on the
                    // next step.
                    String str2sign = CommonUtils.getRequestParametersSign(
                            "platform,adCode".split(","), platform,adCode);
                    
                    String requestParam = HttpRequestUtils.composeRequestParameters("platform,adCode".split(","), new Object[]{platform,adCode});

                    new RequestHelper(url+requestParam,mResponseHandler,RequestAPI.AD_SHOW_STAT)
                        .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(str2sign))
                        .doGet();

                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    
                    // The failure message is tagged AD_SHOW_STAT so the handler logs it against
                    // impressions, not clicks.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler,RequestAPI.AD_SHOW_STAT,new WebReturn("请求异常"));
                }
            }
        }.start();
    }

}
