package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 充值视图
 */
public interface IRechargeView extends IDataView {

    /**
     * 列出充值信息
     * @param obj
     */
    void onListRecharge(JSONObject obj);

    /**
     * 列出支付渠道
     * @param obj
     */
    void onListPayMode(JSONObject obj);

    /**
     * 支付宝验证订单
     * @param obj
     */
    void onAlipayYz(JSONObject obj);

    /**
     * 支付宝调单
     * @param obj
     */
    void onAlipayYd(JSONObject obj);

    /**
     * 微信支付调单
     * @param obj
     */
    void onWechatPayYd(JSONObject obj);
}
