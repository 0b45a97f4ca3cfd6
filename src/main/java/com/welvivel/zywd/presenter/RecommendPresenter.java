/*
 * Fetches one page from the api_listFens endpoint on a worker thread and delivers the result to an
 * IRecommendView. listFens signs the lastId pair, appends it as a query string, and tags the
 * request LIST_FENS. mResponseHandler then parses the reply on the presenter's creating thread. It
 * reports failures through onDataError and success data through onListFens.
 */
package com.welvivel.zywd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.IRecommendView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class RecommendPresenter {
    private IRecommendView recommendView;

    public RecommendPresenter(IRecommendView recommendView) {
        this.recommendView = recommendView;
    }

    /**
     * Bound to the Looper of the thread that constructs the presenter, so construction must happen
     * on a Looper thread and callbacks are delivered there.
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
                if (checkResponseResult.getResultType() != ResponseResultType.SUCCESS) {
                    recommendView.onDataError(api, checkResponseResult);
                    return false;
                }
                // Only LIST_FENS is routed; any other tag passes the success check and is then
                // dropped without a callback.
                switch (api) {

                    case LIST_FENS:
                        recommendView.onListFens(checkResponseResult.getData());
                        break;
                }

            } catch (Exception e) {
                // Logged and swallowed: an exception here means the view receives nothing for this
                // reply.
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
            }
            return false;
        }

    });
    /*==================================================================================
     *                                   Http请求
     *================================================================================*/
    /**
     * 推荐人的粉丝列表
     *
     * @param lastId 上一结果的最小id
     */
    public void listFens(int lastId) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = Global.requestUrl + "api/api_listFens";

                    String getSign;
                    /*==========================请求参数格式调整===========================*/
                    String[] paramNames = "lastId".split(",");
                    // Names and values line up by index. The sign is computed over this pair and
                    // sent as a header, and the same value also goes into the URL.
                    Object[] paramValues = {lastId};
                    /*===================================================================*/
                    getSign = CommonUtils.getRequestParametersSign(paramNames, paramValues);
                    // The composed query part is appended directly to the endpoint path to form
                    // the GET URL.
                    String gets = HttpRequestUtils.composeRequestParameters(paramNames, lastId);
                    url = url + gets;
                    new RequestHelper(url, mResponseHandler,
                            RequestAPI.LIST_FENS)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST,
                                    RequestHeader.headerVals(getSign))
                            .doGet();
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    // Errors while building or sending the request are reported to the handler
                    // under LIST_FENS, so the view's reply path still runs when the request fails.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_FENS, new WebReturn("请求异常"));
                }
            }
        }.start();
    }
}
