/*
 * Fetches the list of exchange options from the server and passes it to an ICashoutSetView.
 * listRedExchange signs an empty parameter set and sends a GET with no query string on a worker
 * thread through RequestHelper, which returns the result to mResponseHandler under
 * LIST_RED_EXCHANGE. The handler runs on the looper of the thread that built the presenter and
 * calls onListRedExchange on success or onDataError otherwise.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.ICashoutSetView;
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
 * Description:兑换设置页面视图显示逻辑presenter
 */
public class CashoutSetPresenter {

	/**
	 * Receives the option list or the error; it is assigned once in the constructor.
	 */
	private ICashoutSetView cashoutSetView;
	
	public CashoutSetPresenter(ICashoutSetView cashoutSetView) {
		this.cashoutSetView = cashoutSetView;
	}

    /**
     * 异步线程处理返回映射
     */
    private Handler mResponseHandler = new Handler(new Handler.Callback() {
        // Decodes the "result" string from the bundle and routes it by the RequestAPI id in
        // msg.what. Every path returns false.
        @Override
        public boolean handleMessage(Message msg) {
            try{
                Bundle bundle = msg.getData();
                RequestAPI reqApi = RequestAPI.valueOf(msg.what);

                //获得响应数据且检查（如果你设置了对data类对象进行json转换）
                ResponseCheckResult responseCheck = CommonUtils.checkResponse(CommonUtils.toWebReturn(bundle.getString("result")));
                //如需严格检查可以对body内容代表状态值进行处理
                if(responseCheck.getResultType() != ResponseResultType.SUCCESS){
                    //非成功处理
                    cashoutSetView.onDataError(reqApi,responseCheck);
                    // A failed check is passed to the view with its id, and no list is delivered
                    // for that call.
                    return false;
                }

                //处理数据并更新相关视图
                switch (reqApi){
                    case LIST_RED_EXCHANGE:
                        cashoutSetView.onListRedExchange(responseCheck.getData());
                        break;
                    // Any id other than LIST_RED_EXCHANGE is ignored.
                    default:
                        break;
                }

            }catch (Exception e) {
                // Exceptions from decoding or from the view callback are logged and go no further.
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
            }
            return false;
        }
    });

	/**
	 * Returns at once and runs the request on a new thread; repeated calls send independent
	 * requests, and their responses may arrive in any order.
	 */
	public void listRedExchange() {

        new Thread() {
            @Override
            public void run() {
                try {
                    String url = Global.requestUrl + "api/api_listRedExchange";

                    
                    // The signature covers no named parameters, matching a URL that is sent
                    // without a query string.
                    String str2sign = CommonUtils.getRequestParametersSign(
                            "".split(","), "");
                    
                    // The response comes back to mResponseHandler tagged LIST_RED_EXCHANGE.
                    new RequestHelper(url,mResponseHandler,RequestAPI.LIST_RED_EXCHANGE)
                        .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(str2sign))
                        .doGet();

                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    
                    // A request that cannot be built or sent is still reported under
                    // LIST_RED_EXCHANGE, so the view can learn of it through the normal failure
                    // path.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler,RequestAPI.LIST_RED_EXCHANGE,new WebReturn("请求异常"));
                }
            }
        }.start();
    }
}
