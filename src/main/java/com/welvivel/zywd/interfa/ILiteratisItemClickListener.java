/*
 * Callback that hands a clicked item's JSON data to its listener.
 */
package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

public interface ILiteratisItemClickListener {
    /**
     * 获取item数据
     */
    void onLiteratisItemClick(JSONObject item);
}
