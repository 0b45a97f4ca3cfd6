/*
 * Runs three competition requests on background threads and reports the results to an
 * ICompetitionView: whether competing is allowed, the time left, and the question list. Each
 * method signs an empty parameter set into a header and starts a GET to a fixed path under
 * Global.requestUrl through RequestHelper, tagged with its RequestAPI code. mResponseHandler,
 * bound to the constructing thread's Looper, checks each reply with checkResponse. It then calls
 * the matching view method or onDataError. The three methods are independent, so any order of
 * calls works.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.ICompetitionView;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RequestHeader;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.customenum.ResponseResultType;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

public class CompetitionPresenter {

    private ICompetitionView competitionView;

    public CompetitionPresenter(ICompetitionView _view) {
        this.competitionView = _view;
    }

    /**
     * Created with the presenter, so construction needs a thread with a Looper, and all view
     * callbacks run on that thread.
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
                // A non-SUCCESS result goes to onDataError with the failing code, and the success
                // callback is skipped.
                if (responseCheckResult.getResultType() != ResponseResultType.SUCCESS) {
                    competitionView.onDataError(requestAPI, responseCheckResult);
                    return false;
                }

                // Only the three competition codes are dispatched; anything else falls to default
                // and is dropped.
                switch (requestAPI) {

                    case CAN_COMPETITION:
                        competitionView.onCanCompetition(responseCheckResult.getData());
                        break;
                    case GET_COMPETITION_LEFT_TIME:
                        competitionView.onGetCompetitionLeftTime(responseCheckResult.getData());
                        break;
                    case LIST_QUESTION_COMPETITION:
                        competitionView.onListQuestionCompetition(responseCheckResult.getData());
                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                // Failures inside the handler are logged without a view callback.
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(ex));
            }
            return false;
        }
    });

    public void canCompetition() {
        // Each call starts an uncancellable thread; replies to separate calls may arrive in any
        // order.
        new Thread() {
            public void run() {
                try {
                    String urlPrefix = Global.requestUrl;
                    String urlFormat = "api/api_canCompetition";
                    // "".split(",") yields one empty key, matched by the single empty value, so
                    // the sign is computed over equal-length arrays.
                    String[] keysMain = "".split(",");
                    Object[] valuesMain = {""};
                    String signHeader = CommonUtils.getRequestParametersSign(keysMain, valuesMain);

                    // With no parameters, nothing is appended after the path.
                    new RequestHelper(urlPrefix + urlFormat, mResponseHandler, RequestAPI.CAN_COMPETITION)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signHeader)).doGet();

                } catch (Exception ex) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(ex));
                    // A failure is sent back under CAN_COMPETITION, so it passes through
                    // checkResponse like a server reply.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.CAN_COMPETITION, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * Same shape as canCompetition, differing only in path and code.
     */
    public void getCompetitionLeftTime() {
        new Thread() {
            public void run() {
                try {
                    String urlPrefix = Global.requestUrl;
                    String urlFormat = "api/api_getCompetitionLeftTime";
                    String[] keysMain = "".split(",");
                    Object[] valuesMain = {""};
                    String signHeader = CommonUtils.getRequestParametersSign(keysMain, valuesMain);

                    new RequestHelper(urlPrefix + urlFormat, mResponseHandler, RequestAPI.GET_COMPETITION_LEFT_TIME)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signHeader)).doGet();

                } catch (Exception ex) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(ex));
                    // Errors arrive under GET_COMPETITION_LEFT_TIME and are reported through
                    // onDataError if checkResponse rejects them.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.GET_COMPETITION_LEFT_TIME, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * Same shape again, for the question list.
     */
    public void listQuestionCompetition() {
        new Thread() {
            public void run() {
                try {
                    String urlPrefix = Global.requestUrl;
                    String urlFormat = "api/api_listQuestionCompetition";
                    String[] keysMain = "".split(",");
                    Object[] valuesMain = {""};
                    String signHeader = CommonUtils.getRequestParametersSign(keysMain, valuesMain);

                    new RequestHelper(urlPrefix + urlFormat, mResponseHandler, RequestAPI.LIST_QUESTION_COMPETITION)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(signHeader)).doGet();

                } catch (Exception ex) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(ex));
                    // The fixed error text is sent under LIST_QUESTION_COMPETITION, so the view
                    // learns which request failed.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_QUESTION_COMPETITION, new WebReturn("请求异常"));
                }
            }
        }.start();
    }
}
