/*
 * Sends login-related requests to the server on background threads and delivers each response to
 * an ILoginView through one Handler callback. Every public method starts a new thread that builds
 * a URL from Global.requestUrl, signs the same key/value list it puts in the query string, and
 * gives the handler and a RequestAPI value to RequestHelper for a GET. The callback checks the
 * response and branches on the RequestAPI. A successful login also stores the user in RuntimeCache
 * and the local user table before onLoginSuccess is called.
 */
package com.ellator.answer.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HttpRequestUtils;
import com.ellator.answer.common.util.helper.RequestHelper;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.interfa.ILoginView;
import com.ellator.answer.model.doo.UserBase;
import com.ellator.answer.model.dto.LoginInfo;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RequestHeader;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.customenum.ResponseResultType;
import com.ellator.answer.system.dao.UserDao;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

/**
 * 用户登录
 *
 */
public class LoginPresenter {
	/**
	 * Shared by every worker thread and the only route from a request back to the view. This
	 * Handler constructor binds to the Looper of the thread that builds the presenter, so the
	 * presenter must be created on a thread that has a Looper, and all view callbacks run there.
	 */
	private Handler mResponseHandler;
	private ILoginView userLoginView;
	
	public LoginPresenter(ILoginView userLoginView) {
		// The constructor parameter has the same name as the field, so the anonymous callback uses
		// the captured argument rather than the field; both refer to the same view.
		mResponseHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				try {
					Bundle bData = msg.getData();
					// msg.what carries the RequestAPI that the worker thread passed to
					// RequestHelper or sendResultHandlerMessage, so this tells which request the
					// response belongs to.
					RequestAPI requestAPI = RequestAPI.valueOf(msg.what);
					// The raw response is read from the bundle under "result", converted to a
					// WebReturn and checked. Any result type other than SUCCESS goes to
					// onDataError, whatever the request was.
					ResponseCheckResult result = CommonUtils.checkResponse(CommonUtils.toWebReturn(bData.getString("result")));
					if(result.getResultType() != ResponseResultType.SUCCESS){
						userLoginView.onDataError(requestAPI, result);
					}else{
						switch (requestAPI) {
						case LOGIN:
							// The cached user is rebuilt from the response data. A null userBase
							// afterwards is treated as a failed login, and the same result object
							// is reused with its message replaced.
							RuntimeCache.updateUserBase(result.getData().toJSONString());
							if(RuntimeCache.userBase == null){
								result.setResultMsg("登录失败");
								userLoginView.onDataError(requestAPI, result);
							}else{
								// Both flags are copied from the response into the process-wide
								// Global.savedMap so code outside this presenter can read them
								// after login.
								Global.savedMap.put("systemGiveRed", result.getData().getInteger("systemGiveRed"));
								Global.savedMap.put("isRegister", result.getData().getInteger("isRegister"));
								
								// The lookup must come before clearAllUserActive and the write,
								// because whether a row exists for this uid decides between insert
								// and update.
								UserBase userBase = UserDao.queryUserBaseByUid(RuntimeCache.getUserUid());
								
								//清除所有用户的激活状态
								UserDao.clearAllUserActive();
								
								//如果用户不存在,创建
								if(userBase == null){
									LogUtils.info("用户数据不存在，创建");
									
									// In both branches the active value is set on the cache before
									// the write. The write must report exactly one row; any other
									// count sends an error with a creation or update message to
									// onDataError.
									RuntimeCache.setUserActive(1);
									if(UserDao.insertUserBase(RuntimeCache.userBase) == 1){
										userLoginView.onLoginSuccess();
									}else{
										result.setResultMsg("用户信息创建失败");
										userLoginView.onDataError(requestAPI, result);
									}
								}else{
									LogUtils.info("用户数据存在，更新");

									RuntimeCache.setUserActive(1);
									if(UserDao.updateUserBase(RuntimeCache.getUserUid(),RuntimeCache.userBase) == 1){
										userLoginView.onLoginSuccess();
									}else{
										result.setResultMsg("用户信息更新失败");
										userLoginView.onDataError(requestAPI, result);
									}
								}
							}
							break;
						case CODE_SEND:
							// The response data is only logged; the view is told only that the
							// send succeeded.
							LogHelper.info(result.getData().toJSONString());
							userLoginView.onCodeSendResponse();
							break;
						case GET_AD_SET:
							userLoginView.onGetAdSet(result.getData());
							break;
						case GET_DATA_VERSION:
							userLoginView.onGetDataVersion(result.getData());
							break;
						case INIT_DATA:
							userLoginView.onInitData(result.getData());
							break;
						case USER_DATA:
							userLoginView.onUserData(result.getData());
							break;
						default:
							break;
						}
					}
				} catch (Exception e) {
					// An exception while handling a response, including one thrown by a view
					// callback, is logged and swallowed, so the view gets no callback for that
					// message.
					LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
				}
				// Returning false lets the Handler fall through to its own handleMessage, which
				// does nothing for a plain Handler.
				return false;
			}
		});
		this.userLoginView = userLoginView;
	}

	/**
	 * 登录
	 * @param loginInfo
	 */
	public void login(final LoginInfo loginInfo){
		// Each call starts its own thread with no deduplication, so repeated calls send repeated
		// requests and each response is delivered separately.
		new Thread(){
			@Override
			public void run() {
				try {
					String URL = Global.requestUrl + "api/api_login";
					// Keys and values are positional. These seven names must stay in the same
					// order as the seven getters passed to both the sign builder and the query
					// builder, or names and values are paired wrongly.
					String keyArr = "sidType,sid,code,password,nick,sex,avatar";;
					String reqSign = CommonUtils.getRequestParametersSign(keyArr.split(","),loginInfo.getSidType(),loginInfo.getSid(),loginInfo.getCode(),loginInfo.getPassword(),loginInfo.getNick(),loginInfo.getSex(),loginInfo.getAvatar());
					URL += HttpRequestUtils.composeRequestParameters(keyArr.split(","),loginInfo.getSidType(),loginInfo.getSid(),loginInfo.getCode(),loginInfo.getPassword(),loginInfo.getNick(),loginInfo.getSex(),loginInfo.getAvatar());
					RequestHelper helper = new RequestHelper(URL,mResponseHandler,RequestAPI.LOGIN);
					helper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST,RequestHeader.headerVals(reqSign)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					// A failure while building or sending the request becomes a WebReturn with the
					// message 请求异常. It is posted to the same handler under LOGIN, so it reaches
					// the callback like a server response.
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LOGIN, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * 发送验证码
	 */
	public void codeSend(){
		new Thread(){
			@Override
			public void run() {
				try {
					String URL = Global.requestUrl + "api/api_getMobileCode";
					String keyArr = "mobile,notSend";;
					// The mobile number is read from the view on this worker thread, once for the
					// signature and once for the query, and notSend is always "0".
					String reqSign = CommonUtils.getRequestParametersSign(keyArr.split(","),userLoginView.getUserName(),"0");
					URL += HttpRequestUtils.composeRequestParameters(keyArr.split(","),userLoginView.getUserName(),"0");
					RequestHelper helper = new RequestHelper(URL,mResponseHandler,RequestAPI.CODE_SEND);
					helper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST,RequestHeader.headerVals(reqSign)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.CODE_SEND, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * 获取广告集合
	 */
	public void getAdSet(){
		new Thread(){
			@Override
			public void run() {
				try {
					String URL = Global.requestUrl + "api/api_getAdSet";
					String keyArr = "";;
					// "".split(",") gives a one-element array holding an empty string, which pairs
					// with the single empty value. No parameters are appended to the URL, so the
					// signature covers only this empty pair.
					String reqSign = CommonUtils.getRequestParametersSign(keyArr.split(","),"");
					RequestHelper helper = new RequestHelper(URL,mResponseHandler,RequestAPI.GET_AD_SET);
					helper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST,RequestHeader.headerVals(reqSign)).doGet();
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
	public void getDataVersion(){
		new Thread(){
			@Override
			public void run() {
				try {
					String URL = Global.requestUrl + "api/api_getDataVersion";
					String keyArr = "";;
					String reqSign = CommonUtils.getRequestParametersSign(keyArr.split(","),"");
					RequestHelper helper = new RequestHelper(URL,mResponseHandler,RequestAPI.GET_DATA_VERSION);
					helper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST,RequestHeader.headerVals(reqSign)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.GET_DATA_VERSION, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * 初始化-开机请求
	 */
	public void initData(){
		new Thread(){
			@Override
			public void run() {
				try {
					String URL = Global.requestUrl + "api/api_initData";
					String keyArr = "";;
					String reqSign = CommonUtils.getRequestParametersSign(keyArr.split(","),"");
					RequestHelper helper = new RequestHelper(URL,mResponseHandler,RequestAPI.INIT_DATA);
					helper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST,RequestHeader.headerVals(reqSign)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.INIT_DATA, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * 获取用户信息
	 */
	public void userData(){
		new Thread(){
			@Override
			public void run() {
				try {
					String URL = Global.requestUrl + "api/api_userData";
					String keyArr = "";;
					String reqSign = CommonUtils.getRequestParametersSign(keyArr.split(","),"");
					RequestHelper helper = new RequestHelper(URL,mResponseHandler,RequestAPI.USER_DATA);
					helper.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST,RequestHeader.headerVals(reqSign)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.USER_DATA, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
}
