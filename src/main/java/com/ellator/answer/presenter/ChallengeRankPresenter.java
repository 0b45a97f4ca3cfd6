/*
 * Fetches the ranking of one challenge, identified by cid, on a background thread and reports it
 * to an IChallengeRankView. listChallengeRank signs cid into a header, appends it as a query
 * string and starts a GET through RequestHelper. mResponseHandler, tied to the Looper of the
 * thread that built the presenter, checks the reply with checkResponse. It then calls
 * onListChallengeRank or onDataError.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.IChallengeRankView;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RequestHeader;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.customenum.ResponseResultType;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

public class ChallengeRankPresenter {

    private IChallengeRankView challengeRankView;

    public ChallengeRankPresenter(IChallengeRankView _view) {
        this.challengeRankView = _view;
    }

    /**
     * Initialized during construction, so the presenter has to be created on a thread that has a
     * Looper.
     */
    private Handler mResponseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                Bundle bundle = message.getData();
                RequestAPI requestAPI = RequestAPI.valueOf(message.what);
                String resultStr = bundle.getString("result");
                WebReturn webReturn = CommonUtils.toWebReturn(resultStr);
                ResponseCheckResult responseCheckResult = CommonUtils.checkResponse(webReturn);
                // Rejected replies stop here and never reach onListChallengeRank.
                if (responseCheckResult.getResultType() != ResponseResultType.SUCCESS) {
                    challengeRankView.onDataError(requestAPI, responseCheckResult);
                    return false;
                }

                // Only LIST_CHALLENGE_RANK is dispatched; any other code is silently ignored.
                switch (requestAPI) {

                    case LIST_CHALLENGE_RANK:
                        challengeRankView.onListChallengeRank(responseCheckResult.getData());
                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                // Exceptions are only logged, and the view is not told.
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(ex));
            }
            return false;
        }
    });

    public void listChallengeRank(int cid) {
        // A new thread per call with no cancellation; ranks requested for two cids in a row can
        // come back in either order.
        new Thread() {
            public void run() {
                try {
                    String urlPrefix = Global.requestUrl;
                    String urlFormat = "api/api_listChallengeRank";
                    String[] keysMain = "cid".split(",");
                    // cid is the only key, paired by index; for example, cid 42 gives values [42]
                    // for both the sign and the query string.
                    Object[] valuesMain = {cid};
                    String signHeader = CommonUtils.getRequestParametersSign(keysMain, valuesMain);
                    String urlParameters = HttpRequestUtils.composeRequestParameters(keysMain, valuesMain);

                    new RequestHelper(urlPrefix + urlFormat + urlParameters, mResponseHandler, RequestAPI.LIST_CHALLENGE_RANK)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signHeader)).doGet();

                } catch (Exception ex) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(ex));
                    // Errors return under LIST_CHALLENGE_RANK, so they take the same check as a
                    // real reply.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_CHALLENGE_RANK, new WebReturn("请求异常"));
                }
            }
        }.start();
    }
}
