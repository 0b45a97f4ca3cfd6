/*
 * Loads paged record lists from six endpoints (api_listRecordRed, Silver, Quality, Rmb, Active and
 * Diam) and hands each result to an IRecordView. Every public method takes a lastId cursor and
 * starts a worker thread. That thread signs the single lastId pair, appends it as a query string,
 * and sends a GET through RequestHelper tagged with the method's own RequestAPI value. All six
 * share mResponseHandler, which runs on the thread that built the presenter. It checks the reply
 * and dispatches on the tag to the matching onListRecord callback, or to onDataError. Requests for
 * different lists may overlap, and replies come back in completion order.
 */
package com.welvivel.zywd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.IRecordView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class RecordPresenter {
    /**
     * The single receiver for all six list results and their errors; it is set once in the
     * constructor.
     */
    private IRecordView recordView;

    public RecordPresenter(IRecordView recordView) {
        this.recordView = recordView;
    }

    /**
     * Shared by all six requests, so the RequestAPI tag in msg.what is the only thing that tells
     * replies apart. Because it is created while the presenter is constructed, it uses that
     * thread's Looper, and the constructing thread must have one.
     */
    private Handler mResponseHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                Bundle bundle = msg.getData();

                // For example, a reply sent with LIST_RECORD_RMB comes back here and is routed to
                // onListRecordRmb below.
                RequestAPI api = RequestAPI.valueOf(msg.what);
                // The raw reply body is read from the "result" key of the message bundle before
                // being parsed into a WebReturn.
                String responseResultString = bundle.getString("result");
                WebReturn webReturn = CommonUtils.toWebReturn(responseResultString);
                ResponseCheckResult checkResponseResult = CommonUtils
                        .checkResponse(webReturn);
                // Any non-SUCCESS result goes to onDataError together with its tag, which lets the
                // view tell which of the six lists failed.
                if (checkResponseResult.getResultType() != ResponseResultType.SUCCESS) {
                    recordView.onDataError(api, checkResponseResult);
                    return false;
                }
                // There is one case per request method below; a tag with no case here passes the
                // check and then produces no callback.
                switch (api) {

                    case LIST_RECORD_DIAM:
                        recordView.onListRecordDiam(checkResponseResult.getData());
                        break;
                    case LIST_RECORD_RMB:
                        recordView.onListRecordRmb(checkResponseResult.getData());
                        break;
                    case LIST_RECORD_ACTIVE:
                        recordView.onListRecordActive(checkResponseResult.getData());
                        break;
                    case LIST_RECORD_QUALITY:
                        recordView.onListRecordQuality(checkResponseResult.getData());
                        break;
                    case LIST_RECORD_SILVER:
                        recordView.onListRecordSilver(checkResponseResult.getData());
                        break;
                    case LIST_RECORD_RED:
                        recordView.onListRecordRed(checkResponseResult.getData());
                        break;
                }

            } catch (Exception e) {
                // Logged and swallowed, so a parse error or a throwing view callback yields no
                // callback for that reply.
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
            }
            // Returning false lets Handler call its own handleMessage, which does nothing for this
            // plain Handler.
            return false;
        }

    });
    /*==================================================================================
     *                                   Http请求
     *================================================================================*/
    /**
     * 获取兑换记录(红豆)
     *
     * @param lastId 上一结果的最小id
     */
    public void listRecordRed(int lastId) {
        // Each call starts its own thread with no cancellation, so paging quickly can put several
        // requests in flight whose replies may arrive out of order.
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = Global.requestUrl + "api/api_listRecordRed";

                    String getSign;
                    /*==========================请求参数格式调整===========================*/
                    String[] paramNames = "lastId".split(",");
                    // Names and values pair by index: one name, one value, the boxed lastId.
                    Object[] paramValues = {lastId};
                    /*===================================================================*/
                    getSign = CommonUtils.getRequestParametersSign(paramNames, paramValues);
                    // lastId is passed again as the query value, so the URL and the header sign
                    // describe the same pair. Changing one without the other would make them
                    // disagree.
                    String gets = HttpRequestUtils.composeRequestParameters(paramNames, lastId);
                    url = url + gets;
                    // The LIST_RECORD_RED tag makes handleMessage route the reply to
                    // onListRecordRed.
                    new RequestHelper(url, mResponseHandler,
                            RequestAPI.LIST_RECORD_RED)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST,
                                    RequestHeader.headerVals(getSign))
                            .doGet();
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    // A failure while building or sending is posted to the same handler under
                    // LIST_RECORD_RED with a fixed message, so the view's reply path still runs.
                    // Which callback fires depends on how checkResponse judges that WebReturn.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_RECORD_RED, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * 获取兑换记录(银币)
     *
     * @param lastId 上一结果的最小id
     */
    public void listRecordSilver(int lastId) {
        // Same steps as listRecordRed, against api_listRecordSilver, with replies tagged
        // LIST_RECORD_SILVER for onListRecordSilver.
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = Global.requestUrl + "api/api_listRecordSilver";

                    String getSign;
                    /*==========================请求参数格式调整===========================*/
                    String[] paramNames = "lastId".split(",");
                    Object[] paramValues = {lastId};
                    /*===================================================================*/
                    getSign = CommonUtils.getRequestParametersSign(paramNames, paramValues);
                    String gets = HttpRequestUtils.composeRequestParameters(paramNames, lastId);
                    url = url + gets;
                    new RequestHelper(url, mResponseHandler,
                            RequestAPI.LIST_RECORD_SILVER)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST,
                                    RequestHeader.headerVals(getSign))
                            .doGet();
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_RECORD_SILVER, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * 获取兑换记录(优质币)
     *
     * @param lastId 上一结果的最小id
     */
    public void listRecordQuality(int lastId) {
        // Same steps, against api_listRecordQuality; the tag LIST_RECORD_QUALITY leads to
        // onListRecordQuality.
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = Global.requestUrl + "api/api_listRecordQuality";

                    String getSign;
                    /*==========================请求参数格式调整===========================*/
                    String[] paramNames = "lastId".split(",");
                    Object[] paramValues = {lastId};
                    /*===================================================================*/
                    getSign = CommonUtils.getRequestParametersSign(paramNames, paramValues);
                    String gets = HttpRequestUtils.composeRequestParameters(paramNames, lastId);
                    url = url + gets;
                    new RequestHelper(url, mResponseHandler,
                            RequestAPI.LIST_RECORD_QUALITY)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST,
                                    RequestHeader.headerVals(getSign))
                            .doGet();
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_RECORD_QUALITY, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * 获取兑换记录(人民币)
     *
     * @param lastId 上一结果的最小id
     */
    public void listRecordRmb(int lastId) {
        // Same steps, against api_listRecordRmb; the tag LIST_RECORD_RMB leads to onListRecordRmb.
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = Global.requestUrl + "api/api_listRecordRmb";

                    String getSign;
                    /*==========================请求参数格式调整===========================*/
                    String[] paramNames = "lastId".split(",");
                    Object[] paramValues = {lastId};
                    /*===================================================================*/
                    getSign = CommonUtils.getRequestParametersSign(paramNames, paramValues);
                    String gets = HttpRequestUtils.composeRequestParameters(paramNames, lastId);
                    url = url + gets;
                    new RequestHelper(url, mResponseHandler,
                            RequestAPI.LIST_RECORD_RMB)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST,
                                    RequestHeader.headerVals(getSign))
                            .doGet();
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_RECORD_RMB, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * 获取兑换记录(活跃)
     *
     * @param lastId 上一结果的最小id
     */
    public void listRecordActive(int lastId) {
        // Same steps, against api_listRecordActive; the tag LIST_RECORD_ACTIVE leads to
        // onListRecordActive.
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = Global.requestUrl + "api/api_listRecordActive";

                    String getSign;
                    /*==========================请求参数格式调整===========================*/
                    String[] paramNames = "lastId".split(",");
                    Object[] paramValues = {lastId};
                    /*===================================================================*/
                    getSign = CommonUtils.getRequestParametersSign(paramNames, paramValues);
                    String gets = HttpRequestUtils.composeRequestParameters(paramNames, lastId);
                    url = url + gets;
                    new RequestHelper(url, mResponseHandler,
                            RequestAPI.LIST_RECORD_ACTIVE)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST,
                                    RequestHeader.headerVals(getSign))
                            .doGet();
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_RECORD_ACTIVE, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * 获取兑换记录(钻石)
     *
     * @param lastId 上一结果的最小id
     */
    public void listRecordDiam(int lastId) {
        // Same steps, against api_listRecordDiam; the tag LIST_RECORD_DIAM leads to
        // onListRecordDiam.
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = Global.requestUrl + "api/api_listRecordDiam";

                    String getSign;
                    /*==========================请求参数格式调整===========================*/
                    String[] paramNames = "lastId".split(",");
                    Object[] paramValues = {lastId};
                    /*===================================================================*/
                    getSign = CommonUtils.getRequestParametersSign(paramNames, paramValues);
                    String gets = HttpRequestUtils.composeRequestParameters(paramNames, lastId);
                    // The query part built from lastId is appended to the path, so the final GET
                    // URL carries the cursor.
                    url = url + gets;
                    new RequestHelper(url, mResponseHandler,
                            RequestAPI.LIST_RECORD_DIAM)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST,
                                    RequestHeader.headerVals(getSign))
                            .doGet();
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    // This tag must match this method's request; otherwise the error would be
                    // reported as belonging to a different list.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_RECORD_DIAM, new WebReturn("请求异常"));
                }
            }
        }.start();
    }
}
