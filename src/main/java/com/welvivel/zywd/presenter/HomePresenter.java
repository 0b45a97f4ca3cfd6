/*
 * Runs the home screen's server calls and hands each reply to an IHomeView. Every public request
 * method starts its own Thread, builds a URL from Global.requestUrl, signs the parameter names and
 * values, and issues a GET through RequestHelper tagged with a RequestAPI value and the shared
 * mResponseHandler. Replies, and the fixed error WebReturn sent when building or sending fails,
 * come back through that one handler. It reads message.what to find the endpoint, checks the
 * result, and calls the matching view method. Threads and handler share only homeView and
 * mResponseHandler, so requests can overlap and their replies arrive in whatever order the handler
 * receives them.
 */
package com.welvivel.zywd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.interfa.IHomeView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class HomePresenter {
    /**
     * Receives every callback from mResponseHandler; both successful data and onDataError go here.
     */
    private IHomeView homeView;

    /**
     * Stores the view that later gets callbacks; the handler field below is created during this
     * same construction.
     */
    public HomePresenter(IHomeView view) {
        homeView = view;
    }

    /**
     * Built with Handler(Callback) and no Looper, so it binds to the Looper of the thread that
     * constructs the presenter and runs every callback on that thread. Constructing the presenter
     * on a thread without a Looper would fail here.
     */
    private Handler mResponseHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            Bundle bun;
            RequestAPI api=null;
            try{
                // The reply payload is read from the bundle under the "result" key, so whatever
                // posts to this handler must store its text under that key.
                bun=message.getData();
                // message.what carries the RequestAPI value that the request method passed to
                // RequestHelper or sendResultHandlerMessage; it is turned back into the enum here
                // so the switch can route by endpoint.
                api=RequestAPI.valueOf(message.what);
                WebReturn webReturn=CommonUtils.toWebReturn(bun.getString("result"));
                // Parsing and checking happen before routing, so every endpoint shares one success
                // test and one error path.
                ResponseCheckResult responseResult = CommonUtils.checkResponse(webReturn);
                // Any result other than SUCCESS, including the error WebReturn posted from a
                // request thread's catch block, goes to onDataError with the endpoint and the full
                // check result, and no data callback runs.
                if(responseResult.getResultType() != ResponseResultType.SUCCESS){
                    homeView.onDataError(api, responseResult);
                    return false;
                }

                // Each case hands only responseResult.getData() to the view. The switch has no
                // case for USER_ACTIVE_STAT, so a successful userActiveStat reply calls no view
                // method.
                switch (api) {

                    case CHECK_NOTICE:
                        homeView.onCheckNotice(responseResult.getData());
                        break;

                    case CHECK_UPDATE:
                        homeView.onCheckUpdate(responseResult.getData());
                        break;

                    case GET_LITERATIS_ITEM_AWARD:
                        homeView.onGetLiteratisItemAward(responseResult.getData());
                        break;

                    case GET_USER_LITERATIS_ITEM:
                        homeView.onGetUserLiteratisItem(responseResult.getData());
                        break;

                    case LIST_SENSITIVE:
                        homeView.onListSensitive(responseResult.getData());
                        break;

                    // RECOMMEND_MISSION is the tag used by recommendMissionRmb, so its data goes
                    // to onRecommendMissionRmb.
                    case RECOMMEND_MISSION:
                        homeView.onRecommendMissionRmb(responseResult.getData());
                        break;

                    case RECOMMEND_MISSION_AWARD:
                        homeView.onRecommendMissionAwardRmb(responseResult.getData());
                        break;

                    case REPORT_APP_EXP:
                        homeView.onReportAppExp(responseResult.getData());
                        break;

                    case REPORT_APP_REG:
                        homeView.onReportAppReg(responseResult.getData());
                        break;


                    case UPDATE_USER_ONLINE:
                        homeView.onUpdateUserOnline(responseResult.getData());
                        break;

                    case UPDATE_USER_DEVICE_ID:
                        homeView.onUpdateUserDeviceId(responseResult.getData());
                        break;

                    case CHECK_USER_APP:
                        homeView.onCheckUserApp(responseResult.getData());
                        break;
                }
            } catch (Exception e) {
                // Catches anything thrown while parsing, checking or routing, and also any
                // exception from a view callback. It only logs, and the view hears nothing for
                // that message.
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
            }
            // Returning false on every path lets Handler fall through to its own handleMessage
            // after this callback.
            return false;
        }
    });

    /**
     * Asks the server about notices with no request parameters; the reply arrives later as
     * CHECK_NOTICE on the handler's thread, never as a return value.
     */
    public void checkNotice(){
        new Thread(){
            @Override
            public void run()
            {
                try
                {
                    // The endpoint path is appended to Global.requestUrl with no separator added
                    // here.
                    String url = Global.requestUrl+"api/api_checkNotice";
                    String postData="";

                    String paras="";
                    // With no real parameters, the signature is still computed over a single empty
                    // name and empty value. The same pattern recurs in every parameterless request
                    // below.
                    String[] plist={""};
                    paras=CommonUtils.getRequestParametersSign(plist, postData);
                    // The RequestAPI tag given here becomes message.what on the reply, which is
                    // how the handler knows which view method to call.
                    RequestHelper reqUtil= new RequestHelper(url, mResponseHandler, RequestAPI.CHECK_NOTICE);
                    // The signature string goes into request headers via RequestHeader.headerVals
                    // under the shared header key list, not into the URL.
                    reqUtil.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(paras))
                            .doGet();
                }
                catch(Exception e)
                {
                    // Any failure in building or sending the request is logged, then turned into a
                    // reply so the view still gets a callback.
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    // Posts a fixed error WebReturn under the same tag. If it fails the handler's
                    // check, the view gets onDataError(CHECK_NOTICE, ...) instead of silence.
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.CHECK_NOTICE, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * Same flow as checkNotice with no parameters, tagged CHECK_UPDATE so the reply reaches
     * onCheckUpdate.
     */
    public void checkUpdate(){
        new Thread(){
            @Override
            public void run()
            {
                try
                {
                    String url = Global.requestUrl+"api/api_checkUpdate";
                    String postData="";

                    String paras="";
                    String[] plist={""};
                    paras=CommonUtils.getRequestParametersSign(plist, postData);
                    RequestHelper reqUtil= new RequestHelper(url, mResponseHandler, RequestAPI.CHECK_UPDATE);
                    reqUtil.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(paras))
                            .doGet();
                }
                catch(Exception e)
                {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.CHECK_UPDATE, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * Sends bid and installed both as signed values and as query parameters. For bid 5 and
     * installed 1, the signature covers names bid, installed with values 5, 1, and the URL gets
     * whatever composeRequestParameters builds from those same pairs.
     */
    public void checkUserApp(final int bid,final int installed){
        new Thread(){
            @Override
            public void run(){
                try{
                    String url = Global.requestUrl+"api/api_checkUserApp";

                    String paras="";
                    String[] plist={"bid","installed"};
                    // The names array and the value order passed here must match the call on the
                    // next line; changing one without the other would make the signed parameters
                    // differ from the ones sent.
                    paras=CommonUtils.getRequestParametersSign(plist, bid,installed);
                    url+=HttpRequestUtils.composeRequestParameters(plist, bid,installed);
                    RequestHelper reqUtil= new RequestHelper(url, mResponseHandler, RequestAPI.CHECK_USER_APP);
                    reqUtil.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(paras))
                            .doGet();
                }
                catch(Exception e){
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.CHECK_USER_APP, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * Requests the award for one item; itemId is both signed and added to the URL, and the reply
     * is routed to onGetLiteratisItemAward.
     */
    public void getLiteratisItemAward(final int itemId){
        new Thread(){
            @Override
            public void run()
            {
                try
                {
                    String url = Global.requestUrl+"api/api_getLiteratisItemAward";

                    String paras="";
                    String[] plist={"itemId"};
                    paras=CommonUtils.getRequestParametersSign(plist, itemId);
                    url+=HttpRequestUtils.composeRequestParameters(plist, itemId);
                    RequestHelper reqUtil= new RequestHelper(url, mResponseHandler, RequestAPI.GET_LITERATIS_ITEM_AWARD);
                    reqUtil.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(paras))
                            .doGet();
                }
                catch(Exception e)
                {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.GET_LITERATIS_ITEM_AWARD, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * Parameterless request tagged GET_USER_LITERATIS_ITEM; nothing is appended to the URL, only
     * the signature header is sent.
     */
    public void getUserLiteratisItem(){
        new Thread(){
            @Override
            public void run()
            {
                try{
                    String url = Global.requestUrl+"api/api_getUserLiteratisItem";
                    String postData="";

                    String paras="";
                    String[] plist={""};
                    paras=CommonUtils.getRequestParametersSign(plist, postData);
                    RequestHelper reqUtil= new RequestHelper(url, mResponseHandler, RequestAPI.GET_USER_LITERATIS_ITEM);
                    reqUtil.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(paras))
                            .doGet();
                }
                catch(Exception e){
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.GET_USER_LITERATIS_ITEM, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * Parameterless request whose reply reaches onListSensitive; the view gets the response data
     * exactly as getData returns it.
     */
    public void listSensitive(){
        new Thread(){
            @Override
            public void run()
            {
                try{
                    String url = Global.requestUrl+"api/api_listSensitive";
                    String postData="";

                    String paras="";
                    String[] plist={""};
                    paras=CommonUtils.getRequestParametersSign(plist, postData);
                    RequestHelper reqUtil= new RequestHelper(url, mResponseHandler, RequestAPI.LIST_SENSITIVE);
                    reqUtil.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(paras))
                            .doGet();
                }
                catch(Exception e){
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_SENSITIVE, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * Parameterless request tagged RECOMMEND_MISSION, which the handler maps to
     * onRecommendMissionRmb.
     */
    public void recommendMissionRmb(){
        new Thread(){
            @Override
            public void run()
            {
                try {
                    String url = Global.requestUrl+"api/api_recommendMissionRmb";
                    String postData="";

                    String paras="";
                    String[] plist={""};
                    paras=CommonUtils.getRequestParametersSign(plist, postData);
                    RequestHelper reqUtil= new RequestHelper(url, mResponseHandler, RequestAPI.RECOMMEND_MISSION);
                    reqUtil.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(paras))
                            .doGet();
                }
                catch(Exception e)
                {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.RECOMMEND_MISSION, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * awardSeq is the only parameter; it is signed and appended in the same order, and the reply
     * goes to onRecommendMissionAwardRmb.
     */
    public void recommendMissionAwardRmb(final int awardSeq){
        new Thread(){
            @Override
            public void run()
            {
                try{
                    String url = Global.requestUrl+"api/api_recommendMissionAwardRmb";

                    String paras="";
                    String[] plist={"awardSeq"};
                    paras=CommonUtils.getRequestParametersSign(plist, awardSeq);
                    url+=HttpRequestUtils.composeRequestParameters(plist, awardSeq);
                    RequestHelper reqUtil= new RequestHelper(url, mResponseHandler, RequestAPI.RECOMMEND_MISSION_AWARD);
                    reqUtil.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(paras))
                            .doGet();
                }
                catch(Exception e){
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.RECOMMEND_MISSION_AWARD, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * Sends bid and checkCode in that order to both the signer and the URL builder; this is the
     * only request here, besides reportAppExp, with a String value beside ints.
     */
    public void reportAppReg(final int bid,final String checkCode){
        new Thread(){
            @Override
            public void run(){
                try{
                    String url = Global.requestUrl+"api/api_reportAppReg";

                    String paras="";
                    String[] plist={"bid", "checkCode"};
                    paras=CommonUtils.getRequestParametersSign(plist, bid, checkCode);
                    url+=HttpRequestUtils.composeRequestParameters(plist, bid, checkCode);
                    RequestHelper reqUtil= new RequestHelper(url, mResponseHandler, RequestAPI.REPORT_APP_REG);
                    reqUtil.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(paras))
                            .doGet();
                }
                catch(Exception e){
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.REPORT_APP_REG, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * Three parameters, in the order bid, expSeconds, checkCode, go to both the signature and the
     * query string. A call with bid 7, expSeconds 30 and code "x" signs and sends exactly those
     * three pairs, and the reply reaches onReportAppExp.
     */
    public void reportAppExp(final int bid,final int expSeconds,final String checkCode){
        new Thread(){
            @Override
            public void run(){
                try{
                    String url = Global.requestUrl+"api/api_reportAppExp";

                    String paras="";
                    String[] plist={"bid", "expSeconds", "checkCode"};
                    paras=CommonUtils.getRequestParametersSign(plist, bid, expSeconds, checkCode);
                    url+=HttpRequestUtils.composeRequestParameters(plist, bid, expSeconds, checkCode);
                    RequestHelper reqUtil= new RequestHelper(url, mResponseHandler, RequestAPI.REPORT_APP_EXP);
                    reqUtil.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(paras))
                            .doGet();
                }
                catch(Exception e){
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.REPORT_APP_EXP, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * Parameterless request tagged USER_ACTIVE_STAT. Only a non-SUCCESS reply reaches the view,
     * via onDataError, because the handler's switch has no case for this tag.
     */
    public void userActiveStat(){
        new Thread(){
            @Override
            public void run()
            {
                try{
                    String url = Global.requestUrl+"api/api_userActiveStat";
                    String postData="";

                    String paras="";
                    String[] plist={""};
                    paras=CommonUtils.getRequestParametersSign(plist, postData);
                    RequestHelper reqUtil= new RequestHelper(url, mResponseHandler, RequestAPI.USER_ACTIVE_STAT);
                    reqUtil.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(paras))
                            .doGet();
                }
                catch(Exception e){
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.USER_ACTIVE_STAT, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * Parameterless request tagged UPDATE_USER_ONLINE; each call starts a new thread, so repeated
     * calls send repeated requests.
     */
    public void updateUserOnline(){
        new Thread(){
            @Override
            public void run()
            {
                try{
                    String url = Global.requestUrl+"api/api_updateUserOnline";
                    String postData="";

                    String paras="";
                    String[] plist={""};
                    paras=CommonUtils.getRequestParametersSign(plist, postData);
                    RequestHelper reqUtil= new RequestHelper(url, mResponseHandler, RequestAPI.UPDATE_USER_ONLINE);
                    reqUtil.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(paras))
                            .doGet();
                }
                catch(Exception e){
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.UPDATE_USER_ONLINE, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * Sends the given device id, signed and in the URL, and routes the reply to
     * onUpdateUserDeviceId.
     */
    public void updateUserDeviceId(final String deviceId){
        new Thread(){
            @Override
            public void run()
            {
                try{
                    String url = Global.requestUrl+"api/api_updateUserDeviceId";

                    String paras="";
                    // The key is spelled deviceIdp here, and the same array feeds both signing and
                    // the URL, so the two stay in step.
                    String[] plist={"deviceIdp"};
                    paras=CommonUtils.getRequestParametersSign(plist, deviceId);
                    // the device id goes in the query string under the key "deviceIdp"
                    url+=HttpRequestUtils.composeRequestParameters(plist, deviceId);
                    // Logs the raw device id before the request is built, so it appears in the log
                    // even if sending then fails.
                    LogHelper.info("deviceId:"+deviceId);
                    RequestHelper reqUtil= new RequestHelper(url, mResponseHandler, RequestAPI.UPDATE_USER_DEVICE_ID);
                    reqUtil.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(paras))
                            .doGet();}
                catch(Exception e){
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.UPDATE_USER_DEVICE_ID, new WebReturn("请求异常"));
                }
            }
        }.start();
    }
}
