/*
 * Runs the login screen's server calls. Each public method starts its own worker thread, builds a
 * GET URL under Global.requestUrl with signed parameters, and hands mResponseHandler and a
 * RequestAPI id to RequestHelper. If building or sending a request throws, a fallback 请求异常
 * WebReturn is posted under the same id, so server replies and local failures both reach
 * mResponseHandler. The handler checks each reply and routes it by id to an ILoginView callback. A
 * successful LOGIN reply also updates RuntimeCache, Global.savedMap and the local user table
 * through UserDao before the view is told. No call order is enforced between the methods, and
 * several requests may be in flight at once.
 */
package com.welvivel.zywd.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.interfa.ILoginView;
import com.welvivel.zywd.model.doo.UserBase;
import com.welvivel.zywd.model.dto.LoginInfo;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.dao.UserDao;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

/**
 * 登录-注册
 */
public class LoginPresenter {

    /**
     * Only read when a login succeeds, to pass to RuntimeCache.setUserRmbAmount.
     */
    private Context context;
    /**
     * Receives every result and error callback, and also supplies the mobile value for codeSend
     * through getUserName.
     */
    private ILoginView userLoginView;

    public LoginPresenter(ILoginView userLoginView, Context context) {
        this.context = context;
        this.userLoginView = userLoginView;
    }

    /**
     * It is built without a Looper argument, so it binds to the Looper of the thread that
     * constructs the presenter. View callbacks therefore run on that thread, not on the worker
     * threads. Each message carries a RequestAPI code in what and the raw response string under
     * the "result" key.
     */
    private Handler mResponseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                Bundle data = msg.getData();
                RequestAPI requestAPI = RequestAPI.valueOf(msg.what);

                WebReturn webReturn = CommonUtils.toWebReturn(data.getString("result"));
                //检验请求数据
                ResponseCheckResult checkResult = CommonUtils.checkResponse(webReturn);
                // Any non-SUCCESS check goes to onDataError and skips the switch. This includes
                // the fallback WebReturn posted from a worker's catch block.
                if (checkResult.getResultType() != ResponseResultType.SUCCESS) {
                    userLoginView.onDataError(requestAPI, checkResult);
                    return false;
                }

