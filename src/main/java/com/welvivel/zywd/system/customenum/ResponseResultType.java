/*
 * Maps response result kinds, codes 1 to 5, to and from integers.
 */
package com.welvivel.zywd.system.customenum;

/**
 * 响应结果类型
 * */
public enum ResponseResultType {

    SUCCESS(1),  //成功
    DATA_ERROR(2),  //数据错误
    NETWORK_ERROR(3),   //网络错误
    API_ERROR(4), //接口错误
    BIZ_ERROR(5),    //业务错误
	;

    int val;
    private ResponseResultType(int val) {
        this.val = val;
    }

    public int value(){
        return val;
    }

    //根据int值返回
    public static ResponseResultType valueOf(int val){
        // Codes outside 1 to 5, such as 0, return null, and a switch on that null result throws a
        // NullPointerException.
        ResponseResultType[] arr = ResponseResultType.values();
        for(int i=0,len=arr.length;i<len;i++){
            if(arr[i].value()==val){
                return arr[i];
            }
        }
        return null;
    }
}
