/*
 * Submits a cashout request made up of eid, userName and realName and reports the server's answer
 * to an ICashoutView. cashout signs the three values, appends them to the URL and sends a GET on a
 * new worker thread through RequestHelper, which returns the result to mResponseHandler under
 * CASHOUT. The handler runs on the looper of the thread that built the presenter and calls
 * onCashout on success or onDataError on failure.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.ICashoutView;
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
 * Description:兑换申请页面视图显示逻辑presenter
 */
public class CashoutPresenter {

	/**
	 * Receives the cashout result or the error; it is set once in the constructor.
	 */
	private ICashoutView cashoutView;
	
	public CashoutPresenter(ICashoutView cashoutView) {
		this.cashoutView = cashoutView;
	}

    /**
     * 异步线程处理返回映射
     */
    private Handler mResponseHandler = new Handler(new Handler.Callback() {
        // Decodes the "result" string, checks it and acts on CASHOUT only. Every path returns
        // false.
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
                    cashoutView.onDataError(reqApi,responseCheck);
                    // A failed check is passed on with its id, and onCashout is not called for
                    // that response.
                    return false;
                }

                //处理数据并更新相关视图
                switch (reqApi){
                    case CASHOUT:
                        cashoutView.onCashout(responseCheck.getData());
                        break;
                    default:
                        break;
                }

            }catch (Exception e) {
                // Exceptions from decoding or from the view callback are logged and swallowed, so
                // the view then gets neither callback.
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
            }
            return false;
        }
    });

	/**
	 * Each call starts its own request, so calling twice sends two cashout requests; nothing here
	 * blocks a second call while the first is still pending.
	 */
	public void cashout(final int eid,final String userName,final String realName) {

		new Thread() {
			@Override
			public void run() {
				try {
					String url = Global.requestUrl + "api/api_cashout";

					
					// All three names and values are signed in the same order in which the next
					// step appends them to the URL.
					String str2sign = CommonUtils.getRequestParametersSign(
							"eid,userName,realName".split(","), eid,userName,realName);
					
					// Values are matched to names by position, so eid, userName and realName must
					// keep this order in both lists.
					String requestParam = HttpRequestUtils.composeRequestParameters("eid,userName,realName".split(","), new Object[]{eid,userName,realName});

	                new RequestHelper(url+requestParam,mResponseHandler,RequestAPI.CASHOUT)
	                    .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(str2sign))
	                    .doGet();

				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					
					// A send failure is reported to the handler under CASHOUT, so it can reach the
					// view as a failed cashout.
					CommonUtils.sendResultHandlerMessage(mResponseHandler,RequestAPI.CASHOUT,new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
}
