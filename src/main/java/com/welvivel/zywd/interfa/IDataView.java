package com.welvivel.zywd.interfa;

import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;

/**
 * 数据视图，基础类接口
 */
public interface IDataView {

    /**
     * 错误接口回调
     * @param api 出错接口
     * @param body 错误原因
     */
    void onDataError(RequestAPI api, ResponseCheckResult body);


}
