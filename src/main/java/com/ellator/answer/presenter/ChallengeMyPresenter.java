/*
 * Requests the LIST_CHALLENGE_USER list, keyed by a lastId value, on a background thread and
 * reports it to an IChallengeMyView. listChallengeUser signs lastId into a header, appends it as a
 * query string and starts a GET through RequestHelper. mResponseHandler, bound to the Looper of
 * the thread that built the presenter, receives the reply and runs checkResponse on it. It then
 * calls onListChallengeUser or onDataError.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.IChallengeMyView;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RequestHeader;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.customenum.ResponseResultType;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

public class ChallengeMyPresenter {

    private IChallengeMyView challengeMyView;

    public ChallengeMyPresenter(IChallengeMyView _view) {
        this.challengeMyView = _view;
    }

    /**
     * The handler is created during construction, so the presenter must be built on a thread with
     * a Looper, and callbacks run on that thread.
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
                // A rejected reply stops here, so onListChallengeUser only sees data that
                // checkResponse marked SUCCESS.
                if (responseCheckResult.getResultType() != ResponseResultType.SUCCESS) {
                    challengeMyView.onDataError(requestAPI, responseCheckResult);
                    return false;
                }

                // Only LIST_CHALLENGE_USER reaches a view callback; other codes are ignored.
                switch (requestAPI) {

                    case LIST_CHALLENGE_USER:
                        challengeMyView.onListChallengeUser(responseCheckResult.getData());
                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                // Exceptions are logged without notifying the view.
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(ex));
            }
            return false;
        }
    });

    public void listChallengeUser(int lastId) {
        // Each call runs on a new thread; calling again before the previous reply arrives can
        // deliver results in either order.
        new Thread() {
            public void run() {
                try {
                    String urlPrefix = Global.requestUrl;
                    String urlFormat = "api/api_listChallengeUser";
                    String[] keysMain = "lastId".split(",");
                    // The single key lastId pairs with this value by index; for example, lastId 0
                    // is boxed to Integer 0 and used for both the sign and the query string.
                    Object[] valuesMain = {lastId};
                    String signHeader = CommonUtils.getRequestParametersSign(keysMain, valuesMain);
                    String urlParameters = HttpRequestUtils.composeRequestParameters(keysMain, valuesMain);

                    new RequestHelper(urlPrefix + urlFormat + urlParameters, mResponseHandler, RequestAPI.LIST_CHALLENGE_USER)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signHeader)).doGet();

                } catch (Exception ex) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(ex));
                    // Errors are sent back under LIST_CHALLENGE_USER, so they go through the same
                    // check as a real reply.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_CHALLENGE_USER, new WebReturn("请求异常"));
                }
            }
        }.start();
    }
}
