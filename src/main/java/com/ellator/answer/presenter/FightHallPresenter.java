/*
 * Fetches the list of fights for one hall with a signed HTTP GET on a background thread and hands
 * the reply to an IFightHallView on the thread that built the presenter. listFight passes its
 * reply to mResponseHandler tagged LIST_FIGHT. If building or sending throws, it posts a fixed
 * error WebReturn under the same tag instead. The handler checks the reply and calls onDataError
 * or onListFight. Build the presenter on a Looper thread first.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.IFightHallView;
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
 * 比赛大厅
 */
public class FightHallPresenter {

    /**
     * Bound to the constructing thread's Looper, which is where both view callbacks run.
     */
    private Handler mResponseHandler;

    private IFightHallView fightHallView;

    public FightHallPresenter(IFightHallView fightHallView){
        this.mResponseHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    Bundle data = msg.getData();
                    RequestAPI api = RequestAPI.valueOf(msg.what);
                    ResponseCheckResult resultCheck = CommonUtils.checkResponse(CommonUtils.toWebReturn(data.getString("result")));
                    // Failures go to onDataError for any tag. Only a successful LIST_FIGHT reply
                    // reaches onListFight, and any other tag falls through the switch unhandled.
                    if(resultCheck.getResultType() != ResponseResultType.SUCCESS) {
                        FightHallPresenter.this.fightHallView.onDataError(api, resultCheck);
                        return false;
                    }
                    switch (api){
                        case LIST_FIGHT:
                            FightHallPresenter.this.fightHallView.onListFight(resultCheck.getData());
                            break;
                    }
                } catch (Exception e) {
                    // Logged here so exceptions from parsing or from the view do not escape into
                    // the Looper.
                    LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
                }
                return false;
            }
        });
        this.fightHallView = fightHallView;
    }

    /**
     * 获取所有的比赛
     */
    public void listFight(final int hall){
        new Thread(){
            @Override
            public void run() {
                try {
                    String tempUrl = Global.requestUrl + "api/api_listFight";
                    // The single name "hall" pairs with the hall argument in both the sign and the
                    // query string, so the two lists must keep the same order.
                    String keysResuest = "hall";
                    String urlSign = CommonUtils.getRequestParametersSign(keysResuest.split(","), hall);
                    String url = tempUrl + HttpRequestUtils.composeRequestParameters( keysResuest.split(","),
                            hall);

                    new RequestHelper(url, mResponseHandler, RequestAPI.LIST_FIGHT)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(urlSign))
                            .doGet();
                } catch (Exception e){
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    // The fallback is posted under LIST_FIGHT, so a failed request still reaches
                    // handleMessage.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_FIGHT, new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
                }
            }
        }.start();
    }

}
