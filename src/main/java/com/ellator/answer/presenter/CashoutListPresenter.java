/*
 * Loads the list of cashout records from the server and delivers it to an ICashoutListView.
 * listCashout signs lastId, appends it to the URL and sends a GET on a worker thread through
 * RequestHelper, whose result returns to mResponseHandler under LIST_CASHOUT. The handler runs on
 * the looper of the thread that built the presenter and calls onListCashout on success or
 * onDataError otherwise.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.ICashoutListView;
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
 * Description:兑现记录页面视图显示逻辑presenter
 */
public class CashoutListPresenter {

	/**
	 * Receives the list or the error; it is set once in the constructor.
	 */
	private ICashoutListView cashoutListView;
	
	public CashoutListPresenter(ICashoutListView cashoutListView) {
		this.cashoutListView = cashoutListView;
	}

    /**
     * 异步线程处理返回映射
     */
    private Handler mResponseHandler = new Handler(new Handler.Callback() {
        // Decodes the "result" string from the bundle, checks it and routes it by the RequestAPI
        // id in msg.what. Every path returns false.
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
                    cashoutListView.onDataError(reqApi,responseCheck);
                    // Rejected or unreadable responses go to onDataError, and the view gets no
                    // list for that call.
                    return false;
                }

                //处理数据并更新相关视图
                switch (reqApi){
                    case LIST_CASHOUT:
                        cashoutListView.onListCashout(responseCheck.getData());
                        break;
                    // Only LIST_CASHOUT updates the view; any other id is ignored.
                    default:
                        break;
                }

            }catch (Exception e) {
                // Exceptions from decoding or from onListCashout are logged and swallowed.
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
            }
            return false;
        }
    });

	/**
	 * Returns immediately. lastId, boxed to an Integer, is both signed and sent in the query
	 * string, and each call runs as its own request on a new thread.
	 */
	public void listCashout(final int lastId) {

		new Thread() {
			@Override
			public void run() {
				try {
					String url = Global.requestUrl + "api/api_listCashout";

					
					// The signed name and value must match the query parameter built on the next
					// step.
					String str2sign = CommonUtils.getRequestParametersSign(
							"lastId".split(","), lastId);
					
					String requestParam = HttpRequestUtils.composeRequestParameters("lastId".split(","), new Object[]{lastId});

	                // The response reaches mResponseHandler tagged LIST_CASHOUT.
	                new RequestHelper(url+requestParam,mResponseHandler,RequestAPI.LIST_CASHOUT)
	                    .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(str2sign))
	                    .doGet();

				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					
					// A request that cannot be built or sent is still reported to the handler
					// under LIST_CASHOUT, so the view can learn of it through the normal failure
					// path.
					CommonUtils.sendResultHandlerMessage(mResponseHandler,RequestAPI.LIST_CASHOUT,new WebReturn("请求异常"));
				}
			}
		}.start();
	}
}
