package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 订单验证界面
 */
public interface ITradeVerifyView extends IDataView{

    /**
     * 微信支付验证订单
     * @param object 订单
     */
    void onWechatPayYz(JSONObject object);
}
