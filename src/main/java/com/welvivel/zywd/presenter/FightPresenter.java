/*
 * Runs the arena ("fight") network calls and routes each server reply to the matching IFightView
 * callback. Every public method starts its own background thread. That thread signs and builds a
 * GET URL under Global.requestUrl, then hands RequestHelper the shared mResponseHandler plus a
 * RequestAPI tag. Replies come back as Messages whose what field carries the API code and whose
 * bundle holds the raw "result" string; handleMessage checks them and sends each one to a view
 * method. If building a request throws, an error WebReturn is posted to the same handler, so the
 * view still hears back for that API.
 */
package com.welvivel.zywd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.IFightView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class FightPresenter {
	/**
	 * Set once in the constructor; every success callback and onDataError goes here, on the thread
	 * whose Looper the handler uses.
	 */
	private IFightView fightView;
	public FightPresenter(IFightView fightView) {
		this.fightView = fightView;
	}

	// 接收数据返回的handler处理类,根据不同的接口处理不同的返回数据
	private Handler mResponseHandler = new Handler(new Handler.Callback() {
		// A Handler built with only a Callback binds to the Looper of the thread that builds the
		// presenter, so the presenter must be created on a Looper thread such as the UI thread;
		// otherwise the Handler constructor throws.
		@Override
		public boolean handleMessage(Message msg) {
			try {
				Bundle bundle = msg.getData();
				// The sender stores the API code in msg.what, and it is mapped back to the enum so
				// that the response can be routed.
				RequestAPI requestAPI = RequestAPI.valueOf(msg.what);
				// The key must match the one the sender writes; if it is absent, the result is
				// null and is passed on to toWebReturn as is.
				String result = bundle.getString("result");
				WebReturn webReturn = CommonUtils.toWebReturn(result);
				// 检查网络信息返回值
				ResponseCheckResult responseCheckResult = CommonUtils.checkResponse(webReturn);
				// Any check result other than SUCCESS goes to onDataError along with the API, and
				// the switch is skipped, so the view gets exactly one callback for that message.
				if (responseCheckResult.getResultType() != ResponseResultType.SUCCESS) {
					fightView.onDataError(requestAPI, responseCheckResult);
					return false;
				}
				// 根据API处理业务逻辑
				switch (requestAPI) {
				case CONFIRM_FIGHT_START:
					fightView.onConfirmFightStart(responseCheckResult.getData());
					break;
				case ENTER_FIGHT:
					fightView.onEnterFight(responseCheckResult.getData());
					break;
				case GET_FIGHT_INFO:
					fightView.onGetFightInfo(responseCheckResult.getData());
					break;
				case LEAVE_FIGHT:
					fightView.onLeaveFight(responseCheckResult.getData());
					break;
				case LIST_FIGHT_CHAT:
					fightView.onListFightChat(responseCheckResult.getData());
					break;
				case LIST_QUESTION_FIGHT:
					fightView.onListQuestionFight(responseCheckResult.getData());
					break;
				case SAVE_FIGHT_CHAT:
					fightView.onSaveFightChat(responseCheckResult.getData());
					break;
				case START_FIGHT:
					fightView.onStartFight(responseCheckResult.getData());
					break;
				case SYNC_FIGHT_INFO:
					fightView.onSyncFightInfo(responseCheckResult.getData());
					break;
				}
			} catch (Exception e) {
				LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
			}
			// Returning false lets the Handler fall through to its own handleMessage, which is not
			// overridden, so nothing more happens.
			return false;
		}
	});
	
	/**
	 * VS方确定开始PK
	 * @param fid
	 */
	public void confirmFightStart(final int fid) {
		// A new thread is started on every call, with no reuse or cancelling, so overlapping calls
		// run at once and their replies may reach the handler in any order.
		new Thread() {
			@Override
			public void run() {
				try {
					// Each method follows the same steps: endpoint URL, sign, query string, API
					// tag, GET. Only the path, parameter names and tag change.
					String url = Global.requestUrl + "api/api_confirmFightStart";
					// 生成Sign （必须）
					String str = CommonUtils.getRequestParametersSign("fid".split(","), fid);
					// 组织服务器访问参数，不用加Sign
					url += HttpRequestUtils.composeRequestParameters("fid".split(","),
							fid);
					// API枚举值 此处更改
					RequestAPI requestAPI = RequestAPI.CONFIRM_FIGHT_START;
					// The sign travels in the request headers rather than in the URL. The handler
					// and API tag let the reply come back through handleMessage above.
					new RequestHelper(url, mResponseHandler, requestAPI).setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, 	RequestHeader.headerVals(str))
							.doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					// The error WebReturn is tagged with this method's own API, so the view can
					// tell which request failed.
					CommonUtils.sendResultHandlerMessage(mResponseHandler,
							RequestAPI.CONFIRM_FIGHT_START, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * 进入擂台
	 * @param fid
	 */
	public void enterFight(final int fid) {
		// Same request shape as confirmFightStart, with only fid sent.
		new Thread() {
			@Override
			public void run() {
				try {
					String url = Global.requestUrl + "api/api_enterFight";
					// 生成Sign （必须）
					String str = CommonUtils.getRequestParametersSign("fid".split(","), fid);
					// 组织服务器访问参数，不用加Sign
					url += HttpRequestUtils.composeRequestParameters("fid".split(","),
							fid);
					// API枚举值 此处更改
					RequestAPI requestAPI = RequestAPI.ENTER_FIGHT;
					new RequestHelper(url, mResponseHandler, requestAPI).setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, 	RequestHeader.headerVals(str))
							.doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler,
							RequestAPI.ENTER_FIGHT, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * 获取当前擂台的实时信息，主要的状态参数
	 * @param fid
	 */
	public void getFightInfo(final int fid) {
		// Called for the arena's current status; each call opens its own thread and request.
		new Thread() {
			@Override
			public void run() {
				try {
					String url = Global.requestUrl + "api/api_getFightInfo";
					// 生成Sign （必须）
					String str = CommonUtils.getRequestParametersSign("fid".split(","), fid);
					// 组织服务器访问参数，不用加Sign
					url += HttpRequestUtils.composeRequestParameters("fid".split(","),
							fid);
					// API枚举值 此处更改
					RequestAPI requestAPI = RequestAPI.GET_FIGHT_INFO;
					new RequestHelper(url, mResponseHandler, requestAPI).setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, 	RequestHeader.headerVals(str))
							.doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler,
							RequestAPI.GET_FIGHT_INFO, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 *拉取擂台的聊天内容
	 * @param fid
	 * @param maxId
	 */
	public void listFightChat(final int fid,final int maxId) {
		new Thread() {
			@Override
			public void run() {
				try {
					// Here two parameters are signed and sent.
					String url = Global.requestUrl + "api/api_listFightChat";
					// 生成Sign （必须）
					String str = CommonUtils.getRequestParametersSign("fid,maxId".split(","), fid,maxId);
					// 组织服务器访问参数，不用加Sign
					url += HttpRequestUtils.composeRequestParameters("fid,maxId".split(","),
							fid,maxId);
					// API枚举值 此处更改
					RequestAPI requestAPI = RequestAPI.LIST_FIGHT_CHAT;
					new RequestHelper(url, mResponseHandler, requestAPI).setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, 	RequestHeader.headerVals(str))
							.doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler,
							RequestAPI.LIST_FIGHT_CHAT, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * 拉取擂台的题目列表
	 * @param fid
	 */
	public void listQuestionFight(final int fid) {
		// Takes only fid; the reply reaches onListQuestionFight.
		new Thread() {
			@Override
			public void run() {
				try {
					String url = Global.requestUrl + "api/api_listQuestionFight";
					// 生成Sign （必须）
					String str = CommonUtils.getRequestParametersSign("fid".split(","), fid);
					// 组织服务器访问参数，不用加Sign
					url += HttpRequestUtils.composeRequestParameters("fid".split(","),
							fid);
					// API枚举值 此处更改
					RequestAPI requestAPI = RequestAPI.LIST_QUESTION_FIGHT;
					new RequestHelper(url, mResponseHandler, requestAPI).setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, 	RequestHeader.headerVals(str))
							.doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler,
							RequestAPI.LIST_QUESTION_FIGHT, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * 离开擂台
	 * @param fid
	 */
	public void leaveFight(final int fid) {
		// Leaving uses the same GET pattern as entering, and its reply goes to onLeaveFight.
		new Thread() {
			@Override
			public void run() {
				try {
					String url = Global.requestUrl + "api/api_leaveFight";
					// 生成Sign （必须）
					String str = CommonUtils.getRequestParametersSign("fid".split(","), fid);
					// 组织服务器访问参数，不用加Sign
					url += HttpRequestUtils.composeRequestParameters("fid".split(","),
							fid);
					// API枚举值 此处更改
					RequestAPI requestAPI = RequestAPI.LEAVE_FIGHT;
					new RequestHelper(url, mResponseHandler, requestAPI).setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, 	RequestHeader.headerVals(str))
							.doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler,
							RequestAPI.LEAVE_FIGHT, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * 擂台聊天记录保存
	 * @param fid
	 * @param content
	 */
	public void saveFightChat(final int fid,final String content) {
		new Thread() {
			@Override
			public void run() {
				try {
					// Chat text is sent as a query parameter of a GET request, not in a body.
					String url = Global.requestUrl + "api/api_saveFightChat";
					// 生成Sign （必须）
					String str = CommonUtils.getRequestParametersSign("fid,content".split(","), fid,content);
					// 组织服务器访问参数，不用加Sign
					url += HttpRequestUtils.composeRequestParameters("fid,content".split(","),
							new Object[]{fid,content});
					// API枚举值 此处更改
					RequestAPI requestAPI = RequestAPI.SAVE_FIGHT_CHAT;
					new RequestHelper(url, mResponseHandler, requestAPI).setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, 	RequestHeader.headerVals(str))
							.doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler,
							RequestAPI.SAVE_FIGHT_CHAT, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * 答题
	 * @param fid
	 * @param start 当前是第几题
	 */
	public void startFight(final int fid,final int start) {
		new Thread() {
			@Override
			public void run() {
				try {
					// start is the current question number; it is signed and sent together with
					// fid.
					String url = Global.requestUrl + "api/api_startFight";
					// 生成Sign （必须）
					String str = CommonUtils.getRequestParametersSign("fid,start".split(","), fid,start);
					// 组织服务器访问参数，不用加Sign
					url += HttpRequestUtils.composeRequestParameters("fid,start".split(","),
							fid,start);
					// API枚举值 此处更改
					RequestAPI requestAPI = RequestAPI.START_FIGHT;
					new RequestHelper(url, mResponseHandler, requestAPI).setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, 	RequestHeader.headerVals(str))
							.doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler,
							RequestAPI.START_FIGHT, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * 同步擂台动态参数
	 * @param fid
	 */
	public void syncFightInfo(final int fid) {
		new Thread() {
			@Override
			public void run() {
				try {
					// Only fid is sent; the reply goes to onSyncFightInfo.
					String url = Global.requestUrl + "api/api_syncFightInfo";
					// 生成Sign （必须）
					String str = CommonUtils.getRequestParametersSign("fid".split(","), fid);
					// 组织服务器访问参数，不用加Sign
					url += HttpRequestUtils.composeRequestParameters("fid".split(","),
							fid);
					// API枚举值 此处更改
					RequestAPI requestAPI = RequestAPI.SYNC_FIGHT_INFO;
					// The same handler instance is shared by every method, so replies from all
					// nine APIs meet in the single switch above.
					new RequestHelper(url, mResponseHandler, requestAPI).setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, 	RequestHeader.headerVals(str))
							.doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler,
							RequestAPI.SYNC_FIGHT_INFO, new WebReturn("请求异常"));
				}
			}
		}.start();
	}
}
