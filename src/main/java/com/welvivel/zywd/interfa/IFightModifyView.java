package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 对战修改页面视图
 */
public interface IFightModifyView extends IDataView{

    /**
     * 列出可设置的题库
     * @param obj
     */
    void onListSubjectOption(JSONObject obj);

    /**
     * 修改对战信息
     * @param obj
     */
    void onModifyFight(JSONObject obj);
}
