/*
 * Passes the JSON of a clicked option; it has no error callback.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * @desc  试炼选项点击
 * ***/
public interface IFightClickListener {
    void onFightClick(JSONObject jsonObject);
}
