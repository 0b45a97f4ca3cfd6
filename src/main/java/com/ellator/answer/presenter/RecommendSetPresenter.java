/*
 * Sends two recommend-related GET requests for a view and routes the parsed replies back to that
 * view. Each public method starts its own background thread. That thread builds a signed URL and
 * passes it to RequestHelper, along with the shared mResponseHandler and a RequestAPI tag. The
 * handler runs on the Looper of the thread that built the presenter. It turns each reply into a
 * ResponseCheckResult, then calls either the view's error callback or the success callback that
 * matches the tag.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.IRecommendSetView;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RequestHeader;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.customenum.ResponseResultType;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

public class RecommendSetPresenter {
    /**
     * Receives every outcome; it is called only from mResponseHandler, so always on that handler's
     * Looper thread.
     */
    private IRecommendSetView recommendSetView;

    public RecommendSetPresenter(IRecommendSetView recommendSetView) {
        this.recommendSetView = recommendSetView;
    }

    /**
     * Returns at once and reports later through mResponseHandler; nothing here orders or cancels
     * overlapping calls, so two quick calls each get their own thread and reply.
     */
    public void getRecommendUser(final String recId)
    {
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    String address = Global.requestUrl + "api/api_getRecommendUser";
                    // The header signature and the query string are built from the same single
                    // name, recId, and the same value, so both describe identical parameters.
                    String org = CommonUtils.getRequestParametersSign("recId".split(","), recId);
                    String url = HttpRequestUtils.composeRequestParameters("recId".split(","), recId);

                    RequestHelper requestHelper = new RequestHelper(address+url, mResponseHandler, RequestAPI.GET_RECOMMEND_USER);
                    requestHelper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(org));
                    requestHelper.doGet();
                }catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    // A failure while building or sending is turned into a WebReturn with a fixed
                    // message and posted under the same tag, so the view hears back through the
                    // normal handler path instead of the thread ending silently.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.GET_RECOMMEND_USER, new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
                }

            }
        };
        thread.start();
    }

    public void setRecommendId(final String recId)
    {
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    String address = Global.requestUrl + "api/api_setRecommendId";
                    String org = CommonUtils.getRequestParametersSign("recId".split(","), recId);
                    String url = HttpRequestUtils.composeRequestParameters("recId".split(","), recId);

                    RequestHelper requestHelper = new RequestHelper(address+url, mResponseHandler, RequestAPI.SET_RECOMMEND_ID);
                    requestHelper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(org));
                    requestHelper.doGet();
                }catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.SET_RECOMMEND_ID, new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
                }

            }
        };
        thread.start();
    }

    /**
     * Built in a field initializer with no Looper argument, so it binds to the Looper of the
     * thread running the constructor; building the presenter on a thread without a Looper throws.
     */
    private Handler mResponseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                Bundle data = msg.getData();
                // msg.what holds the RequestAPI tag given to RequestHelper or
                // sendResultHandlerMessage, and the raw reply text is read from the bundle key
                // "result".
                RequestAPI apiType = RequestAPI.valueOf(msg.what);
                WebReturn responseResult = CommonUtils.toWebReturn(data.getString("result"));
                ResponseCheckResult resultChecked = CommonUtils.checkResponse(responseResult);
                if (ResponseResultType.SUCCESS != resultChecked.getResultType())
                {
                    recommendSetView.onDataError(apiType, resultChecked);
                }
                else
                {
                    // A success for any tag other than these two produces no callback.
                    switch (apiType) {
                        case GET_RECOMMEND_USER:
                            recommendSetView.onGetRecommendUser(resultChecked.getData());
                            break;
                        case SET_RECOMMEND_ID:
                            recommendSetView.onSetRecommendId(resultChecked.getData());
                            break;
                    }
                }

            } catch (Exception e) {
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
            }
            // Returning false lets Handler.handleMessage run too, which this Handler does not
            // override.
            return false;
        }
    });

}
