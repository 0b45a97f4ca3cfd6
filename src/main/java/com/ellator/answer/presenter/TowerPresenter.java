/*
 * Sends three tower-related GET requests and routes each reply to the matching ITowerView
 * callback. enterTower and getTowerLiteratis take no arguments and request their bare endpoint
 * addresses. listQuestionLiteratis appends a signed pos parameter. Every request runs on a thread
 * created for that call and reports back through mResponseHandler. The handler runs on the Looper
 * of the constructing thread and chooses between onDataError and a success callback based on the
 * RequestAPI tag in msg.what.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.ITowerView;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RequestHeader;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.customenum.ResponseResultType;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

public class TowerPresenter {
    /**
     * Receives all results, always from mResponseHandler's Looper thread.
     */
    private ITowerView towerView;

    public TowerPresenter(ITowerView towerView) {
        this.towerView = towerView;
    }


    /**
     * Fire-and-forget: the reply comes later through onEnterTower or onDataError.
     */
    public void enterTower()
    {
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    String address = Global.requestUrl + "api/api_enterTower";
                    // No query string is appended for this call, so the request goes to the bare
                    // address; the sign call still runs so the header is built the same way as for
                    // parameterised calls.
                    String org = CommonUtils.getRequestParametersSign("".split(","), "");

                    RequestHelper requestHelper = new RequestHelper(address, mResponseHandler, RequestAPI.ENTER_TOWER);
                    requestHelper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(org));
                    requestHelper.doGet();
                }catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    // Failures are reported as a WebReturn with a fixed message under the same
                    // tag, so the view is still notified through the handler.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.ENTER_TOWER, new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
                }

            }
        };
        thread.start();
    }

    /**
     * Same shape as enterTower, hitting api_getTowerLiteratis with its own tag; the success
     * callback is onGetTowerTowerLiteratis.
     */
    public void getTowerLiteratis()
    {
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    String address = Global.requestUrl + "api/api_getTowerLiteratis";
                    String org = CommonUtils.getRequestParametersSign("".split(","), "");

                    RequestHelper requestHelper = new RequestHelper(address, mResponseHandler, RequestAPI.GET_TOWER_LITERATIS);
                    requestHelper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(org));
                    requestHelper.doGet();
                }catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.GET_TOWER_LITERATIS, new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
                }

            }
        };
        thread.start();
    }

    /**
     * pos is the only parameter; its value is used both for the header signature and the query
     * string, so the two are built from identical input.
     */
    public void listQuestionLiteratis(final String pos)
    {
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    String address = Global.requestUrl + "api/api_listQuestionLiteratis";
                    String org = CommonUtils.getRequestParametersSign("pos".split(","), pos);
                    String url = HttpRequestUtils.composeRequestParameters("pos".split(","), pos);

                    RequestHelper requestHelper = new RequestHelper(address+url, mResponseHandler, RequestAPI.LIST_QUESTION_LITERATIS);
                    requestHelper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(org));
                    requestHelper.doGet();
                }catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_QUESTION_LITERATIS, new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
                }

            }
        };
        thread.start();
    }

    /**
     * Field initializer with no Looper argument: it binds to the thread constructing the
     * presenter, and that thread needs a Looper.
     */
    private Handler mResponseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                Bundle data = msg.getData();
                RequestAPI apiType = RequestAPI.valueOf(msg.what);
                WebReturn responseResult = CommonUtils.toWebReturn(data.getString("result"));
                ResponseCheckResult resultChecked = CommonUtils.checkResponse(responseResult);
                // Only a SUCCESS result type reaches the switch; anything else is handed to
                // onDataError with the tag, so the view can tell which request failed.
                if (ResponseResultType.SUCCESS != resultChecked.getResultType())
                {
                    towerView.onDataError(apiType, resultChecked);
                }
                else
                {
                    // A success tagged with anything other than these three cases is ignored.
                    switch (apiType) {
                        case ENTER_TOWER:
                            towerView.onEnterTower(resultChecked.getData());
                            break;
                        case GET_TOWER_LITERATIS:
                            towerView.onGetTowerTowerLiteratis(resultChecked.getData());
                            break;
                        case LIST_QUESTION_LITERATIS:
                            towerView.onListQuestionLiteratis(resultChecked.getData());
                            break;
                    }
                }

            } catch (Exception e) {
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
            }
            // false lets Handler.handleMessage also run; it is not overridden here.
            return false;
        }
    });

}
