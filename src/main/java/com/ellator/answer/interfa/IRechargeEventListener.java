/*
 * Passes the clicked recharge JSON together with its tick view.
 */
package com.ellator.answer.interfa;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

public interface IRechargeEventListener {
	void onRechargeClick(JSONObject recharge, View tickView);
}
