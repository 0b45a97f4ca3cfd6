/*
 * Wraps fight notification codes; the only constant is NOTIFY_START with 10001, so valueOf(int)
 * returns it for 10001 and null for every other int after scanning values().
 */
package com.ellator.answer.system.customenum;

/**
 * 战斗通知类型（枚举值非规范化）
 */
public enum FightNotifyType {

    NOTIFY_START(10001);         //开始通知

    int val;   //枚举值

    FightNotifyType(int val){
        this.val=val;
    }

    public int value(){
        return this.val;
    }

    //返回指定枚举值的枚举类型
    public static FightNotifyType valueOf(int intValue) {
        FightNotifyType[] allValues=FightNotifyType.values();
        for (int i = 0; i < allValues.length; i++) {
            if(allValues[i].value()==intValue){
                return allValues[i];
            }
        }
        return null;
    }
}
