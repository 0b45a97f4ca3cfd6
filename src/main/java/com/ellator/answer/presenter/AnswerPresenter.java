/*
 * Drives a quiz session against the server: nextQuestion fetches a question, answer submits a
 * reply and overAnswer ends the session, each tied to a cacheIndex. Each call signs its
 * parameters, appends them to the endpoint URL and sends a GET on its own worker thread through
 * RequestHelper. RequestHelper reports back to mResponseHandler tagged with the matching
 * RequestAPI id. The handler, bound to the looper of the constructing thread, checks the response
 * and calls onNextQuestion, onAnswer or onOverAnswer on the IAnswerView, or onDataError when the
 * check fails. Because every call starts an independent thread, responses to overlapping calls may
 * arrive in any order.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.IAnswerView;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RequestHeader;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.customenum.ResponseResultType;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

/**
 * *
 * Description:答题页面视图显示逻辑presenter
 */
public class AnswerPresenter {

    /**
     * Receives every result of this presenter; it is assigned once in the constructor before any
     * request can be sent.
     */
    private IAnswerView answerView;

    public AnswerPresenter(IAnswerView view){
        this.answerView = view;
    }

    /**
     * 异步线程处理返回映射
     */
    private Handler mResponseHandler = new Handler(new Handler.Callback() {
        // Checks the response held under "result" and picks the view callback from the RequestAPI
        // id in msg.what. Every path returns false.
        @Override
        public boolean handleMessage(Message msg) {
            try{
                Bundle bundle = msg.getData();
                // The id tells the three requests apart, because all of them share this single
                // handler.
                RequestAPI reqApi = RequestAPI.valueOf(msg.what);

                //获得响应数据且检查（如果你设置了对data类对象进行json转换）
                ResponseCheckResult responseCheck = CommonUtils.checkResponse(CommonUtils.toWebReturn(bundle.getString("result")));
                //如需严格检查可以对body内容代表状态值进行处理
                if(responseCheck.getResultType() != ResponseResultType.SUCCESS){
                    //非成功处理
                    answerView.onDataError(reqApi,responseCheck);
                    // A failed check goes to onDataError together with the id, so the view can
                    // tell whether an answer, a next question or the end of the session failed.
                    return false;
                }

                //处理数据并更新相关视图
                switch (reqApi){
                    case OVER_ANSWER:
                        answerView.onOverAnswer(responseCheck.getData());
                        break;
                    case ANSWER:
                        answerView.onAnswer(responseCheck.getData());
                        break;
                    case NEXT_QUESTION:
                        answerView.onNextQuestion(responseCheck.getData());
                        break;
                    // Ids that none of the three methods sends are ignored.
                    default:
                        break;
                }

            }catch (Exception e) {
                // Exceptions here, including those thrown by the view callbacks, are logged and
                // swallowed, so the view gets no further notice for that message.
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
            }
            return false;
        }
    });

	/**
	 * Submits answer together with cacheIndex; the view hears back through onAnswer, or through
	 * onDataError if the check fails.
	 */
	public void answer(final Integer cacheIndex,final String answer) {

        new Thread() {
            @Override
            public void run() {
                try {
                    String url = Global.requestUrl + "api/api_answer";

                    
                    // Signs both values in the same order in which they are appended to the URL;
                    // the two name lists must stay identical.
                    String str2sign = CommonUtils.getRequestParametersSign(
                            "cacheIndex,answer".split(","), cacheIndex,answer);
                    
                    // Values are paired with names by position, so cacheIndex comes first and
                    // answer second.
                    String requestParam = HttpRequestUtils.composeRequestParameters("cacheIndex,answer".split(","), new Object[]{cacheIndex,answer});

                    new RequestHelper(url+requestParam,mResponseHandler,RequestAPI.ANSWER)
                        .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(str2sign))
                        .doGet();

                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    
                    // A request that cannot be built or sent is reported under ANSWER, so it comes
                    // back as a failure for this call and not for another one.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler,RequestAPI.ANSWER,new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * Fetches the next question for cacheIndex; the view is notified through onNextQuestion or
     * onDataError.
     */
    public void nextQuestion(final Integer cacheIndex) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = Global.requestUrl + "api/api_getNextQuestion";

                    
                    String str2sign = CommonUtils.getRequestParametersSign(
                            "cacheIndex".split(","), cacheIndex);
                    
                    // cacheIndex is passed bare here, not wrapped in an Object array as answer
                    // does.
                    String requestParam = HttpRequestUtils.composeRequestParameters("cacheIndex".split(","), cacheIndex);

                    new RequestHelper(url+requestParam,mResponseHandler,RequestAPI.NEXT_QUESTION)
                        .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(str2sign))
                        .doGet();

                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    
                    CommonUtils.sendResultHandlerMessage(mResponseHandler,RequestAPI.NEXT_QUESTION,new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * Ends the session for cacheIndex. The parameter is a primitive int, unlike in answer and
     * nextQuestion, and it is boxed when passed on, so a null cannot reach this request.
     */
    public void overAnswer(final int cacheIndex) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = Global.requestUrl + "api/api_overAnswer";

                    
                    String str2sign = CommonUtils.getRequestParametersSign(
                            "cacheIndex".split(","), cacheIndex);
                    
                    String requestParam = HttpRequestUtils.composeRequestParameters("cacheIndex".split(","),cacheIndex);

                    new RequestHelper(url+requestParam,mResponseHandler,RequestAPI.OVER_ANSWER)
                        .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(str2sign))
                        .doGet();

                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    
                    // Tagged OVER_ANSWER so that a send failure reaches the view as a failed end
                    // of session.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler,RequestAPI.OVER_ANSWER,new WebReturn("请求异常"));
                }
            }
        }.start();
    }

}
