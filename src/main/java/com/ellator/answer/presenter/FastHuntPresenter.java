/*
 * Sends the hunt request, its trial variant and the silver key count query as signed HTTP GETs,
 * each on a fresh background thread, and hands every reply to an IFastHuntView on the thread that
 * built the presenter. Each request method builds a URL from Global.requestUrl, signs its
 * parameter names and values, and gives RequestHelper the shared mResponseHandler plus a
 * RequestAPI tag. The handler turns the tag and the "result" string back into a checked response.
 * It sends failures to onDataError and successes to the matching view callback. Build the
 * presenter on a thread with a Looper before calling any request method.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.IFastHuntView;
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
 * 猎头试炼
 */
public class FastHuntPresenter {

    /**
     * Shared by all three request threads. The callback is bound to the Looper of the constructing
     * thread, so the view callbacks run there and not on the worker threads.
     */
    private Handler mResponseHandler;

    private IFastHuntView fastHuntView;

    public FastHuntPresenter(IFastHuntView fastHuntView){
        this.mResponseHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    Bundle data = msg.getData();
                    // msg.what holds the RequestAPI tag that was passed to RequestHelper or
                    // sendResultHandlerMessage, and this one handler uses it to tell the three
                    // kinds of reply apart.
                    RequestAPI api = RequestAPI.valueOf(msg.what);
                    ResponseCheckResult resultCheck = CommonUtils.checkResponse(CommonUtils.toWebReturn(data.getString("result")));
                    // Any non-success result, whatever its tag, goes to onDataError before the
                    // switch, so the per-request callbacks only ever receive successful data.
                    if(resultCheck.getResultType() != ResponseResultType.SUCCESS) {
                        FastHuntPresenter.this.fastHuntView.onDataError(api, resultCheck);
                        return false;
                    }
                    switch (api){
                        case FAST_HUNT:
                            FastHuntPresenter.this.fastHuntView.onFastHunt(resultCheck.getData());
                            break;
                        case FAST_HUNT_EXPERIENCE:
                            FastHuntPresenter.this.fastHuntView.onFastHuntExperience(resultCheck.getData());
                            break;
                        case GET_SILVER_KEY_NUM:
                            FastHuntPresenter.this.fastHuntView.onGetSilverKeyNum(resultCheck.getData());
                            break;
                    }
                } catch (Exception e) {
                    // Parsing or view errors are logged here rather than escaping into the Looper,
                    // and the view gets no callback for that message.
                    LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
                }
                // Returning false also lets Handler.handleMessage run, which does nothing here
                // because the Handler is not subclassed.
                return false;
            }
        });
        this.fastHuntView = fastHuntView;
    }

    /**
     * 猎头试炼
     */
    public void fastHunt(final int keyType){
        // Every call starts its own thread, so concurrent calls are not serialized and replies may
        // arrive in any order. The tag, not the arrival order, identifies each reply.
        new Thread(){
            @Override
            public void run() {
                try {
                    String tempUrl = Global.requestUrl + "api/api_fastHunt";
                    // Comma-separated names that, after the split, must line up one-to-one with
                    // the values given to both the sign and the query builders, for example
                    // "keyType" with keyType.
                    String keysResuest = "keyType";
                    String urlSign = CommonUtils.getRequestParametersSign(keysResuest.split(","), keyType);
                    String url = tempUrl + HttpRequestUtils.composeRequestParameters( keysResuest.split(","),
                            keyType);

                    // Passing mResponseHandler with the FAST_HUNT tag is what routes this reply to
                    // onFastHunt in the handler.
                    new RequestHelper(url, mResponseHandler, RequestAPI.FAST_HUNT)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(urlSign))
                            .doGet();
                } catch (Exception e){
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    // If building or sending throws, a WebReturn with a fixed message is posted
                    // under the same tag, so the view still gets a message through handleMessage.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.FAST_HUNT, new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
                }
            }
        }.start();
    }

    /**
     * 猎头试炼（体验）
     */
    public void fastHuntExperience(final int keyType){
        new Thread(){
            @Override
            public void run() {
                try {
                    // Same flow as fastHunt except for the path and the FAST_HUNT_EXPERIENCE tag,
                    // which routes the reply to onFastHuntExperience.
                    String tempUrl = Global.requestUrl + "api/api_fastHuntExperience";
                    String keysResuest = "keyType";
                    String urlSign = CommonUtils.getRequestParametersSign(keysResuest.split(","), keyType);
                    String url = tempUrl + HttpRequestUtils.composeRequestParameters( keysResuest.split(","),
                            keyType);

                    new RequestHelper(url, mResponseHandler, RequestAPI.FAST_HUNT_EXPERIENCE)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(urlSign))
                            .doGet();
                } catch (Exception e){
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.FAST_HUNT_EXPERIENCE, new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
                }
            }
        }.start();
    }

    /**
     * 获取银钥匙数量
     */
    public void getSilverKeyNum(){
        new Thread(){
            @Override
            public void run() {
                try {
                    String tempUrl = Global.requestUrl + "api/api_getSilverKeyNum";
                    String keysResuest = "";
                    // With no parameters, "".split(",") still yields one empty name, so the sign
                    // is computed over that single empty name paired with the value "".
                    String urlSign = CommonUtils.getRequestParametersSign(keysResuest.split(","), "");
                    // No query string is added here, but the header still carries the sign from
                    // the line above.
                    String url = tempUrl ;

                    new RequestHelper(url, mResponseHandler, RequestAPI.GET_SILVER_KEY_NUM)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(urlSign))
                            .doGet();
                } catch (Exception e){
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.GET_SILVER_KEY_NUM, new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
                }
            }
        }.start();
    }

}
