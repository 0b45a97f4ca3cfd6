/*
 * Loads the question-bank settings options and saves a fight's settings, reporting results to an
 * IFightModifyView. Both public methods send a signed GET on a new thread through RequestHelper,
 * tagged so that mResponseHandler can route the reply. The handler runs on the thread that created
 * the presenter and calls onDataError for a failed check. Otherwise it calls the callback for the
 * tag. The two calls are independent and can be made in any order.
 */
package com.welvivel.zywd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HttpRequestUtils;
import com.welvivel.zywd.common.util.helper.RequestHelper;
import com.welvivel.zywd.interfa.IFightModifyView;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class FightModifyPresenter {
	
	/**
	 * Set once by the constructor and used by the handler only.
	 */
	private IFightModifyView fightModifyView ;
	
	public FightModifyPresenter(IFightModifyView fightModifyView) {
		this.fightModifyView = fightModifyView;
	}
	
	/**
	 * Created without a Looper argument, so it uses the constructing thread's Looper and that
	 * thread must have one.
	 */
	private Handler mResponseHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				Bundle bundle=msg.getData();
				RequestAPI api = RequestAPI.valueOf(msg.what);
				String httpResponse = bundle.getString("result");
				WebReturn webReturn = CommonUtils.toWebReturn(httpResponse);
				ResponseCheckResult checkResult = CommonUtils.checkResponse(webReturn);
				// The tag is passed with the error so the view can tell a failed load from a
				// failed save.
				if (checkResult.getResultType() != ResponseResultType.SUCCESS) {
					fightModifyView.onDataError(api, checkResult);
					return false;
				}
				// Tags other than the two this presenter sends are ignored.
				switch (api) {
				case LIST_SUBJECT_OPTION:
					fightModifyView.onListSubjectOption(checkResult.getData());
					break;
				case MODIFY_FIGHT:
					fightModifyView.onModifyFight(checkResult.getData());
					break;
				default:
					break;
				}
			} catch (Exception e) {
				LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
			}
			return false;
		}
	});
	
	/**
	 * 获取题库设置页相关信息
	 */
	public void listSubjectOption() {
		new Thread() {
			public void run() {
				try {
					String urlBase = Global.requestUrl+"api/api_listSubjectOption";
					// No parameters here: the sign is taken over one empty name from
					// "".split(","), and the bare URL is requested.
					String sign = CommonUtils.getRequestParametersSign("".split(","),"");
					new RequestHelper(urlBase, mResponseHandler, RequestAPI.LIST_SUBJECT_OPTION)
							.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(sign)).doGet();
				} catch (Exception e) {
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.LIST_SUBJECT_OPTION,
							new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	
	/**
	 * 题库设置
	 */
	public void modifyFight(final int fid ,final int fightType,final int subjectId,final int questionNum) {
		new Thread() {
			public void run() {
				try {
					String urlBase = Global.requestUrl+"api/api_modifyFight";
					// All four settings values go into the sign and into the query string in the
					// same order; keep the two name lists identical when editing.
					String sign = CommonUtils.getRequestParametersSign("fid,fightType,subjectId,questionNum".split(","),fid,fightType,subjectId,questionNum);
					String queryString = HttpRequestUtils.composeRequestParameters("fid,fightType,subjectId,questionNum".split(","),
							new Object[]{fid,fightType,subjectId,questionNum});
					new RequestHelper(urlBase + queryString, mResponseHandler, RequestAPI.MODIFY_FIGHT)
							.setHeaders(Constant.HttpConsts.KEYS_HEADER_REQUEST, RequestHeader.headerVals(sign)).doGet();
				} catch (Exception e) {
					// A request that cannot be built or sent still produces a MODIFY_FIGHT reply
					// through the handler.
					LogUtils.error(ExceptionUtils.getStackTraceStr(e));
					CommonUtils.sendResultHandlerMessage(mResponseHandler, RequestAPI.MODIFY_FIGHT,
							new WebReturn("请求异常"));
				}
			}
		}.start();
	}
	


}
