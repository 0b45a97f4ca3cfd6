/*
 * Passes the checked pay mode's JSON together with its tick ImageView.
 */
package com.ellator.answer.interfa;

import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;

public interface IPayModeEventListener {
	void onPayModeChecked(JSONObject payMode, ImageView tickView);
}
