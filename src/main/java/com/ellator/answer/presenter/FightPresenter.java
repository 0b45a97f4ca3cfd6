/*
 * Issues the fight-room API calls on background threads and routes each reply back to an
 * IFightView. Every public method starts a new Thread. That thread builds a GET URL from
 * Global.requestUrl plus an endpoint path and its parameters, signs those same parameters, and
 * hands the request to a RequestHelper along with the shared mResponseHandler and a RequestAPI
 * tag. The handler turns the returned result string into a ResponseCheckResult. It then calls
 * either onDataError or the view callback that matches the tag. Calls are independent and may
 * overlap, and nothing orders their replies.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.IFightView;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RequestHeader;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.customenum.ResponseResultType;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

public class FightPresenter {

    /**
     * View that receives every callback. It is set once in the constructor and read only inside
     * mResponseHandler, so its methods run on the handler's thread.
     */
    private IFightView fightView;

    public FightPresenter(IFightView fightView) {
        this.fightView = fightView;
    }

    /**
     * Built without an explicit Looper, so it binds to the Looper of the thread that constructs
     * the presenter; Android throws if that thread has none. This binding is what moves results
     * from the worker threads back onto that thread. All request methods share this one handler.
     */
    private Handler mResponseHandler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {

            try {
                Bundle data = msg.getData();
                // msg.what carries the RequestAPI code the request was tagged with, and it is
                // decoded back to the enum to pick the callback. The raw reply is read from the
                // bundle key "result".
                RequestAPI requestAPI = RequestAPI.valueOf(msg.what);
                // The result string is parsed into a WebReturn and then checked. If the parse or
                // the check throws, control falls to the catch below and never reaches the view.
                ResponseCheckResult responseCheckResult = CommonUtils
                        .checkResponse(CommonUtils.toWebReturn(data.getString("result")));

                // Any non-success outcome goes to onDataError with its API tag, so the view can
                // tell which call failed. No success callback follows it.
                if (responseCheckResult.getResultType() != ResponseResultType.SUCCESS) {
                    fightView.onDataError(requestAPI, responseCheckResult);
                    return false;
                }
                // Each tag maps to exactly one view method. A tag with no case here passes the
                // success check and then produces no callback at all.
                switch (requestAPI) {

                    case CONFIRM_FIGHT_START:
                        fightView.onConfirmFightStart(responseCheckResult.getData());
                        break;
                    case ENTER_FIGHT:
                        fightView.onEnterFight(responseCheckResult.getData());
                        break;
                    case GET_FIGHT_INFO:
                        fightView.onGetFightInfo(responseCheckResult.getData());
                        break;
                    case LEAVE_FIGHT:
                        fightView.onLeaveFight(responseCheckResult.getData());
                        break;
                    case LIST_FIGHT_CHAT:
                        fightView.onListFightChat(responseCheckResult.getData());
                        break;
                    case LIST_QUESTION_FIGHT:
                        fightView.onListQuestionFight(responseCheckResult.getData());
                        break;
                    case SAVE_FIGHT_CHAT:
                        fightView.onSaveFightChat(responseCheckResult.getData());
                        break;
                    case START_FIGHT:
                        fightView.onStartFight(responseCheckResult.getData());
                        break;
                    case SYNC_FIGHT_INFO:
                        fightView.onSyncFightInfo(responseCheckResult.getData());
                        break;

                }
            } catch (Exception e) {

                // Exceptions here, such as an unknown code, a missing bundle entry, an unparseable
                // result or a throwing callback, are only logged and the view gets no notice.
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));

            }
            // Returning false marks the message as not handled by this callback, so
            // Handler.handleMessage is still invoked afterwards.
            return false;
        }
    });

    /*
    * 确认pk战开始
    *
    */
    public void confirmFightStart(final int fid) {
        // Each call spawns a fresh Thread so the blocking doGet stays off the handler's thread.
        // Nothing limits how many of these threads run at once.
        new Thread() {
            public void run() {

                try {

                    String url = Global.requestUrl + "api/api_confirmFightStart";

                    // Key names are written as one comma-separated string and split. The sign and
                    // parameter helpers pair keys with values by position, so the key order must
                    // match the order of the values passed to them.
                    String[] keys = "fid".split(",");
                    // The signature is computed over the same keys and values that go into the
                    // query string, and it is sent as a request header. Changing the values in one
                    // call but not the other makes the signature and the URL disagree.
                    String sign = CommonUtils.getRequestParametersSign(keys, fid);
                    // The parameter string comes from the same keys and values, and it is appended
                    // unchanged to the endpoint path.
                    String getParams = HttpRequestUtils.composeRequestParameters(keys, fid);
                    url += getParams;

                    // The handler and tag given here are how the reply finds its way back to the
                    // CONFIRM_FIGHT_START case in mResponseHandler.
                    RequestHelper request = new RequestHelper(url, mResponseHandler,
                            RequestAPI.CONFIRM_FIGHT_START);
                    request.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(sign));
                    request.doGet();

                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    // On any exception while building or sending the request, an error WebReturn
                    // is posted to the handler under the same tag. This way the handler still
                    // receives a reply for this call instead of none.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.CONFIRM_FIGHT_START,
                            new WebReturn("请求异常"));
                }
            }
        }.start();

    }


    /*
    * 进入pk房间
    */
    public void enterFight(final int fid) {
        // Same flow as confirmFightStart, with the api_enterFight endpoint and the ENTER_FIGHT
        // tag.
        new Thread() {
            public void run() {

                try {

                    String url = Global.requestUrl + "api/api_enterFight";

                    String[] keys = "fid".split(",");
                    String sign = CommonUtils.getRequestParametersSign(keys, fid);
                    String getParams = HttpRequestUtils.composeRequestParameters(keys, fid);
                    url += getParams;

                    RequestHelper request = new RequestHelper(url, mResponseHandler,
                            RequestAPI.ENTER_FIGHT);
                    request.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(sign));
                    request.doGet();

                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.ENTER_FIGHT,
                            new WebReturn("请求异常"));
                }
            }
        }.start();

    }


    /*
    * 获取pk战信息
    *
    */
    public void getFightInfo(final int fid) {
        // Same single-parameter pattern; the reply dispatches to onGetFightInfo.
        new Thread() {
            public void run() {

                try {

                    String url = Global.requestUrl + "api/api_getFightInfo";

                    String[] keys = "fid".split(",");
                    String sign = CommonUtils.getRequestParametersSign(keys, fid);
                    String getParams = HttpRequestUtils.composeRequestParameters(keys, fid);
                    url += getParams;

                    RequestHelper request = new RequestHelper(url, mResponseHandler,
                            RequestAPI.GET_FIGHT_INFO);
                    request.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(sign));
                    request.doGet();

                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.GET_FIGHT_INFO,
                            new WebReturn("请求异常"));
                }
            }
        }.start();

    }


    /*
    * 讨论组，获取聊天内容
    *
    */
    public void listFightChat(final int fid, final int maxId) {
        new Thread() {
            public void run() {

                try {

                    String url = Global.requestUrl + "api/api_listFightChat";

                    // This call has two keys. Their order, fid then maxId, must match the argument
                    // order in both the sign and the parameter calls below.
                    String[] keys = "fid,maxId".split(",");
                    String sign = CommonUtils.getRequestParametersSign(keys, fid, maxId);
                    String getParams = HttpRequestUtils.composeRequestParameters(keys, fid, maxId);
                    url += getParams;

                    RequestHelper request = new RequestHelper(url, mResponseHandler,
                            RequestAPI.LIST_FIGHT_CHAT);
                    request.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(sign));
                    request.doGet();

                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_FIGHT_CHAT,
                            new WebReturn("请求异常"));
                }
            }
        }.start();

    }


    /*
    * 获取pk战题目列表
    *
    */
    public void listQuestionFight(final int fid) {
        // Same single-fid pattern against api_listQuestionFight; the reply dispatches to
        // onListQuestionFight.
        new Thread() {
            public void run() {

                try {

                    String url = Global.requestUrl + "api/api_listQuestionFight";

                    String[] keys = "fid".split(",");
                    String sign = CommonUtils.getRequestParametersSign(keys, fid);
                    String getParams = HttpRequestUtils.composeRequestParameters(keys, fid);
                    url += getParams;

                    RequestHelper request = new RequestHelper(url, mResponseHandler,
                            RequestAPI.LIST_QUESTION_FIGHT);
                    request.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(sign));
                    request.doGet();

                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_QUESTION_FIGHT,
                            new WebReturn("请求异常"));
                }
            }
        }.start();

    }


    /*
    * 离开pk战房间
    *
    */
    public void leaveFight(final int fid) {
        // Same single-fid pattern; the reply dispatches to onLeaveFight.
        new Thread() {
            public void run() {

                try {

                    String url = Global.requestUrl + "api/api_leaveFight";

                    String[] keys = "fid".split(",");
                    String sign = CommonUtils.getRequestParametersSign(keys, fid);
                    String getParams = HttpRequestUtils.composeRequestParameters(keys, fid);
                    url += getParams;

                    RequestHelper request = new RequestHelper(url, mResponseHandler,
                            RequestAPI.LEAVE_FIGHT);
                    request.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(sign));
                    request.doGet();

                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LEAVE_FIGHT,
                            new WebReturn("请求异常"));
                }
            }
        }.start();

    }


    /*
    *
    * 讨论组，发表评论
    *
    */
    public void saveFightChat(final int fid, final String content) {
        new Thread() {
            public void run() {

                try {

                    String url = Global.requestUrl + "api/api_saveFightChat";

                    // content is signed and sent as a query parameter of this GET request, exactly
                    // like the numeric fields.
                    String[] keys = "fid,content".split(",");
                    String sign = CommonUtils.getRequestParametersSign(keys, fid, content);
                    String getParams = HttpRequestUtils.composeRequestParameters(keys, fid, content);
                    url += getParams;

                    RequestHelper request = new RequestHelper(url, mResponseHandler,
                            RequestAPI.SAVE_FIGHT_CHAT);
                    request.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(sign));
                    request.doGet();

                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.SAVE_FIGHT_CHAT,
                            new WebReturn("请求异常"));
                }
            }
        }.start();

    }


    /*
    * 开始pk战
    *
    */
    public void startFight(final int fid, final int start) {
        new Thread() {
            public void run() {

                try {

                    String url = Global.requestUrl + "api/api_startFight";

                    // start travels alongside fid as a second signed parameter, with the key order
                    // fid then start.
                    String[] keys = "fid,start".split(",");
                    String sign = CommonUtils.getRequestParametersSign(keys, fid, start);
                    String getParams = HttpRequestUtils.composeRequestParameters(keys, fid, start);
                    url += getParams;

                    RequestHelper request = new RequestHelper(url, mResponseHandler,
                            RequestAPI.START_FIGHT);
                    request.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(sign));
                    request.doGet();

                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.START_FIGHT,
                            new WebReturn("请求异常"));
                }
            }
        }.start();

    }


    /*
    * 同步pk战信息
    *
    */
    public void syncFightInfo(final int fid) {
        // Same single-fid pattern against api_syncFightInfo; the reply dispatches to
        // onSyncFightInfo.
        new Thread() {
            public void run() {

                try {

                    String url = Global.requestUrl + "api/api_syncFightInfo";

                    String[] keys = "fid".split(",");
                    String sign = CommonUtils.getRequestParametersSign(keys, fid);
                    String getParams = HttpRequestUtils.composeRequestParameters(keys, fid);
                    url += getParams;

                    RequestHelper request = new RequestHelper(url, mResponseHandler,
                            RequestAPI.SYNC_FIGHT_INFO);
                    request.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(sign));
                    request.doGet();

                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.SYNC_FIGHT_INFO,
                            new WebReturn("请求异常"));
                }
            }
        }.start();

    }


}
