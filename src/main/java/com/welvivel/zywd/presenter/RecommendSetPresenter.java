/*
 * Calls two endpoints, api_getRecommendUser and api_setRecommendId, each keyed by a recId string,
 * and reports the results to an IRecommendSetView. Each public method runs its request on a new
 * thread. It signs the recId pair, appends the same pair as a query string, and passes
 * mResponseHandler with a RequestAPI tag to RequestHelper. The handler is bound to the
 * constructing thread; it parses the reply and routes it by that tag, or to onDataError.
 */
package com.welvivel.zywd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.IRecommendSetView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class RecommendSetPresenter {
    private IRecommendSetView recommendSetView;

    public RecommendSetPresenter(IRecommendSetView recommendSetView) {
        this.recommendSetView = recommendSetView;
    }

    /**
     * Created during construction, so it uses the constructing thread's Looper. That thread must
     * have one, and both the success callbacks and onDataError run on it.
     */
    private Handler mResponseHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                Bundle bundle = msg.getData();

                // The tag given to RequestHelper or sendResultHandlerMessage comes back as
                // msg.what and identifies which request this reply belongs to.
                RequestAPI api = RequestAPI.valueOf(msg.what);
                String responseResultString = bundle.getString("result");
                WebReturn webReturn = CommonUtils.toWebReturn(responseResultString);
                ResponseCheckResult checkResponseResult = CommonUtils
                        .checkResponse(webReturn);
                // Failures short-circuit to onDataError; the switch only ever sees SUCCESS
                // results.
                if (checkResponseResult.getResultType() != ResponseResultType.SUCCESS) {
                    recommendSetView.onDataError(api, checkResponseResult);
                    return false;
                }
                // Each case passes only the data part of the checked result, not the whole
                // WebReturn.
                switch (api) {

                    case SET_RECOMMEND_ID:
                        recommendSetView.onSetRecommendId(checkResponseResult.getData());
                        break;
                    case GET_RECOMMEND_USER:
                        recommendSetView.onGetRecommendUser(checkResponseResult.getData());
                        break;
                }

            } catch (Exception e) {
                // Swallowed after logging, leaving the view without any callback for this reply.
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
            }
            return false;
        }

    });
    /*==================================================================================
     *                                   Http请求
     *================================================================================*/
    /**
     * 获取推荐人信息
     *
     * @param recId 推荐人ID
     */
    public void getRecommendUser(String recId) {
        // A new thread per call, so getRecommendUser and setRecommendId can run at the same time
        // and finish in either order.
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = Global.requestUrl + "api/api_getRecommendUser";

                    String getSign;
                    /*==========================请求参数格式调整===========================*/
                    String[] paramNames = "recId".split(",");
                    // recId is passed as given, with no null or empty check here. Callers decide
                    // which values are acceptable, and the value goes into both the sign and the
                    // query string unchanged.
                    Object[] paramValues = {recId};
                    /*===================================================================*/
                    getSign = CommonUtils.getRequestParametersSign(paramNames, paramValues);
                    // The query built from the same name/value pair is appended straight onto the
                    // endpoint path.
                    String gets = HttpRequestUtils.composeRequestParameters(paramNames, recId);
                    url = url + gets;
                    new RequestHelper(url, mResponseHandler,
                            RequestAPI.GET_RECOMMEND_USER)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST,
                                    RequestHeader.headerVals(getSign))
                            .doGet();
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    // On any failure here, a WebReturn built from a fixed message is sent under
                    // GET_RECOMMEND_USER, so the handler still processes a reply for this request.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.GET_RECOMMEND_USER, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * 设置推荐人
     *
     * @param recId 推荐人ID
     */
    public void setRecommendId(String recId) {
        // Same flow as getRecommendUser, but the reply is tagged SET_RECOMMEND_ID and reaches
        // onSetRecommendId.
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = Global.requestUrl + "api/api_setRecommendId";

                    String getSign;
                    /*==========================请求参数格式调整===========================*/
                    String[] paramNames = "recId".split(",");
                    Object[] paramValues = {recId};
                    /*===================================================================*/
                    getSign = CommonUtils.getRequestParametersSign(paramNames, paramValues);
                    String gets = HttpRequestUtils.composeRequestParameters(paramNames, recId);
                    url = url + gets;
                    new RequestHelper(url, mResponseHandler,
                            RequestAPI.SET_RECOMMEND_ID)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST,
                                    RequestHeader.headerVals(getSign))
                            .doGet();
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    // Reports failures under SET_RECOMMEND_ID so they are routed the same way as a
                    // server reply.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.SET_RECOMMEND_ID, new WebReturn("请求异常"));
                }
            }
        }.start();
    }
}
