/*
 * Sends one payment-related GET request, to api_czcwYz with a paramsSign value, and hands the
 * checked reply to an ITradeVerifyView. The request runs on a thread created per call, using
 * RequestHelper with the WECHAT_PAY_YZ tag. mResponseHandler, bound to the Looper of the
 * constructing thread, reads that tag back from msg.what. It then calls either onDataError or
 * onWechatPayYz.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.ITradeVerifyView;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RequestHeader;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.customenum.ResponseResultType;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

public class TradeVerifyPresenter {

    /**
     * Receives the result, always on mResponseHandler's Looper thread.
     */
    private ITradeVerifyView tradeVerifyView;

    public TradeVerifyPresenter(ITradeVerifyView tradeVerifyView) {
        this.tradeVerifyView = tradeVerifyView;
    }

    /**
     * Returns immediately; the outcome arrives later via onWechatPayYz or onDataError.
     */
    public void wechatPayYz(final String paramsSign)
    {
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    String address = Global.requestUrl + "api/api_czcwYz";
                    // Signature and query share the same name array and value, keeping the header
                    // consistent with the URL.
                    String org = CommonUtils.getRequestParametersSign("paramsSign".split(","), paramsSign);
                    String url = HttpRequestUtils.composeRequestParameters("paramsSign".split(","), paramsSign);

                    RequestHelper requestHelper = new RequestHelper(address+url, mResponseHandler, RequestAPI.WECHAT_PAY_YZ);
                    requestHelper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(org));
                    requestHelper.doGet();
                }catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    // Any exception becomes a WebReturn with a fixed message under the same tag,
                    // so the view still gets a reply through the handler.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.WECHAT_PAY_YZ, new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
                }

            }
        };
        thread.start();
    }


    /**
     * No Looper is given, so the handler uses the Looper of the thread that builds the presenter.
     */
    private Handler mResponseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                Bundle data = msg.getData();
                RequestAPI apiType = RequestAPI.valueOf(msg.what);
                WebReturn responseResult = CommonUtils.toWebReturn(data.getString("result"));
                ResponseCheckResult resultChecked = CommonUtils.checkResponse(responseResult);
                // Anything other than a SUCCESS result type goes to onDataError together with the
                // tag.
                if (ResponseResultType.SUCCESS != resultChecked.getResultType())
                {
                    tradeVerifyView.onDataError(apiType, resultChecked);
                }
                else
                {
                    // Only WECHAT_PAY_YZ has a success callback; other tags are ignored.
                    switch (apiType) {
                        case WECHAT_PAY_YZ:
                            tradeVerifyView.onWechatPayYz(resultChecked.getData());
                            break;
                    }
                }

            } catch (Exception e) {
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
            }
            // false lets the default Handler.handleMessage run, which does nothing here.
            return false;
        }
    });
}
