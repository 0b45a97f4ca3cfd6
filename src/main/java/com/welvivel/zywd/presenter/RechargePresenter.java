/*
 * Runs the recharge screen's server calls: listing pay modes, listing recharge options for a goods
 * type, and three payment requests that each forward one paramsSign string. Every method starts
 * its own thread, signs its parameters, and sends a GET through RequestHelper with
 * mResponseHandler and a RequestAPI id. If building or sending throws, a 請求异常-style fallback is
 * avoided: the method posts a 请求异常 WebReturn to the same handler instead. The handler checks each
 * reply and routes its data by id to the matching IRechargeView callback or to onDataError. No
 * call order is required, and overlapping replies are told apart only by their id.
 */
package com.welvivel.zywd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.IRechargeView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class RechargePresenter {
    private IRechargeView rechargeView;

    public RechargePresenter(IRechargeView rechargeView) {
        this.rechargeView = rechargeView;
    }

    /**
     * No Looper is passed, so the handler binds to the constructing thread's Looper, and
     * rechargeView callbacks run there, not on the worker threads.
     */
    private Handler mResponseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                Bundle data = msg.getData();
                RequestAPI requestAPI = RequestAPI.valueOf(msg.what);

                WebReturn webReturn = CommonUtils.toWebReturn(data.getString("result"));
                //检验数据
                ResponseCheckResult checkResult = CommonUtils.checkResponse(webReturn);
                // Any non-SUCCESS check goes to onDataError and skips the routing below. This
                // includes the fallback posted from a worker's catch block.
                if (checkResult.getResultType() != ResponseResultType.SUCCESS) {
                    rechargeView.onDataError(requestAPI, checkResult);
                    return false;
                }

                // Each of the five request ids maps to one view callback; any other id is ignored.
                switch (requestAPI) {
                    case LIST_PAY_MODE:
                        rechargeView.onListPayMode(checkResult.getData());
                        break;
                    case LIST_RECHARGE:
                        rechargeView.onListRecharge(checkResult.getData());
                        break;
                    case ALIPAY_YD:
                        rechargeView.onAlipayYd(checkResult.getData());
                        break;
                    case ALIPAY_YZ:
                        rechargeView.onAlipayYz(checkResult.getData());
                        break;
                    case WECHAT_PAY_YD:
                        rechargeView.onWechatPayYd(checkResult.getData());
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Errors while parsing or dispatching are only logged, and the view is not
                // notified.
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
            }
            // Returning false lets Handler go on to its own handleMessage, which does nothing for
            // a plain Handler.
            return false;
        }
    });


    /**
     * Sends a signed GET with no query parameters to api_listPayMode; the reply reaches
     * onListPayMode.
     */
    public void listPayMode() {
        new Thread() {
            @Override
            public void run() {
                try {
                    String requestUrl = Global.requestUrl + "api/api_listPayMode";
                    String reqSign = CommonUtils.getRequestParametersSign(("").split(","), "");

                    RequestHelper reqHelper = new RequestHelper(requestUrl, mResponseHandler, RequestAPI.LIST_PAY_MODE)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(reqSign));
                    reqHelper.doGet();
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_PAY_MODE, new WebReturn("请求异常"));
                }
            }

        }.start();
    }

    public void listRecharge(int goodsType) {
        // Copied into a final local so the anonymous Thread can capture it.
        final int goodsTypes = goodsType;
        new Thread() {
            @Override
            public void run() {
                try {
                    String requestUrl = Global.requestUrl + "api/api_listRecharge";
                    // A single key, goodsType, is paired with the same int for both the sign and
                    // the URL. For example, goodsType 2 is signed as goodsType 2 and appended as
                    // that parameter, and the reply is routed by LIST_RECHARGE to onListRecharge.
                    String dataKeys = "goodsType";
                    String reqSign = CommonUtils.getRequestParametersSign(dataKeys.split(","), goodsTypes);
                    String urlParam = HttpRequestUtils.composeRequestParameters(dataKeys.split(","), new Object[]{goodsTypes});

                    RequestHelper reqHelper = new RequestHelper(requestUrl + urlParam, mResponseHandler, RequestAPI.LIST_RECHARGE)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(reqSign));
                    reqHelper.doGet();
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_RECHARGE, new WebReturn("请求异常"));
                }
            }

        }.start();
    }

    /**
     * 支付宝充值
     */
    public void alipayYd(String paramsSign) {
        // Copied into a final local so the anonymous Thread can capture it.
        final String params = paramsSign;
        new Thread() {
            @Override
            public void run() {
                try {
                    String requestUrl = Global.requestUrl + "api/api_czcaYd";
                    // The caller's paramsSign string is forwarded unchanged as the only parameter.
                    // It is passed directly, not wrapped in an Object[] as in listRecharge.
                    String dataKeys = "paramsSign";
                    String reqSign = CommonUtils.getRequestParametersSign(dataKeys.split(","), params);
                    String urlParam = HttpRequestUtils.composeRequestParameters(dataKeys.split(","), params);

                    // The reply is tagged ALIPAY_YD, which the handler routes to onAlipayYd.
                    RequestHelper reqHelper = new RequestHelper(requestUrl + urlParam, mResponseHandler, RequestAPI.ALIPAY_YD)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(reqSign));
                    reqHelper.doGet();
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.ALIPAY_YD, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * 支付宝充值
     */
    public void alipayYz(String paramsSign) {
        final String params = paramsSign;
        new Thread() {
            @Override
            public void run() {
                try {
                    // Differs from alipayYd only in endpoint and request id, so its reply reaches
                    // onAlipayYz.
                    String requestUrl = Global.requestUrl + "api/api_czcaYz";
                    String dataKeys = "paramsSign";
                    String reqSign = CommonUtils.getRequestParametersSign(dataKeys.split(","), params);
                    String urlParam = HttpRequestUtils.composeRequestParameters(dataKeys.split(","), params);

                    RequestHelper reqHelper = new RequestHelper(requestUrl + urlParam, mResponseHandler, RequestAPI.ALIPAY_YZ)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(reqSign));
                    reqHelper.doGet();
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.ALIPAY_YZ, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * 微信充值
     */
    public void wechatPayYd(String paramsSign) {
        final String params = paramsSign;
        new Thread() {
            @Override
            public void run() {
                try {
                    // Same single paramsSign forwarding as the Alipay calls, under WECHAT_PAY_YD,
                    // so the reply reaches onWechatPayYd.
                    String requestUrl = Global.requestUrl + "api/api_czcwYd";
                    String dataKeys = "paramsSign";
                    String reqSign = CommonUtils.getRequestParametersSign(dataKeys.split(","), params);
                    String urlParam = HttpRequestUtils.composeRequestParameters(dataKeys.split(","), params);

                    RequestHelper reqHelper = new RequestHelper(requestUrl + urlParam, mResponseHandler, RequestAPI.WECHAT_PAY_YD)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(reqSign));
                    reqHelper.doGet();
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    // A local failure is posted under WECHAT_PAY_YD, so it goes through the same
                    // check and reaches onDataError like a failed server reply.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.WECHAT_PAY_YD, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

}
