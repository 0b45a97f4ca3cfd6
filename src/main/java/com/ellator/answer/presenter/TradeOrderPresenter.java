/*
 * Starts three payment-related GET requests, each carrying a single paramsSign value, and returns
 * the checked reply to an ITradeOrderView. Each public method spawns a thread that builds the URL
 * for its own endpoint. The method names do not match the endpoint paths: alipayYd calls
 * api_czcaYd, alipayYz calls api_czcaYz, and wechatPayYd calls api_czcwYd. The thread signs the
 * parameters for the header and hands everything to RequestHelper with a RequestAPI tag.
 * mResponseHandler uses the constructing thread's Looper and dispatches on that tag to onDataError
 * or the matching success callback.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.ITradeOrderView;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RequestHeader;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.customenum.ResponseResultType;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

public class TradeOrderPresenter {
    /**
     * Single receiver of every reply; invoked only from mResponseHandler.
     */
    private ITradeOrderView tradeOrderView;

    public TradeOrderPresenter(ITradeOrderView tradeOrderView) {
        this.tradeOrderView = tradeOrderView;
    }

    /**
     * paramsSign is sent unchanged as the only query parameter; the reply comes back later through
     * onAlipayYd or onDataError.
     */
    public void alipayYd(final String paramsSign)
    {
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    String address = Global.requestUrl + "api/api_czcaYd";
                    // The header signature is computed from the same name array and value that
                    // form the query, so the two always agree.
                    String org = CommonUtils.getRequestParametersSign("paramsSign".split(","), paramsSign);
                    String url = HttpRequestUtils.composeRequestParameters("paramsSign".split(","), paramsSign);

                    // The ALIPAY_YD tag is what the handler switches on; a wrong tag here would
                    // route the reply to another callback.
                    RequestHelper requestHelper = new RequestHelper(address+url, mResponseHandler, RequestAPI.ALIPAY_YD);
                    requestHelper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(org));
                    requestHelper.doGet();
                }catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    // If anything throws, a WebReturn with a fixed message is sent under the same
                    // tag, so the view is answered through the usual check instead of waiting
                    // forever.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.ALIPAY_YD, new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
                }

            }
        };
        thread.start();
    }

    /**
     * Same flow as alipayYd against api_czcaYz with the ALIPAY_YZ tag.
     */
    public void alipayYz(final String paramsSign)
    {
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    String address = Global.requestUrl + "api/api_czcaYz";
                    String org = CommonUtils.getRequestParametersSign("paramsSign".split(","), paramsSign);
                    String url = HttpRequestUtils.composeRequestParameters("paramsSign".split(","), paramsSign);

                    RequestHelper requestHelper = new RequestHelper(address+url, mResponseHandler, RequestAPI.ALIPAY_YZ);
                    requestHelper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(org));
                    requestHelper.doGet();
                }catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.ALIPAY_YZ, new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
                }

            }
        };
        thread.start();
    }

    /**
     * Same flow against api_czcwYd with the WECHAT_PAY_YD tag; each call runs on its own thread,
     * and nothing orders the replies from overlapping calls.
     */
    public void wechatPayYd(final String paramsSign)
    {
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    String address = Global.requestUrl + "api/api_czcwYd";
                    String org = CommonUtils.getRequestParametersSign("paramsSign".split(","), paramsSign);
                    String url = HttpRequestUtils.composeRequestParameters("paramsSign".split(","), paramsSign);

                    RequestHelper requestHelper = new RequestHelper(address+url, mResponseHandler, RequestAPI.WECHAT_PAY_YD);
                    requestHelper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(org));
                    requestHelper.doGet();
                }catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.WECHAT_PAY_YD, new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
                }

            }
        };
        thread.start();
    }


    /**
     * Created while the presenter is constructed and tied to that thread's Looper, so callbacks
     * arrive there; a thread without a Looper cannot construct the presenter.
     */
    private Handler mResponseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                Bundle data = msg.getData();
                RequestAPI apiType = RequestAPI.valueOf(msg.what);
                WebReturn responseResult = CommonUtils.toWebReturn(data.getString("result"));
                // checkResponse turns the raw WebReturn into a result type and data; anything
                // other than SUCCESS goes to onDataError with the tag.
                ResponseCheckResult resultChecked = CommonUtils.checkResponse(responseResult);
                if (ResponseResultType.SUCCESS != resultChecked.getResultType())
                {
                    tradeOrderView.onDataError(apiType, resultChecked);
                }
                else
                {
                    // A successful reply whose tag is not one of these three produces no callback.
                    switch (apiType) {
                        case ALIPAY_YD:
                            tradeOrderView.onAlipayYd(resultChecked.getData());
                            break;
                        case ALIPAY_YZ:
                            tradeOrderView.onAlipayYz(resultChecked.getData());
                            break;
                        case WECHAT_PAY_YD:
                            tradeOrderView.onWechatPayYd(resultChecked.getData());
                            break;
                    }
                }

            } catch (Exception e) {
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
            }
            // Returning false also invokes Handler.handleMessage, which is not overridden.
            return false;
        }
    });
}
