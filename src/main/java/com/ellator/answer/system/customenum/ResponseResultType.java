/*
 * Maps response result codes 1 through 5 to SUCCESS and four error kinds; valueOf(int) scans
 * values() comparing each stored code, so valueOf(3) gives NETWORK_ERROR and an unknown code such
 * as 0 gives null.
 */
package com.ellator.answer.system.customenum;

/**
 * 响应结果类型（枚举值非规范化）
 */
public enum ResponseResultType {

    SUCCESS(1),        //成功
    DATA_ERROR(2),       //数据异常
    NETWORK_ERROR(3), //网络异常
    API_ERROR(4),    //API接口异常
    BIZ_ERROR(5);    //业务系统异常

    int val;   //枚举值

    ResponseResultType(int val){
        this.val=val;
    }

    public int value(){
        return this.val;
    }

    //返回指定枚举值的枚举类型
    public static ResponseResultType valueOf(int intValue) {
        ResponseResultType[] allValues=ResponseResultType.values();
        for (int i = 0; i < allValues.length; i++) {
            if(allValues[i].value()==intValue){
                return allValues[i];
            }
        }
        return null;
    }
}
