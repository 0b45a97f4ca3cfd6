/*
 * Runs three challenge-setup requests on background threads and hands their replies to an
 * IChallengeCreateView: listing subject options, listing sign-up fees, and creating a challenge.
 * Each public method builds a URL from Global.requestUrl, signs its parameters into a request
 * header and starts a GET through RequestHelper, tagged with a RequestAPI code. The shared
 * mResponseHandler later reads that code from message.what and checks the reply with
 * checkResponse. It then calls the matching view method, or onDataError. The handler is created
 * along with the presenter, so every view callback runs on the thread that constructed it.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.IChallengeCreateView;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RequestHeader;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.customenum.ResponseResultType;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

public class ChallengeCreatePresenter {

    private IChallengeCreateView challengeCreateView;

    public ChallengeCreatePresenter(IChallengeCreateView _view) {
        this.challengeCreateView = _view;
    }

    /**
     * Built as a field initializer with the Handler constructor that takes no Looper, so it binds
     * to the Looper of the constructing thread; constructing the presenter on a thread without one
     * throws. The worker threads below send replies here, which moves view updates onto that
     * thread.
     */
    private Handler mResponseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                Bundle bundle = message.getData();
                // message.what carries the RequestAPI code, so one value chooses both the error
                // report and the success branch.
                RequestAPI requestAPI = RequestAPI.valueOf(message.what);
                String resultStr = bundle.getString("result");
                WebReturn webReturn = CommonUtils.toWebReturn(resultStr);
                ResponseCheckResult responseCheckResult = CommonUtils.checkResponse(webReturn);
                // Whatever checkResponse does not mark SUCCESS goes to onDataError with the
                // failing code, and no success callback runs for it.
                if (responseCheckResult.getResultType() != ResponseResultType.SUCCESS) {
                    challengeCreateView.onDataError(requestAPI, responseCheckResult);
                    return false;
                }

                // Only the three codes this presenter sends are dispatched; any other code falls
                // to default and is dropped silently.
                switch (requestAPI) {

                    case LIST_SUBJECT_OPTION:
                        challengeCreateView.onListSubjectOption(responseCheckResult.getData());
                        break;
                    case LIST_CHALLENGE_SIGNFEE:
                        challengeCreateView.onListChallengeSignFee(responseCheckResult.getData());
                        break;
                    case CREATE_CHALLENGE:
                        challengeCreateView.onCreateChallenge(responseCheckResult.getData());
                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                // Parse or dispatch failures are only logged; the view gets no callback for them.
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(ex));
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing on a plain Handler.
            return false;
        }
    });

    public void listSubjectOption() {
        // Each call starts a fresh thread with no cancellation, so repeated calls can overlap and
        // their replies may arrive in any order.
        new Thread() {
            public void run() {
                try {
                    String urlPrefix = Global.requestUrl;
                    String urlFormat = "api/api_listSubjectOption";
                    // "".split(",") yields a one-element array holding an empty string, matched by
                    // the single empty value, so the key and value arrays keep equal length even
                    // with no parameters.
                    String[] keysMain = "".split(",");
                    Object[] valuesMain = {""};
                    String signHeader = CommonUtils.getRequestParametersSign(keysMain, valuesMain);

                    // Requests without parameters only go into the sign; nothing is appended to
                    // the URL.
                    new RequestHelper(urlPrefix + urlFormat, mResponseHandler, RequestAPI.LIST_SUBJECT_OPTION)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signHeader)).doGet();

                } catch (Exception ex) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(ex));
                    // A failure in this thread is sent back through the handler under the same
                    // code, so it still passes through checkResponse in handleMessage instead of
                    // ending here.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_SUBJECT_OPTION, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    public void listChallengeSignFee() {
        new Thread() {
            public void run() {
                try {
                    String urlPrefix = Global.requestUrl;
                    String urlFormat = "api/api_listChallengeSignFee";
                    String[] keysMain = "".split(",");
                    Object[] valuesMain = {""};
                    String signHeader = CommonUtils.getRequestParametersSign(keysMain, valuesMain);

                    new RequestHelper(urlPrefix + urlFormat, mResponseHandler, RequestAPI.LIST_CHALLENGE_SIGNFEE)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signHeader)).doGet();

                } catch (Exception ex) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(ex));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_CHALLENGE_SIGNFEE, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    public void createChallenge(String roomName, String enterPwd, int subjectId, int maxNum, int questionNum, int signFee, int awardType, int effectiveMin) {
        new Thread() {
            public void run() {
                try {
                    String urlPrefix = Global.requestUrl;
                    String urlFormat = "api/api_createChallenge";
                    // Keys pair with valuesMain by index, so the comma list and the array must
                    // keep the same order; for example, index 2 (subjectId) takes the subjectId
                    // argument and index 5 (signFee) takes the signFee argument.
                    String[] keysMain = "roomName,enterPwd,subjectId,maxNum,questionNum,signFee,awardType,effectiveMin".split(",");
                    Object[] valuesMain = {roomName, enterPwd, subjectId, maxNum, questionNum, signFee, awardType, effectiveMin};
                    String signHeader = CommonUtils.getRequestParametersSign(keysMain, valuesMain);
                    // urlFormat has no separator of its own, so the URL relies on
                    // composeRequestParameters for whatever joins the path to the parameters; the
                    // sign and the query string come from the same two arrays.
                    String urlParameters = HttpRequestUtils.composeRequestParameters(keysMain, valuesMain);

                    new RequestHelper(urlPrefix + urlFormat + urlParameters, mResponseHandler, RequestAPI.CREATE_CHALLENGE)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signHeader)).doGet();

                } catch (Exception ex) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(ex));
                    // The create failure takes the same route as the list requests, arriving under
                    // CREATE_CHALLENGE.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.CREATE_CHALLENGE, new WebReturn("请求异常"));
                }
            }
        }.start();
    }
}
