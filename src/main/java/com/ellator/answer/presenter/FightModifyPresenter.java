/*
 * Loads the subject options that can be chosen and submits changes to a fight's settings, each as
 * a signed HTTP GET on its own background thread. Both request methods hand mResponseHandler and a
 * RequestAPI tag to RequestHelper. If building or sending throws, they post a fixed error
 * WebReturn under that tag instead. On the constructing thread's Looper, the handler checks the
 * "result" string and sends failures to onDataError. It routes successes by tag to
 * onListSubjectOption or onModifyFight.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.interfa.IFightModifyView;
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
 * 发起比赛设置相关
 */
public class FightModifyPresenter {

    private Handler mResponseHandler;

    private IFightModifyView fightModifyView;

    public FightModifyPresenter(IFightModifyView fightModifyView){
        this.mResponseHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    Bundle data = msg.getData();
                    RequestAPI api = RequestAPI.valueOf(msg.what);
                    // The reply text is read from the "result" key of the message Bundle. Anything
                    // that makes this parsing throw is caught below and only logged, so the view
                    // gets no callback.
                    ResponseCheckResult resultCheck = CommonUtils.checkResponse(CommonUtils.toWebReturn(data.getString("result")));
                    if(resultCheck.getResultType() != ResponseResultType.SUCCESS) {
                        FightModifyPresenter.this.fightModifyView.onDataError(api, resultCheck);
                        return false;
                    }
                    // Reached only for successful replies. The tag decides which view method
                    // receives the data.
                    switch (api){
                        case LIST_SUBJECT_OPTION:
                            FightModifyPresenter.this.fightModifyView.onListSubjectOption(resultCheck.getData());
                            break;
                        case MODIFY_FIGHT:
                            FightModifyPresenter.this.fightModifyView.onModifyFight(resultCheck.getData());
                            break;
                    }
                } catch (Exception e) {
                    LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
                }
                return false;
            }
        });
        this.fightModifyView = fightModifyView;
    }

    /**
     * 所有可选的题库大项
     */
    public void listSubjectOption(){
        new Thread(){
            @Override
            public void run() {
                try {
                    String tempUrl = Global.requestUrl + "api/api_listSubjectOption";
                    // "".split(",") gives one empty name, which is matched with the single ""
                    // value for the sign. No query string is added.
                    String keysResuest = "";
                    String urlSign = CommonUtils.getRequestParametersSign(keysResuest.split(","), "");
                    String url = tempUrl ;

                    new RequestHelper(url, mResponseHandler, RequestAPI.LIST_SUBJECT_OPTION)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(urlSign))
                            .doGet();
                } catch (Exception e){
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_SUBJECT_OPTION, new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
                }
            }
        }.start();
    }

    /**
     * 修改比赛题库或其他
     */
    public void modifyFight(final int fid, final int fightType, final int subjectId, final int questionNum){
        new Thread(){
            @Override
            public void run() {
                try {
                    String tempUrl = Global.requestUrl + "api/api_modifyFight";
                    // These four names must stay in the exact order of the four values below.
                    // Reordering either list would pair names with the wrong values, for example
                    // fid with fightType.
                    String keysResuest = "fid,fightType,subjectId,questionNum";
                    String urlSign = CommonUtils.getRequestParametersSign(keysResuest.split(","), fid, fightType, subjectId, questionNum);
                    String url = tempUrl + HttpRequestUtils.composeRequestParameters( keysResuest.split(","),
                            fid, fightType, subjectId, questionNum);

                    // The MODIFY_FIGHT tag routes this reply to onModifyFight through the handler.
                    new RequestHelper(url, mResponseHandler, RequestAPI.MODIFY_FIGHT)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(urlSign))
                            .doGet();
                } catch (Exception e){
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    // The fallback is posted under MODIFY_FIGHT, so a failed send still produces a
                    // message for handleMessage.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.MODIFY_FIGHT, new WebReturn("\u8bf7\u6c42\u5f02\u5e38"));
                }
            }
        }.start();
    }

}
