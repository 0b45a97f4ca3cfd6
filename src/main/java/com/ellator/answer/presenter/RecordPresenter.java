/*
 * Fetches three kinds of record lists for a view, each with a single lastId parameter, and
 * delivers the replies through one shared handler. Each list method starts a new background
 * thread. That thread signs the parameters, appends them as a query to its own endpoint, and runs
 * a GET via RequestHelper, tagging the request with a RequestAPI value. mResponseHandler is bound
 * to the Looper of the thread that constructed the presenter. It reads the tag back from msg.what,
 * checks the reply, and calls either onDataError or the list callback that matches the tag.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.IRecordView;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RequestHeader;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.customenum.ResponseResultType;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

public class RecordPresenter {
    /**
     * Sole receiver of results; all calls come from mResponseHandler on its Looper thread.
     */
    private IRecordView recordView;

    public RecordPresenter(IRecordView recordView) {
        this.recordView = recordView;
    }

    /**
     * lastId is the only query parameter; the list arrives later in onListRecordDiam or
     * onDataError, never as a return value.
     */
    public void listRecordDiam(final int lastId)
    {
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    String address = Global.requestUrl + "api/api_listRecordDiam";
                    // The signature and the query use the same name array and value, so the header
                    // and the URL stay consistent; the int is passed as-is to both helpers.
                    String org = CommonUtils.getRequestParametersSign("lastId".split(","), lastId);
                    String url = HttpRequestUtils.composeRequestParameters("lastId".split(","), lastId);

                    // The tag passed here is what the handler switches on, so it must match the
                    // case that calls onListRecordDiam.
                    RequestHelper requestHelper = new RequestHelper(address+url, mResponseHandler, RequestAPI.LIST_RECORD_DIAM);
                    requestHelper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(org));
                    requestHelper.doGet();
                }catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    // On any exception, a WebReturn holding a fixed message is posted under the
                    // same tag, so the error flows through checkResponse like a server reply.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_RECORD_DIAM, new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
                }

            }
        };
        thread.start();
    }

    /**
     * Same flow as listRecordDiam but against api_listRecordRed with the LIST_RECORD_RED tag; the
     * two methods share nothing but the handler.
     */
    public void listRecordRed(final int lastId)
    {
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    String address = Global.requestUrl + "api/api_listRecordRed";
                    String org = CommonUtils.getRequestParametersSign("lastId".split(","), lastId);
                    String url = HttpRequestUtils.composeRequestParameters("lastId".split(","), lastId);

                    RequestHelper requestHelper = new RequestHelper(address+url, mResponseHandler, RequestAPI.LIST_RECORD_RED);
                    requestHelper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(org));
                    requestHelper.doGet();
                }catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_RECORD_RED, new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
                }

            }
        };
        thread.start();
    }

    /**
     * Same flow again for api_listRecordSilver; each call gets its own thread, and replies from
     * concurrent list calls may reach the view in any order.
     */
    public void listRecordSilver(final int lastId)
    {
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    String address = Global.requestUrl + "api/api_listRecordSilver";
                    String org = CommonUtils.getRequestParametersSign("lastId".split(","), lastId);
                    String url = HttpRequestUtils.composeRequestParameters("lastId".split(","), lastId);

                    RequestHelper requestHelper = new RequestHelper(address+url, mResponseHandler, RequestAPI.LIST_RECORD_SILVER);
                    requestHelper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(org));
                    requestHelper.doGet();
                }catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_RECORD_SILVER, new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
                }

            }
        };
        thread.start();
    }

    /**
     * Initialised before the constructor body runs, so it exists before any request method can be
     * called; with no Looper argument it uses the constructing thread's Looper.
     */
    private Handler mResponseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                Bundle data = msg.getData();
                RequestAPI apiType = RequestAPI.valueOf(msg.what);
                WebReturn responseResult = CommonUtils.toWebReturn(data.getString("result"));
                // checkResponse decides success; only a SUCCESS result type reaches the switch,
                // and every other result type goes to onDataError along with the tag.
                ResponseCheckResult resultChecked = CommonUtils.checkResponse(responseResult);
                if (ResponseResultType.SUCCESS != resultChecked.getResultType())
                {
                    recordView.onDataError(apiType, resultChecked);
                }
                else
                {
                    // Tags outside these three cases produce no callback on success.
                    switch (apiType) {
                        case LIST_RECORD_DIAM:
                            recordView.onListRecordDiam(resultChecked.getData());
                            break;
                        case LIST_RECORD_RED:
                            recordView.onListRecordRed(resultChecked.getData());
                            break;
                        case LIST_RECORD_SILVER:
                            recordView.onListRecordSilver(resultChecked.getData());
                            break;
                    }
                }

            } catch (Exception e) {
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
            }
            // Returning false passes the message on to Handler.handleMessage, which does nothing
            // here.
            return false;
        }
    });

}
