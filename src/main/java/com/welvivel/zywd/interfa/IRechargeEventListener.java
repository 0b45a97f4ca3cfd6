package com.welvivel.zywd.interfa;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

/**
 * 充值点击监听接口
 */
public interface IRechargeEventListener {
    /**
     * 充值item点击
     * @param payMode  支付方式数据
     * @param item 点击的view
     */
    void onRechargeClick(JSONObject payMode,View item);
}
