package com.welvivel.zywd.interfa;

import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;

/**
 * 支付方式选择
 */
public interface IPayModeEventListener {
    /**
     * 支付方式选择回调
     * @param payMode  支付方式数据
     * @param preCheckedBtn 之前选择的Button
     */
    void onPayModeChecked(JSONObject payMode,ImageView preCheckedBtn);
}
