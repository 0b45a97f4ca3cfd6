/*
 * Besides callbacks for code sending, login success and the user, init, ad and data-version JSON
 * results, implementers supply the entered code, user name and a Context on request.
 */
package com.ellator.answer.interfa;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface ILoginView extends IDataView {
	void onCodeSendResponse();
	void onLoginSuccess();
	void onUserData(JSONObject res);
	void onInitData(JSONObject res);
	void onGetAdSet(JSONObject res);
	void onGetDataVersion(JSONObject res);
	String getCode();
	String getUserName();
	Context getContext();
}
