/*
 * Maps the configured environment codes 1 and 2 to DEV and PRO; valueOf(int) scans values() in
 * declaration order and returns null for any other code, such as 0.
 */
package com.ellator.answer.system.customenum;

/**
 * 环境类型（配置项枚举值，具体值非规范化）
 */
public enum EnvironmentType {

    DEV(1),         //开发环境
    PRO(2);         //生产环境


    int val;   //枚举值

    EnvironmentType(int val){
        this.val=val;
    }

    public int value(){
        return this.val;
    }

    //返回指定枚举值的枚举类型
    public static EnvironmentType valueOf(int intValue) {
        EnvironmentType[] allValues=EnvironmentType.values();
        for (int i = 0; i < allValues.length; i++) {
            if(allValues[i].value()==intValue){
                return allValues[i];
            }
        }
        return null;
    }
}
