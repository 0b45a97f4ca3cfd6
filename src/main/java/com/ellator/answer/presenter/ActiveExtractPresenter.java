/*
 * Asks the server to perform an automatic extraction on a background thread and hands the checked
 * result back to an IActiveExtractView. activeExtract builds the URL and signed headers, and
 * RequestHelper reports the outcome to mResponseHandler tagged with RequestAPI.ACTIVE_EXTRACT. The
 * handler then calls onActiveExtract on success or onDataError otherwise. The handler binds to the
 * looper of the thread that constructs the presenter, so the presenter must be built on a looper
 * thread such as the main thread, and view callbacks run there.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.IActiveExtractView;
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
 * Description:自动提现页面视图显示逻辑presenter
 */
public class ActiveExtractPresenter {

    /**
     * Receives success and error callbacks; it is set once in the constructor and read only from
     * mResponseHandler.
     */
    private IActiveExtractView activeExtractView;

    public ActiveExtractPresenter(IActiveExtractView view){
        this.activeExtractView = view;
    }

    /**
     * 异步线程处理返回映射
     */
    private Handler mResponseHandler = new Handler(new Handler.Callback() {
        // Reads the response string stored under "result" in the message bundle and routes it by
        // the id in msg.what. Every path returns false, so the Handler also runs its own
        // handleMessage.
        @Override
        public boolean handleMessage(Message msg) {
            try{
                Bundle bundle = msg.getData();
                // msg.what carries the RequestAPI id that was handed to RequestHelper or
                // sendResultHandlerMessage, which lets one handler serve several requests.
                RequestAPI reqApi = RequestAPI.valueOf(msg.what);

                //获得响应数据且检查（如果你设置了对data类对象进行json转换）
                ResponseCheckResult responseCheck = CommonUtils.checkResponse(CommonUtils.toWebReturn(bundle.getString("result")));
                //如需严格检查可以对body内容代表状态值进行处理
                if(responseCheck.getResultType() != ResponseResultType.SUCCESS){
                    //非成功处理
                    activeExtractView.onDataError(reqApi,responseCheck);
                    return false;
                }

                //处理数据并更新相关视图
                switch (reqApi){
                    case ACTIVE_EXTRACT:
                        activeExtractView.onActiveExtract(responseCheck.getData());
                        break;
                    // Ids that this presenter never sends are ignored.
                    default:
                        break;
                }

            }catch (Exception e) {
                // Any exception while decoding the response or inside a view callback is logged
                // and swallowed, so the view then gets neither callback for that message.
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
            }
            return false;
        }
    });

    /**
     * Returns at once because the request runs on a new thread for each call; repeated calls run
     * concurrently, and nothing here orders their responses.
     */
    public void activeExtract() {

        new Thread() {
            @Override
            public void run() {
                try {
                    String url = Global.requestUrl + "api/api_activeExtract";

                    
                    // The signature covers no named parameters, which matches a URL sent without a
                    // query string.
                    String str2sign = CommonUtils.getRequestParametersSign(
                            "".split(","), "");
                    
                    // The handler and the API id go to RequestHelper so that the response comes
                    // back to mResponseHandler on its looper thread.
                    new RequestHelper(url,mResponseHandler,RequestAPI.ACTIVE_EXTRACT)
                        .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(str2sign))
                        .doGet();

                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    
                    // On failure, a WebReturn carrying an error message goes to the same handler
                    // under the same id, so the failure can reach the view through the normal
                    // response path instead of stopping on this worker thread.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler,RequestAPI.ACTIVE_EXTRACT,new WebReturn("请求异常"));
                }
            }
        }.start();
    }

}
