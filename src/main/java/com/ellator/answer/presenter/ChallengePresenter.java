/*
 * Loads the challenge list and the questions of one challenge on background threads and reports
 * both to an IChallengeView. listChallenge sends a lastId, and listQuestionChallenge sends a cid
 * with an entry password. Both sign their parameters into a header, append them as a query string
 * and start a GET through RequestHelper with their own RequestAPI code. mResponseHandler, bound to
 * the constructing thread's Looper, checks each reply and calls onListChallenge,
 * onListQuestionChallenge or onDataError.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.IChallengeView;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RequestHeader;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.customenum.ResponseResultType;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

public class ChallengePresenter {

    private IChallengeView challengeView;

    public ChallengePresenter(IChallengeView _view) {
        this.challengeView = _view;
    }

    /**
     * Created with the presenter, so construction needs a thread with a Looper, and every callback
     * below runs on that thread.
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
                // A non-SUCCESS result goes to onDataError with the code that failed, so the view
                // can tell a list failure from a question-load failure.
                if (responseCheckResult.getResultType() != ResponseResultType.SUCCESS) {
                    challengeView.onDataError(requestAPI, responseCheckResult);
                    return false;
                }

                // Each code maps to exactly one view method; unknown codes fall to default and are
                // ignored.
                switch (requestAPI) {

                    case LIST_CHALLENGE:
                        challengeView.onListChallenge(responseCheckResult.getData());
                        break;
                    case LIST_QUESTION_CHALLENGE:
                        challengeView.onListQuestionChallenge(responseCheckResult.getData());
                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                // A failure while parsing or dispatching is only logged, so the view hears nothing
                // for that reply.
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(ex));
            }
            return false;
        }
    });

    public void listChallenge(int lastId) {
        // Every call starts its own thread with no cancellation; overlapping calls may finish in
        // any order.
        new Thread() {
            public void run() {
                try {
                    String urlPrefix = Global.requestUrl;
                    String urlFormat = "api/api_listChallenge";
                    String[] keysMain = "lastId".split(",");
                    // The key lastId pairs with this value by index; for example, lastId 15
                    // becomes values [15] for both the sign and the query string.
                    Object[] valuesMain = {lastId};
                    String signHeader = CommonUtils.getRequestParametersSign(keysMain, valuesMain);
                    String urlParameters = HttpRequestUtils.composeRequestParameters(keysMain, valuesMain);

                    new RequestHelper(urlPrefix + urlFormat + urlParameters, mResponseHandler, RequestAPI.LIST_CHALLENGE)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signHeader)).doGet();

                } catch (Exception ex) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(ex));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_CHALLENGE, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    public void listQuestionChallenge(int cid, String enterPwd) {
        new Thread() {
            public void run() {
                try {
                    String urlPrefix = Global.requestUrl;
                    String urlFormat = "api/api_listQuestionChallenge";
                    // Order matters: index 0 is cid and index 1 is enterPwd; for example, cid 7
                    // with enterPwd "abc" gives values [7, "abc"].
                    String[] keysMain = "cid,enterPwd".split(",");
                    Object[] valuesMain = {cid, enterPwd};
                    String signHeader = CommonUtils.getRequestParametersSign(keysMain, valuesMain);
                    String urlParameters = HttpRequestUtils.composeRequestParameters(keysMain, valuesMain);

                    // Both parameters go into the signed header and into the URL.
                    new RequestHelper(urlPrefix + urlFormat + urlParameters, mResponseHandler, RequestAPI.LIST_QUESTION_CHALLENGE)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signHeader)).doGet();

                } catch (Exception ex) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(ex));
                    // On failure the fixed error text is sent under LIST_QUESTION_CHALLENGE, so
                    // handleMessage reports it with the right code.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_QUESTION_CHALLENGE, new WebReturn("请求异常"));
                }
            }
        }.start();
    }
}