                // Request ids with no case below pass the check but are ignored.
                switch (requestAPI) {
                    case CODE_SEND:
                        LogHelper.info(checkResult.getData().toJSONString());
                        userLoginView.onCodeSendResponse();
                        break;
                    case LOGIN:
                        // The response data is parsed into RuntimeCache.userBase. If it is still
                        // null afterwards, the message is overwritten with 登录失败, the view is told,
                        // and the break leaves the switch before any flags or records are touched.
                        RuntimeCache.updateUserBase(checkResult.getData().toJSONString());
                        if (RuntimeCache.userBase == null) {
                            checkResult.setResultMsg("登录失败");
                            userLoginView.onDataError(requestAPI, checkResult);
                            break;
                        }

                        // Both flags are copied from the reply into the shared Global.savedMap
                        // under these key names before the local record is written.
                        Global.savedMap.put("systemGiveRed", checkResult.getData().getInteger("systemGiveRed")); //是否赠送系统红包
                        Global.savedMap.put("isRegister", checkResult.getData().getInteger("isRegister")); //是否注册

                        RuntimeCache.setUserRmbAmount(context, checkResult.getData().getString("rmbAmount")); //现金账户余额

                        // The existing record is looked up before clearAllUserActive runs. Its
                        // presence alone decides between the insert and update branches.
                        UserBase tempUserBase = UserDao.queryUserBaseByUid(RuntimeCache.getUserUid());
                        // Runs before either branch, whatever the outcome of the write that
                        // follows.
                        UserDao.clearAllUserActive();
                        if (tempUserBase == null) {
                            LogUtils.info("用户数据不存在，创建");
                            RuntimeCache.setUserActive(1);
                            // Only a return of exactly 1 counts as success. Any other value
                            // replaces the message with 用户信息创建失败 and reports it through
                            // onDataError.
                            if (UserDao.insertUserBase(RuntimeCache.userBase) == 1) {
                                userLoginView.onLoginSuccess();
                            } else {
                                checkResult.setResultMsg("用户信息创建失败");
                                userLoginView.onDataError(requestAPI, checkResult);
                            }
                        } else {
                            LogUtils.info("用户数据存在，更新");
                            RuntimeCache.setUserActive(1);
                            // The update is keyed by the cached uid. As with the insert, only a
                            // return of 1 is treated as success.
                            if (UserDao.updateUserBase(RuntimeCache.getUserUid(), RuntimeCache.userBase) == 1) {
                                userLoginView.onLoginSuccess();
                            } else {
                                checkResult.setResultMsg("用户信息更新失败");
                                userLoginView.onDataError(requestAPI, checkResult);
                            }
                        }
                        break;
                    case INIT_DATA:
                        userLoginView.onInitData(checkResult.getData());
                        break;
                    case GET_AD_SET:
                        userLoginView.onGetAdSet(checkResult.getData());
                        break;
                    case GET_DATA_VERSION:
                        userLoginView.onGetDataVersion(checkResult.getData());
                        break;
                    case USER_DATA:
                        userLoginView.onUserData(checkResult.getData());
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Parse errors, missing data or a throwing view callback end up here. They are
                // only logged, and the view gets no callback for that message.
                LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
            }
            // Returning false lets Handler go on to its own handleMessage, which does nothing for
            // a plain Handler.
            return false;
        }
    });

    /**
     * 获取验证码
     */
    public void codeSend() {
        // Each call spawns a fresh thread, so repeated calls send repeated requests with no
        // deduplication.
        new Thread() {
            @Override
            public void run() {
                try {
                    String requestUrl = Global.requestUrl + "api/api_getMobileCode";
                    // The comma-split keys pair positionally with the values. mobile gets the
                    // view's user name and notSend gets "0". The sign and the URL parameters must
                    // list them in the same order, or they would describe different requests.
                    String dataKeys = "mobile,notSend";
                    String reqSign = CommonUtils.getRequestParametersSign(dataKeys.split(","), userLoginView.getUserName(), "0");
                    String urlParam = HttpRequestUtils.composeRequestParameters(dataKeys.split(","),
                            new Object[]{userLoginView.getUserName(), "0"}
                    );

                    // The sign travels in the headers built by RequestHeader. The handler and the
                    // CODE_SEND id go with the request so the reply can be routed back.
                    RequestHelper reqHelper = new RequestHelper(requestUrl + urlParam, mResponseHandler, RequestAPI.CODE_SEND)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(reqSign));
                    reqHelper.doGet();
                } catch (Exception e) {
                    // A failure before or during sending is posted to the same handler under the
                    // same id. It then passes through the same checkResponse path as a server
                    // reply.
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.CODE_SEND, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * 登录-注册
     */
    public void login(final LoginInfo loginInfo) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String requestUrl = Global.requestUrl + "api/api_login";
                    // Seven keys match, in order, the seven LoginInfo getters used for both the
                    // sign and the URL. A new field has to go in at the same position in all three
                    // lists.
                    String dataKeys = "sidType,sid,code,password,nick,sex,avatar";
                    String reqSign = CommonUtils.getRequestParametersSign(dataKeys.split(","), loginInfo.getSidType(), loginInfo.getSid(),
                            loginInfo.getCode(), loginInfo.getPassword(), loginInfo.getNick(), loginInfo.getSex(), loginInfo.getAvatar());
                    String urlParam = HttpRequestUtils.composeRequestParameters(dataKeys.split(","),
                            new Object[]{loginInfo.getSidType(), loginInfo.getSid(),
                                    loginInfo.getCode(), loginInfo.getPassword(), loginInfo.getNick(), loginInfo.getSex(), loginInfo.getAvatar()}
                    );

                    RequestHelper reqHelper = new RequestHelper(requestUrl + urlParam, mResponseHandler, RequestAPI.LOGIN)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(reqSign));
                    reqHelper.doGet();
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LOGIN, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * 初始化数据
     */
    public void initData() {
        new Thread() {
            @Override
            public void run() {
                try {
                    String requestUrl = Global.requestUrl + "api/api_initData";
                    // No query parameters are appended to the URL, but a sign is still computed
                    // and sent as a header.
                    String reqSign = CommonUtils.getRequestParametersSign(("").split(","), "");

                    RequestHelper reqHelper = new RequestHelper(requestUrl, mResponseHandler, RequestAPI.INIT_DATA)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(reqSign));
                    reqHelper.doGet();
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.INIT_DATA, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * 获取广告设置
     */
    public void getAdSet() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Same shape as initData; only the endpoint and request id differ, so the
                    // reply reaches onGetAdSet.
                    String requestUrl = Global.requestUrl + "api/api_getAdSet";
                    String reqSign = CommonUtils.getRequestParametersSign(("").split(","), "");

                    RequestHelper reqHelper = new RequestHelper(requestUrl, mResponseHandler, RequestAPI.GET_AD_SET)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(reqSign));
                    reqHelper.doGet();
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.GET_AD_SET, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * 获取数据版本
     */
    public void getDataVersion() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Same shape again; the reply is routed by GET_DATA_VERSION to
                    // onGetDataVersion.
                    String requestUrl = Global.requestUrl + "api/api_getDataVersion";
                    String reqSign = CommonUtils.getRequestParametersSign(("").split(","), "");

                    RequestHelper reqHelper = new RequestHelper(requestUrl, mResponseHandler, RequestAPI.GET_DATA_VERSION)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(reqSign));
                    reqHelper.doGet();
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.GET_DATA_VERSION, new WebReturn("请求异常"));
                }
            }
        }.start();
    }

    /**
     * 获取用户数据
     */
    public void userData() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Same shape; the reply is routed by USER_DATA to onUserData.
                    String requestUrl = Global.requestUrl + "api/api_userData";
                    String reqSign = CommonUtils.getRequestParametersSign(("").split(","), "");

                    RequestHelper reqHelper = new RequestHelper(requestUrl, mResponseHandler, RequestAPI.USER_DATA)
                            .setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(reqSign));
                    reqHelper.doGet();
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.USER_DATA, new WebReturn("请求异常"));
                }
            }
        }.start();
    }
}
