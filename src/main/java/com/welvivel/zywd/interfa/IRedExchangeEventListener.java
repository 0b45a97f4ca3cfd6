package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 红包兑换点击监听接口
 */
public interface IRedExchangeEventListener {
    /**
     * 兑换item点击
     * @param exchange  兑换点数据
     */
    void onRedExchangeClick(JSONObject exchange);
}
