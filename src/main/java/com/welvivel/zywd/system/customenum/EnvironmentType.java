/*
 * Maps environment kinds to integer codes and back.
 */
package com.welvivel.zywd.system.customenum;

/**
 * 环境类型enum
 * */
public enum EnvironmentType {
    DEV(1), //测试
    PRO(2); //正式

    EnvironmentType(int val) {
        this.val = val;
    }

    int val;

    public int value() {
        return val;
    }

    //根据int值返回
    public static EnvironmentType valueOf(int val) {

        // Scans every constant linearly. An unmatched code, such as 3, returns null rather than
        // throwing.
        EnvironmentType[] arr = EnvironmentType.values();
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].value() == val) {
                return arr[i];
            }
        }
        return null;
    }
}
